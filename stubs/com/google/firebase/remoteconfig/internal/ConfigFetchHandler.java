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
 */
public final class ConfigFetchHandler {
    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    public final Executor executor = ta.u_2.INSTANCE;
    public final FetchedConfigs fetchedConfigsCache = new FetchedConfigs();
    public final ConfigMetadataClient frcMetadata;
    public final Map<String, String> customHttpHeaders = new HashMap<>();

    public ConfigFetchHandler(Context context) {
        this.frcMetadata = new ConfigMetadataClient(context);
    }

    /**
     * minimumFetchInterval and headers are ignored, so every call reads the file again; Firebase's
     * handler skips the server until the interval since the last fetch has passed.
     */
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
            synchronized (fetchedConfigsCache) {
                fetchedConfigsCache.fetched = values;
            }
            frcMetadata.sharedPreferences.edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit();
            return Tasks.forResult(values);
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }

    /** The fetch types; getValue() is the name sent in the fetch-type header. */
    public enum FetchType {
        BASE, REALTIME;

        public String getValue() {
            return name();
        }
    }
}
