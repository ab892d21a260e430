package app.core;

/**
 * Provides an instance of {@code T} that may be computed on first access.
 */
public interface Lazy<T> {

    /**
     * Retrieves the instance of the corresponding type.
     */
    T get();
}
