package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
 * only the GET-as-JSON request the app makes. The request runs on its own thread through OkHttp
 * and its answer (or error) is handed to the listener on the main thread.
 */
public final class AndroidNetworking {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AndroidNetworking() {
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static final class GetRequestBuilder {
        private final HttpUrl.Builder url;

        GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        /**
         * This stub ignores the priority and gives every request its own thread, while the library
         * orders queued requests by priority.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url.build());
        }
    }

    public static final class ANRequest {
        private final HttpUrl url;

        ANRequest(HttpUrl url) {
            this.url = url;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        ANError error = new ANError("HTTP " + response.code());
                        error.setErrorCode(response.code());
                        error.setErrorBody(body);
                        main.post(() -> listener.onError(error));
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    main.post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }
            }).start();
        }
    }
}
