/*
 * Click handler that signs out by wiping the web view's cache and history and every stored cookie,
 * then closes the host activity.
 */
package app.facebook;

import android.view.View;
import android.webkit.CookieManager;

public class LogoutButtonListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public LogoutButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.webView.clearCache(true);
        this.fragment.webView.clearHistory();
        CookieManager.getInstance().removeAllCookie();
        this.fragment.getActivity().finish();
    }
}
