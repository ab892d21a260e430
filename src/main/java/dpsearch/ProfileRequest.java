/*
 * Volley request fixed to GET with no body. Results reach the given listener or error listener
 * once the request is added to a queue.
 */
package dpsearch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * GET of an account's profile JSON.
 */
public final class ProfileRequest extends JsonObjectRequest {
    public ProfileRequest(String url, Response.Listener<org.json.JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body means no JSON is sent with the request.
        super(Request.Method.GET, url, null, listener, errorListener);
    }
}
