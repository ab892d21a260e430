/*
 * Click handler that sends the fragment's web view back to the Facebook start page; the view must
 * already exist.
 */
package app.facebook;

import android.view.View;

public class FacebookButtonListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public FacebookButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Loads the address directly, with no network check.
        this.fragment.webView.loadUrl("https://www.facebook.com/");
    }
}
