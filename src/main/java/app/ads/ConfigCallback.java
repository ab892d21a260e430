/*
 * Callback contract for config loading that reports its start, its finish, errors and plain
 * messages as strings.
 */
package app.ads;

/**
 * Receives start, finish, error and message reports from config code.
 */
public interface ConfigCallback {

    void onError(String error);

    void onStart();

    void onFinish();

    void onMessage(String message);
}
