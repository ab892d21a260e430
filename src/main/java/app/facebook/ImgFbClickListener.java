/*
 * Sends taps on the Facebook image to promptLogin, which opens login or offers logout by the
 * stored flag.
 */
package app.facebook;

import android.view.View;

public final class ImgFbClickListener implements View.OnClickListener {
    public final FbDownloadFragment fragment;

    public ImgFbClickListener(FbDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.promptLogin();
    }
}
