package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galtenia.allvideodownloader.R;

import app.facebook.HomeFragment;

public class VK_FacebookLoginActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // The translucent status is cleared and the system bar background drawn, so
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.fb));
        setContentView(R.layout.activity_vk_fb_login);
        // Put the login fragment into the web view container and commit with a back stack entry.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.webView, new HomeFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public final void onBackPressed() {
        // The fragment sits on the back stack, so super may only pop it. finish() makes one back
        // press always close the screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
