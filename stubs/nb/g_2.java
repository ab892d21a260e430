package nb;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

/** Stand-in for a Firebase Remote Config step: after the cached values are read, fetches new ones. */
public final class g_2 implements Continuation<Object, Task<Map<String, String>>> {
    private final ConfigFetchHandler handler;
    private final long minimumFetchInterval;
    private final Map<String, String> headers;

    public g_2(ConfigFetchHandler handler, long minimumFetchInterval, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Task<Map<String, String>> then(Task<Object> cached) {
        // Ignores the cached values; Firebase returns them without fetching while they are fresh.
        return handler.fetch(minimumFetchInterval, headers);
    }
}
