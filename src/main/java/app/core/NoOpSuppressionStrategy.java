/*
 * Discards the suppressed throwable, so nothing is attached to or recorded for the primary.
 */
package app.core;

import errors.SuppressionStrategy;

/**
 * Strategy that ignores suppressed exceptions.
 */
public final class NoOpSuppressionStrategy extends SuppressionStrategy {
    @Override
    public final void suppress(Throwable throwable, Throwable suppressed) {
    }
}
