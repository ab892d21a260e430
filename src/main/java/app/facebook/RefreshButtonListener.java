/*
 * Click handler that reloads whatever page the fragment's web view currently shows, with no
 * network check.
 */
package app.facebook;

import android.view.View;

public class RefreshButtonListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public RefreshButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.webView.reload();
    }
}
