/*
 * Lazily builds one Retrofit set up with a Gson converter and an RxJava2 call adapter, and keeps
 * it in a static field for the process. getInstance creates the holder on first use and returns
 * the same one afterwards.
 */
package api;

import android.app.Activity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the shared Retrofit instance (Gson answers, RxJava2 calls). Each call passes its full URL
 * through {@code @Url}, so the base URL only anchors them.
 */
public final class ApiClient {

    public static ApiClient instance;

    public static Retrofit retrofit;

    private ApiClient() {
        // The constructor writes the static retrofit field, so that field is null until the first
        // getInstance call.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://downloader.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The Activity argument is not used; any caller gets the same instance.
     */
    public static ApiClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}
