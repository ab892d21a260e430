package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** Part of the Firebase Remote Config stand-in: the fetched, not yet activated values; get() reads them. */
public final class FetchedConfigs {
    public Map<String, String> fetched;

    public synchronized Task<Map<String, String>> get() {
        return Tasks.forResult(fetched == null ? new HashMap<>() : new HashMap<>(fetched));
    }
}
