package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.internal.operators.observable.f_2;

import java.util.concurrent.TimeUnit;

import disposal.TaskHandle;
import errors.ErrorHandler;
import handles.EmptyTaskHandle;
import scheduling.TaskScheduler;

/**
 * Posts work to a single Handler's looper; with the main looper, tasks run on the UI thread.
 */
public final class HandlerScheduler extends TaskScheduler {
    public final boolean async;
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }
    @Override
    @SuppressLint("NewApi")
    public final TaskHandle scheduleDirect(f_2.b_2 run, TimeUnit unit) {
        // The delay is unit.toMillis(0), which is 0 for every unit, so unit only has to be
        // non-null.
        if (unit == null)
            throw new NullPointerException("unit == null");
        final Handler handler = this.handler;
        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Message.obtain reuses pooled messages. With scheduled as the callback, the handler runs
        // it instead of handleMessage.
        Message message = Message.obtain(handler, scheduled);
        // setAsynchronous needs API 22+, which is why NewApi is suppressed.
        if (this.async) {
            message.setAsynchronous(true);
        }
        handler.sendMessageDelayed(message, unit.toMillis(0));
        return scheduled;
    }
    @Override
    public final TaskScheduler.TaskWorker createWorker() {
        return new HandlerWorker(handler, async);
    }

    /**
     * A worker whose dispose cancels all of its pending tasks at once, matched by the message tag.
     */
    public static final class HandlerWorker extends TaskScheduler.TaskWorker {
        public final Handler handler;
        public final boolean async;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }


        @Override
        @SuppressLint("NewApi")
        public final TaskHandle schedule(Runnable run, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");
            // Once disposed, new work is dropped and a no-op handle is returned.
            if (this.disposed)
                return EmptyTaskHandle.INSTANCE;
            final ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            // Tag the message with this worker so dispose() can remove it
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }

            this.handler.sendMessageDelayed(message, unit.toMillis(0));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (this.disposed) {
                this.handler.removeCallbacks(scheduled);
                return EmptyTaskHandle.INSTANCE;
            }
            return scheduled;
        }

        @Override
        public final void dispose() {
            // The flag is set before removal, so a concurrent schedule() either sees it up front
            // or removes its own message in the re-check.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

    }
    /**
     * Wraps a task so it can be cancelled through its Handler and so its errors do not escape the
     * looper.
     */
    public static final class ScheduledRunnable implements Runnable, TaskHandle {
        public final Runnable task;
        public final Handler handler;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void dispose() {
            // Removes the task only while it is still queued; a task that is running or finished
            // is unaffected.
            handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            // Any Throwable goes to ErrorHandler instead of unwinding the looper and killing its
            // thread.
            try {
                task.run();
            } catch (Throwable t) {
                ErrorHandler.onError(t);
            }
        }
    }
}
