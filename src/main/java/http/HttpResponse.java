/*
 * Holds a single connection; the holder adds no reading or closing of its own.
 */
package http;

import java.net.HttpURLConnection;

/**
 * An HTTP connection that has been opened and connected, from which the response is read.
 */
public final class HttpResponse {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }
}
