package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Stand-in for the desugaring runtime's weak identity key (not served): a weak reference to a
 * throwable that equals any other key holding the very same throwable, so a lookup key finds the
 * stored one.
 */
public final class WeakKey extends WeakReference<Throwable> {
    private final int hash;

    public WeakKey(Throwable referent, ReferenceQueue<? super Throwable> queue) {
        super(referent, queue);
        this.hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        Throwable referent = get();
        return referent != null && referent == ((WeakKey) other).get();
    }
}
