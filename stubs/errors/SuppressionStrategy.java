package errors;

/**
 * Stand-in for the desugaring runtime's suppressed-exception strategy base (not served): how a
 * throwable records another one it suppressed.
 */
public abstract class SuppressionStrategy {
    public abstract void suppress(Throwable throwable, Throwable suppressed);
}
