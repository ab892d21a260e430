/*
 * Retrofit declarations that GET an address passed with each call, send the given Cookie and
 * User-Agent headers and parse the reply as a Gson JsonObject; one returns a Call, the other an
 * RxJava Observable.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/** Instagram's JSON endpoints, requested by full address. */
public interface RetrofitApiInterface {

    @GET
    Call<JsonObject> getInstagramData(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String userAgent);

    @GET
    Observable<JsonObject> getJsonData(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String userAgent);
}
