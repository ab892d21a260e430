package app.fetch;

import com.google.android.exoplayer2.util.Clock;

/**
 * A one-way latch with no way to close it. Once open, every later block() call returns at once.
 */
public final class ConditionVariable {

    public boolean isOpen;

    public final Object clock;

    public ConditionVariable(Object clock) {
        this.clock = clock;
    }

    public ConditionVariable() {
        this(Clock.DEFAULT);
    }

    /**
     * Opens the condition variable.
     *
     * @return Whether the condition variable was opened as a result of the call.
     */
    public final synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

    /**
     * Blocks until the condition is opened.
     */
    public final synchronized void block() {
        boolean wasInterrupted = false;
        // The loop re-checks isOpen after each wakeup, so spurious wakeups are harmless.
        // Interrupts cannot end the wait early; they are only remembered.
        while (!isOpen) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }

        // The interrupt is re-asserted after the wait, so callers can still see it.
        if (wasInterrupted) {
            // Restore the interrupted status
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Same behaviour as open(): only the call that changes isOpen from false to true returns true
     * and wakes waiters.
     */
    public final synchronized boolean openOnce() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

}
