/*
 * The fromSettings flag, computed once in onCreate, drives both where the URL comes from and what
 * the button does, so the two modes cannot mix.
 */
package com.galtenia.allvideodownloader.VKSuggestedActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;

import app.ads.AdManager;

/**
 * Shows the privacy policy page in a WebView. Opened by the splash, it shows the config's
 * AdManager.privacyPolicyLink and its button goes on to the dashboard. Opened by the settings
 * with the "URL" and "Title" extras, it shows that page and its button closes it.
 */
public class VK_PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vk_privacy_policy);
        // Keys only on the presence of URL, so a caller that sends a null URL still counts as
        // fromSettings and loads nothing.
        final boolean fromSettings = getIntent().hasExtra("URL");
        String url = fromSettings ? getIntent().getStringExtra("URL") : AdManager.privacyPolicyLink;
        // Title can be absent; the layout's own text then stays.
        String title = getIntent().getStringExtra("Title");
        if (title != null) {
            ((TextView) findViewById(R.id.txtPolicyTitle)).setText(title);
        }
        WebView webView = findViewById(R.id.policyWebView);
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // When the link is null or empty, nothing loads, the view stays blank and the button still
        // works.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        findViewById(R.id.txtAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromSettings is final so the anonymous listener can capture it.
                if (!fromSettings) {
                    startActivity(new Intent(VK_PrivacyPolicyActivity.this, VK_DashBoardActivity.class));
                }
                // Finishes in both modes, so going back from the dashboard does not return to the
                // policy.
                finish();
            }
        });
    }
}
