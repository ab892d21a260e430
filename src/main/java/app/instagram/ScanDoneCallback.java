package app.instagram;

import android.app.Activity;

public final class ScanDoneCallback implements InstaVideoFragment.SaveCompleteListener {
    public final InstaVideoFragment.ImageDownloadTask fragment;

    public ScanDoneCallback(InstaVideoFragment.ImageDownloadTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void isDone() {
        // Posts the refresh to the UI thread. getActivity() returns null once the fragment is
        // detached, and then there is no list left to refresh.
        Activity activity = fragment.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NotifyDataRunnable(this));
        }
    }
}
