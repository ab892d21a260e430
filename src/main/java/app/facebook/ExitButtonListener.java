/*
 * Click handler that closes the activity hosting the given home fragment when its view is tapped.
 */
package app.facebook;

import android.view.View;

public class ExitButtonListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ExitButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
