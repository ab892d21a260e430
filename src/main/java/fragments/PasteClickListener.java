package fragments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class PasteClickListener implements View.OnClickListener {

    public final TwitterDownloadFragment fragment;

    @Override
    public final void onClick(View view) {
        FragmentActivity hostActivity = TwitterDownloadFragment.hostActivity;
        this.fragment.pasteFromClipboard();
    }

    public PasteClickListener(TwitterDownloadFragment twitterDownloadFragment) {
        this.fragment = twitterDownloadFragment;
    }
}
