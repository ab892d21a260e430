/*
 * View click handler that passes the clicked view on to the fragment's showPrivateMediaDialog,
 * which decides what opens.
 */
package app.instagram;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final InstaVideoFragment fragment;

    public FragmentClickListener(InstaVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showPrivateMediaDialog(view);
    }
}
