/*
 * Builds the Instagram service proxy once and hands the same instance to every caller. Gson parses
 * the JSON bodies, and the RxJava 2 adapter lets service methods return reactive types.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** One Retrofit client for Instagram; the calls pass full addresses, the base address is the site. */
public class RetrofitClient {

    /**
     * Null until the first getClient call; after that, every caller shares this one proxy.
     */
    private static RetrofitApiInterface client;

    /**
     * Synchronized so two threads calling at once cannot each build their own client.
     */
    public static synchronized RetrofitApiInterface getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl("https://www.instagram.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitApiInterface.class);
        }
        return client;
    }
}
