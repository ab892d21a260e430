package mb;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (firebase-config is not served). a() = getInstance for the
 * running application; b = its executor; e = its fetch handler, which reads the values from the
 * JSON file named by the system property "remoteconfig.file" (unset: the fetch fails, as offline);
 * activate() makes the fetched values the active ones; getString(key) reads an active value ("" when
 * absent).
 */
public final class g_2 {
    private static g_2 instance;

    public final Executor b = ta.u_2.INSTANCE;
    public final com.google.firebase.remoteconfig.internal.b_2 e;
    private final Application application;
    private final Map<String, String> active = new HashMap<>();

    private g_2(Application application) {
        this.application = application;
        this.e = new com.google.firebase.remoteconfig.internal.b_2(application);
    }

    public static synchronized g_2 a() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.application != app) {
            instance = new g_2(app);
        }
        return instance;
    }

    public synchronized Task<Boolean> activate() {
        Map<String, String> fetched = e.e.fetched;
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        e.e.fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
