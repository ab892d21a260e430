package app.ads;

/**
 * Receives start, finish, error and message reports from ad code.
 */
public interface AdCallback {

    void onError(String error);

    void onStart();

    void onFinish();

    void onMessage(String message);
}
