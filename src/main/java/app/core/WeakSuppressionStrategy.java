/*
 * Records each suppressed throwable in a list per primary throwable, held in a concurrent map
 * keyed by weak references to the primary. Each call first drains the reference queue and removes
 * every enqueued key from the map. It then finds or creates the primary's list and appends to it.
 * A throwable suppressing itself is rejected before any state is touched.
 */
package app.core;

import com.google.android.gms.internal.ads.vo2;

import errors.SuppressionStrategy;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records suppressed exceptions in a map keyed by weak references to the primary throwable.
 * Entries whose keys were collected are purged on every call.
 */
public final class WeakSuppressionStrategy extends SuppressionStrategy {

    public final vo2 suppressions = new vo2();

    @Override
    public final void suppress(Throwable throwable, Throwable suppressed) {
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        } else {
            vo2 store = this.suppressions;
            WeakKey storedKey;
            List existingList;
            while (true) {
                Reference collectedKey = ((ReferenceQueue) store.b).poll();
                if (collectedKey == null) {
                    break;
                }
                ((ConcurrentHashMap) store.a).remove(collectedKey);
            }

            ConcurrentHashMap map = (ConcurrentHashMap) store.a;
            // This key is only for the lookup and has no queue. Only the key actually stored is
            // registered with the queue, so only stored entries are later purged.
            WeakKey lookupKey = new WeakKey(throwable, null);
            List storedList = (List) map.get(lookupKey);
            List suppressedExceptions;
            if (storedList == null) {
                suppressedExceptions = new Vector(2);
                storedKey = new WeakKey(throwable, (ReferenceQueue) store.b);
                // putIfAbsent settles a race with another thread adding the same primary: the
                // loser adopts the winner's list, so no suppressed throwable is dropped. Vector
                // synchronizes its add, so concurrent appends to one list do not interleave.
                existingList = (List) map.putIfAbsent(storedKey, suppressedExceptions);
                if (existingList != null) {
                    suppressedExceptions = existingList;
                }
            } else {
                suppressedExceptions = storedList;
            }
            suppressedExceptions.add(suppressed);
            return;
        }
    }
}
