/*
 * Sends taps on the login panel to promptLogin, the same action a tap on the Facebook image
 * triggers.
 */
package app.facebook;

import android.view.View;

public final class LoginPanelClickListener implements View.OnClickListener {
    public final FbDownloadFragment fragment;

    public LoginPanelClickListener(FbDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.promptLogin();
    }
}
