package app.core;

/**
 * A {@link Provider} that forwards to a delegate which is assigned after construction.
 */
public final class DelegatingProvider<T> implements Provider<T> {

    /** A delegate provider for this delegating provider to wrap around. */
    public Provider<T> delegate;

    /** Fails while no delegate has been set. */
    @Override
    public final T get() {
        // Before the delegate field is assigned every call throws IllegalStateException;
        // afterwards calls reach whatever delegate is current.
        if (delegate != null) {
            return delegate.get();
        }
        throw new IllegalStateException();
    }
}
