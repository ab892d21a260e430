package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config's fetch handler. The "server" is a JSON object in the file
 * named by the system property "remoteconfig.file" (key: value; a value that is not a string is
 * kept as its JSON text). With no such property or file the fetch fails, as it does offline.
 * c = its executor, e = the fetched values, g = the metadata, h = the custom request headers,
 * i = the default minimum fetch interval (seconds), b_3 = the fetch types.
 */
public final class b_2 {
    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";
    public static final long i = 12 * 60 * 60;

    public final Executor c = ta.u_2.INSTANCE;
    public final FetchedConfigs e = new FetchedConfigs();
    public final c_2 g;
    public final Map<String, String> h = new HashMap<>();

    public b_2(Context context) {
        this.g = new c_2(context);
    }

    public Task<Map<String, String>> fetch(long minimumFetchInterval, Map<String, String> headers) {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return Tasks.forException(new IOException("remote config unreachable"));
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            synchronized (e) {
                e.fetched = values;
            }
            g.a.edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit();
            return Tasks.forResult(values);
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }

    /** The fetch types; c() is the name sent in the fetch-type header. */
    public enum b_3 {
        BASE, REALTIME;

        public String c() {
            return name();
        }
    }
}
