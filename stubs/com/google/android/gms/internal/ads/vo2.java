package com.google.android.gms.internal.ads;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a runtime-internal weak identity map (not served): the map of weak keys to values
 * (a) and the queue that collected keys are enqueued on (b).
 */
public final class vo2 {
    public final ConcurrentHashMap a = new ConcurrentHashMap(16, 0.75f, 10);
    public final ReferenceQueue b = new ReferenceQueue();
}
