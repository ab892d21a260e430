package app.core;

import java.util.Objects;

/**
 * Wraps a {@link Provider} and caches the result of its first {@link Provider#get()} call,
 * returning the same object on every later call.
 */
public final class SingletonProvider<T> implements Provider<T>, Lazy<T> {

    /**
     * A sentinel distinct from null, so a provider that returns null is still cached: instance
     * becomes null and later calls skip the lock.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile Provider<T> provider;

    /**
     * @param provider the original {@link Provider} to wrap.
     */
    public SingletonProvider(Provider<T> provider) {
        instance = UNINITIALIZED;
        this.provider = provider;
    }

    /**
     * Returns the input if it already is a {@link SingletonProvider}, otherwise wraps it.
     *
     * @param provider a {@link Provider} to wrap.
     * @param <T> the type of the object to be provided.
     * @return a caching {@link Provider} for the input.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> asSingleton(P provider) {
        // An existing SingletonProvider is returned unchanged, so wrapping twice never stacks a
        // second cache.
        return provider instanceof SingletonProvider
                ? (SingletonProvider<T>) provider
                : new SingletonProvider<>(provider);
    }

    /**
     * Returns the input if it already is {@link Lazy}, otherwise wraps the non-null input.
     *
     * @param provider a {@link Provider} to wrap.
     * @param <T> the type of the object to be provided.
     * @return a caching {@link Lazy} for the input.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> asLazy(P provider) {
        // null is not Lazy, so a null input reaches requireNonNull and throws NullPointerException
        // here.
        return provider instanceof Lazy<?>
                ? (Lazy<T>) provider
                : new SingletonProvider<>(Objects.requireNonNull(provider));
    }

    /**
     * Returns the cached instance, creating it from the wrapped {@link Provider} on first call.
     * A recursive call that produced a different result is reported as a circular dependency.
     *
     * @return the cached instance of the object retrieved from the wrapped {@link Provider}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // Double-checked locking: volatile read without the lock, then re-read under it so only
        // one thread calls the wrapped provider.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // provider.get() may call back into this get() on the same thread, since the
                    // lock is reentrant, and set instance; that is accepted only if it stored the
                    // same object.
                    result = provider.get();
                    Object current = instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + current
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // The wrapped provider is released once the result is cached; it is never
                    // called again.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
