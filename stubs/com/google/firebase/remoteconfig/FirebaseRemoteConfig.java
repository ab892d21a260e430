package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (firebase-config is not served). getInstance() is the one for
 * the running application; its fetch handler reads the values from the JSON file named by the
 * system property "remoteconfig.file" (unset: the fetch fails, as offline); activate() makes the
 * fetched values the active ones; getString(key) reads an active value ("" when absent).
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final Executor executor = ta.u_2.INSTANCE;
    public final ConfigFetchHandler fetchHandler;
    private final Application application;
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
        this.fetchHandler = new ConfigFetchHandler(application);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        // A new instance is made whenever the running application changes, whereas Firebase keeps
        // one per FirebaseApp.
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.application != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public synchronized Task<Boolean> activate() {
        Map<String, String> fetched = fetchHandler.fetchedConfigsCache.fetched;
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetchHandler.fetchedConfigsCache.fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
