/*
 * OkHttp interceptor that calls proceed in a loop and closes each unsuccessful response before the
 * next try.
 */
package http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Repeats a request that fails or answers unsuccessfully, up to retryCount more times, and
 * returns the last answer (or throws the last failure).
 */
public class RetryInterceptor implements Interceptor {

    public int retryCount;

    public RetryInterceptor(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        // A retryCount of 2 gives at most three attempts, numbered 0, 1 and 2.
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                Response response = chain.proceed(chain.request());
                // On the final attempt even an error response is returned, so the caller can read
                // it.
                if (response.isSuccessful() || attempt == retryCount) {
                    return response;
                }
                // Closing releases the connection before the retry.
                response.close();
            } catch (IOException e) {
                failure = e;
            }
        }
        // With a retryCount of 0 or more, this is reached only when the last attempt threw, and it
        // rethrows that exception.
        throw failure;
    }
}
