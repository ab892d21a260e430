/*
 * Logs the user out on a click. It closes the dialog, blanks the stored login flag, cookies, csrf
 * token, session id and user id, clears the second preference store, and then redraws the
 * fragment's login toggle. The UI branch reads the flag back from Prefs rather than assuming it,
 * so the toggle follows whatever was stored. When logged out, it also hides the user and story
 * lists and resets the stories label.
 */
package app.instagram;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.SharedPrefsForInstagram;

// ---------------- Logout Dialog Buttons ----------------
public final class LogoutClickListener implements View.OnClickListener {
    public final InstaVideoFragment fragment;
    public final Dialog dialog;

    public LogoutClickListener(InstaVideoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // ------------------ Clear Prefs ------------------
        Prefs.getInstance(fragment.hostActivity).putBoolean("IsInstaLogin", false);
        // Empty strings replace the old values, so StoryClickListener's cookie header built from
        // user_id and session_id is empty after logout.
        Prefs.getInstance(fragment.hostActivity).putString("Cookies", "");
        Prefs.getInstance(fragment.hostActivity).putString("csrf", "");
        Prefs.getInstance(fragment.hostActivity).putString("session_id", "");
        Prefs.getInstance(fragment.hostActivity).putString("user_id", "");

        // If clearing the second store fails, the error is logged and the UI update below still
        // runs.
        try {
            SharedPrefsForInstagram.getInstance().clearSharePrefs();
        } catch (Exception e) {
            Log.e("error::->", e.getMessage());
        }

        // ------------------ Update UI ------------------
        if (Prefs.getInstance(fragment.hostActivity).getBoolean("IsInstaLogin")) {
            fragment.loginToggle.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            fragment.loginToggle.setImageResource(R.drawable.ic_toggle_button_off_01);
            fragment.userList.setVisibility(View.GONE);
            fragment.storiesList.setVisibility(View.GONE);
            fragment.storiesText.setText(fragment.hostActivity.getResources().getText(R.string.view_stories));
        }
    }
}
