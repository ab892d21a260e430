package app.core;

import errors.SuppressionStrategy;

/**
 * Strategy for suppressing exceptions by delegating to
 * {@link Throwable#addSuppressed(Throwable)}.
 */
public final class SystemSuppressionStrategy extends SuppressionStrategy {
    @Override
    public final void suppress(Throwable throwable, Throwable suppressed) {
        // addSuppressed rejects self-suppression and a null argument, and does nothing when
        // suppression is disabled.
        throwable.addSuppressed(suppressed);
    }
}
