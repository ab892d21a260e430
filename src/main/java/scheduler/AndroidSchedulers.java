/*
 * Holds one process-wide HandlerScheduler bound to the main Looper. The static initializer builds
 * it once from MainHolder and stores it in mainThread, and getMainThreadScheduler returns it.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

public final class AndroidSchedulers {
    public static final HandlerScheduler mainThread;

    /**
     * A {@link HandlerScheduler} which executes actions on the Android main thread.
     */
    public static HandlerScheduler getMainThreadScheduler() {
        HandlerScheduler scheduler = mainThread;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    public static final class MainHolder {
        /**
         * Because the Handler uses Looper.getMainLooper(), scheduled tasks run on the main thread
         * whichever thread schedules them.
         */
        public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
    static {
        try {
            HandlerScheduler scheduler = MainHolder.instance;
            if (scheduler == null)
                throw new NullPointerException("Scheduler Callable returned null");
            mainThread = scheduler;
        } catch (Throwable e) {
            // Exceptions.propagate rethrows any failure unchecked, which makes class
            // initialization fail.
            throw Exceptions.propagate(e);
        }
    }
}
