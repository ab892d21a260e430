/*
 * Retrofit service declaring one tweet lookup. Used with an RxJava2 adapter, it yields an
 * Observable of the parsed TwitterResponse.
 */
package api;

import com.galtenia.allvideodownloader.VKTwitter.Utils.TwitterResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The tweet media service: posts the tweet id and answers {"videos":[{"url","type"}]}.
 */
public interface TwitterApi {

    @FormUrlEncoded
    @POST
    Observable<TwitterResponse> getTweet(@Url String url, @Field("id") String tweetId);
}
