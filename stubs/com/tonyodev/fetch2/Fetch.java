package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Fetch2 (com.tonyodev.fetch2, not served): enqueue() saves the request's URL into
 * its file on a background thread (plain HTTP GET), reports the enqueued request to func on the
 * main thread, and reports an Error to func2 if the download fails.
 */
public interface Fetch {

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    final class Impl implements Fetch {
        private static Impl instance;
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());

        public static synchronized Fetch getInstance(FetchConfiguration configuration) {
            if (instance == null) instance = new Impl();
            return instance;
        }

        @Override
        public Fetch enqueue(final Request request, final Func<Request> func, final Func<Error> func2) {
            executor.execute(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    if (connection.getResponseCode() / 100 != 2) {
                        post(func2, Error.REQUEST_NOT_SUCCESSFUL);
                        return;
                    }
                    File file = new File(request.getFile());
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    post(func2, Error.UNKNOWN);
                }
            });
            // func is told before the download ends, and func2 also gets download failures; in
            // Fetch2, func2 reports only a failed enqueue, and download errors reach the
            // FetchListener.
            post(func, request);
            return this;
        }

        private <R> void post(Func<R> callback, R value) {
            if (callback != null) main.post(() -> callback.call(value));
        }
    }
}
