/*
 * Empty generic marker interface bounded by a Throwable type, with no methods.
 */
package app.fetch;

public interface ThrowsSpec<T extends Throwable> {
}
