package app.instagram;

import android.app.Activity;

public final class ScanDoneCallback implements InstaVideoFragment.SaveCompleteListener {
    public final InstaVideoFragment.ImageDownloadTask task;

    public ScanDoneCallback(InstaVideoFragment.ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onDone() {
        // Posts the refresh to the UI thread. getActivity() returns null once the fragment is
        // detached, and then there is no list left to refresh.
        Activity activity = task.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NotifyDataRunnable(this));
        }
    }
}
