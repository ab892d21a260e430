/*
 * Builds Instagram requests with a cookie and user agent, sends them through RetrofitClient, and
 * delivers results to a screen's long-lived DisposableObserver. Every public entry point ends in
 * request: map converts the raw JSON (or passes it through), the work runs on an IO thread, and
 * results come back on the main thread. fetchStoryReels and savedCookie depend on the static
 * activity field being set before use.
 */
package api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.api.RetrofitClient;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryTray;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ReelsMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;

/**
 * Instagram requests of the post and story screens. Each runs on an IO thread and hands its answer
 * to the caller's observer on the main thread:
 * - a post: the address the caller gives (".../p/CODE/?__a=1"), as a JsonObject;
 * - the story tray: https://i.instagram.com/api/v1/feed/reels_tray/, as a StoryTray;
 * - one user's stories: https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=USERID, as a ReelsMedia.
 * The cookie is "ds_user_id=USERID; sessionid=SESSION" (given, or read from Prefs).
 */
public class StoryDownloader {

    public static final String TRAY_URL = "https://i.instagram.com/api/v1/feed/reels_tray/";
    public static final String REELS_URL = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=";
    private static final String USER_AGENT = "Instagram 219.0.0.12.117 Android";

    public static StoryDownloader instance;
    public static Activity activity;

    /**
     * The cookie is rebuilt from Prefs on each call; type null leaves the answer as the raw JSON
     * object.
     */
    public static void fetchPost(Activity activity, DisposableObserver<Object> observer, String url) {
        request(url, savedCookie(activity), null, observer);
    }

    public static void fetchStories(DisposableObserver<Object> observer, String cookie) {
        request(TRAY_URL, cookie, StoryTray.class, observer);
    }

    /**
     * The user id is appended to REELS_URL as is, with no encoding.
     */
    public static void fetchStories(DisposableObserver<Object> observer, String userId, String cookie) {
        request(REELS_URL + userId, cookie, ReelsMedia.class, observer);
    }

    /**
     * Another name for the three-argument fetchStories.
     */
    public static void loadStories(DisposableObserver<Object> observer, String userId, String cookie) {
        fetchStories(observer, userId, cookie);
    }

    /**
     * Reads the cookie through the static activity field, so that field must hold an Activity
     * before this is called.
     */
    public static void fetchStoryReels(DisposableObserver<Object> observer, String userId) {
        fetchStories(observer, userId, savedCookie(activity));
    }

    /**
     * With user_id 42 and session_id abc, for example, this returns "ds_user_id=42;
     * sessionid=abc".
     */
    private static String savedCookie(Context context) {
        Prefs prefs = Prefs.getInstance(context);
        return "ds_user_id=" + prefs.getString("user_id", "") + "; sessionid=" + prefs.getString("session_id", "");
    }

    /**
     * A Gson failure inside map becomes an onError on the observer instead of a crash. The
     * subscription result is not kept, so a call cannot be cancelled except by disposing the
     * target.
     */
    private static void request(String url, String cookie, Class<?> type, DisposableObserver<Object> observer) {
        RetrofitClient.getClient().getJsonData(url, cookie, USER_AGENT)
                .<Object>map(json -> type == null ? json : new Gson().fromJson(json, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Forwarder(observer));
    }

    /**
     * The screens keep one observer for all their requests, and an RxJava observer takes a single
     * subscription: each request subscribes this forwarder instead, which stops once the
     * screen's observer is disposed.
     */
    private static final class Forwarder implements Observer<Object> {
        private final DisposableObserver<Object> target;

        Forwarder(DisposableObserver<Object> target) {
            this.target = target;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object value) {
            if (!target.isDisposed()) target.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            if (!target.isDisposed()) target.onError(e);
        }

        @Override
        public void onComplete() {
            if (!target.isDisposed()) target.onComplete();
        }
    }
}
