/*
 * On tap, fills the fragment's URL box from the launch intent or the clipboard through
 * pasteFromClipboard.
 */
package app.facebook;

import android.view.View;

public final class PasteClickListener implements View.OnClickListener {
    public final FbDownloadFragment fragment;

    public PasteClickListener(FbDownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.pasteFromClipboard();
    }
}
