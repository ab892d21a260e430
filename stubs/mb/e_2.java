package mb;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Stand-in for a Firebase Remote Config step: after a fetch, activates the fetched values. */
public final class e_2 implements SuccessContinuation<Object, Boolean> {
    private final int step;
    private final FirebaseRemoteConfig config;

    public e_2(int step, FirebaseRemoteConfig config) {
        this.step = step;
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Object result) {
        return config.activate();
    }
}
