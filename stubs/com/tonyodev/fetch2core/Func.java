package com.tonyodev.fetch2core;

/** Stand-in for Fetch2's (com.tonyodev.fetch2, not served) result callback. */
public interface Func<R> {
    void call(R result);
}
