/*
 * Exposes iteration over sortedItems. The lock is held only while the iterator is created, not
 * during traversal, and a fresh instance iterates nothing.
 */
package app.fetch;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GuardedList<E> implements Iterable<E> {

    public final Object lockObject = new Object();

    public final HashMap indexMap = new HashMap<>();

    public Set<E> items = Collections.emptySet();

    public List<E> sortedItems = Collections.emptyList();

    @Override
    public final Iterator<E> iterator() {
        synchronized (lockObject) {
            return sortedItems.iterator();
        }
    }

}
