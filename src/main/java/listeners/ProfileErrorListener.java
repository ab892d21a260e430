/*
 * Volley error callback that writes the error to the log under the ProfileRequest tag.
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed profile request is only logged; the picture screen stays as it is.
 */
public final class ProfileErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        // String.valueOf prints "null" rather than throwing when error is null.
        Log.e("ProfileRequest", String.valueOf(error));
    }
}
