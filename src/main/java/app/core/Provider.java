package app.core;

/**
 * Defines a minimal interface for creating or locating instances of class {@code T}.
 */
public interface Provider<T> {
    /**
     * May hand out a new or an existing instance per call; SingletonProvider adds caching on top.
     */
    T get();
}
