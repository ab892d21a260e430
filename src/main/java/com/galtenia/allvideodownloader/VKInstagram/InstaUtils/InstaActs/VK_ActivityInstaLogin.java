/*
 * Shows the Instagram login page in a WebView with JavaScript and cookies on, and after every page
 * load checks the WebView's cookie store for the session. When all three session cookies are
 * present, it writes them to both the shared Prefs store and SharedPrefsForInstagram, sets
 * RESULT_OK and closes; until then each load leaves the screen open.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstagramPref;

/**
 * Instagram login in a WebView. Once the site has set the session cookies (ds_user_id, sessionid
 * and csrftoken) in the WebView's cookie store, they are saved for the rest of the app and the
 * screen finishes with RESULT_OK.
 */
public class VK_ActivityInstaLogin extends AppCompatActivity {
    public static final String LOGIN_URL = "https://www.instagram.com/accounts/login/";
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_insta_login);
        webView = findViewById(R.id.login_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Cookies must be accepted, or the login cookies this screen reads would never be stored.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new LoginWebViewClient());
        webView.loadUrl(LOGIN_URL);
    }

    /** Saves the login and finishes when the session cookies are there; else does nothing. */
    public void saveLoginIfDone() {
        // getCookie gives the cookies for that address as one "name=value; name=value" string, or
        // null when there are none.
        String cookies = CookieManager.getInstance().getCookie(LOGIN_URL);
        String userId = cookieValue(cookies, "ds_user_id");
        String sessionId = cookieValue(cookies, "sessionid");
        String csrf = cookieValue(cookies, "csrftoken");
        // Loads before the login, such as the form itself, lack at least one of these cookies and
        // stop here.
        if (userId == null || sessionId == null || csrf == null) {
            return;
        }
        Prefs prefs = Prefs.getInstance(this);
        prefs.putBoolean("IsInstaLogin", true);
        // The whole cookie string is saved as well as the three separate values.
        prefs.putString("Cookies", cookies);
        prefs.putString("csrf", csrf);
        prefs.putString("session_id", sessionId);
        prefs.putString("user_id", userId);
        new SharedPrefsForInstagram(this).setPreference(new ModelInstagramPref(userId, sessionId, "true"));
        setResult(RESULT_OK);
        finish();
    }

    /** The value of the cookie name in a "a=1; b=2" header, or null when it is missing or empty. */
    private static String cookieValue(String cookies, String name) {
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            // Splitting at the first '=' keeps values that contain '='; for example
            // "sessionid=a=b" gives "a=b".
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name) && !pair[1].isEmpty()) {
                return pair[1];
            }
        }
        return null;
    }

    public final class LoginWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, including the redirects after the form is sent, so
            // the login is caught on the first page that carries the cookies.
            saveLoginIfDone();
        }
    }
}
