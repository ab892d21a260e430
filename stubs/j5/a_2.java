package j5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for a Firebase Remote Config step: drops a fetch's result (a finished fetch gives null). */
public final class a_2 implements SuccessContinuation<Object, Void> {
    @Override
    public Task<Void> then(Object result) {
        return Tasks.forResult(null);
    }
}
