/*
 * An RxJava Scheduler that runs tasks by posting Messages to a single Android Handler, so they
 * execute on that Handler's Looper thread after the requested delay. scheduleDirect and each
 * HandlerWorker wrap the task in a ScheduledRunnable, which serves as both the Message callback
 * and the returned Disposable. Disposing it removes that pending callback. A worker also tags its
 * Messages with itself, so one dispose call drops all of its pending tasks. The async flag, false
 * from the constructor shown, marks Messages asynchronous when true so they bypass Looper sync
 * barriers.
 */
package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final boolean async;
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }
    @Override
    @SuppressLint("NewApi")
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null)
            throw new NullPointerException("unit == null");
        final Handler handler = this.handler;
        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Message.obtain with a Runnable makes it the message callback, so the Looper calls
        // scheduled.run() once the delay expires.
        Message message = Message.obtain(handler, scheduled);
        if (this.async) {
            message.setAsynchronous(true);
        }
        // The delay is converted to whole milliseconds. For example, 500 microseconds becomes 0 ms
        // and runs at the next turn of the loop.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }
    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;
        /**
         * This flag is volatile so that a dispose() on another thread is seen by schedule's checks
         * without locking.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }


        @Override
        @SuppressLint("NewApi")
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");
            if (this.disposed)
                return EmptyDisposable.INSTANCE;
            // Each task gets its own ScheduledRunnable, so disposing one task removes only its
            // callback and leaves the worker's other tasks pending.
            final ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            // Tag the message with this worker so dispose() can remove it
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }

            this.handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (this.disposed) {
                this.handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }
            return scheduled;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, which covers each task from
            // schedule() that has not run yet. A task that is already running is not interrupted.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

    }
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Runnable task;
        public final Handler handler;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // Only this runnable's pending callbacks are removed. If the task already ran, only
            // the flag changes.
            handler.removeCallbacks(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void run() {
            // Any Throwable goes to RxJavaPlugins instead of unwinding the looper and killing its
            // thread.
            try {
                task.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
