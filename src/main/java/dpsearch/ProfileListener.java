/*
 * Volley delivers the parsed JSON here on the main thread, and the listener starts the image
 * screen from the activity it holds.
 */
package dpsearch;

import android.content.Intent;

import com.android.volley.Response;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityDpImageShow;
import com.galtenia.allvideodownloader.VKInstaDP.VK_ActivityLowQuality;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the full-size picture URL (graphql.user.profile_pic_url_hd) from an account's profile
 * JSON and shows it in VK_ActivityDpImageShow, which takes it as the "user" extra.
 */
public final class ProfileListener implements Response.Listener<JSONObject> {
    public final VK_ActivityLowQuality activity;

    public ProfileListener(VK_ActivityLowQuality activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // Any missing key throws JSONException, so a response of another shape opens nothing.
            String url = response.getJSONObject("graphql").getJSONObject("user").getString("profile_pic_url_hd");
            Intent intent = new Intent(activity, VK_ActivityDpImageShow.class);
            intent.putExtra("user", url);
            activity.startActivity(intent);
        } catch (JSONException e) {
            // The failure is only printed; the user sees no message.
            e.printStackTrace();
        }
    }
}
