package app.instagram;

public final class ScanDoneCallback implements InstaVideoFragment.SaveCompleteListener {
    public final InstaVideoFragment.ImageDownloadTask fragment;

    public ScanDoneCallback(InstaVideoFragment.ImageDownloadTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void isDone() {
        // Posts the refresh to the UI thread. getActivity() returns null once the fragment is
        // detached.
        fragment.fragment.getActivity().runOnUiThread(new NotifyDataRunnable(this));
    }
}
