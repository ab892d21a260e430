/*
 * Passes a tap on the paste button to the fragment's pasteFromClipboard, which clears the URL
 * input and refills it.
 */
package fragments;

import android.view.View;

public final class PasteClickListener implements View.OnClickListener {

    public final TwitterDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.pasteFromClipboard();
    }

    public PasteClickListener(TwitterDownloadFragment fragment) {
        this.fragment = fragment;
    }
}
