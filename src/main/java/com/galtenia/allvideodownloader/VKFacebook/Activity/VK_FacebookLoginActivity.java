package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.galtenia.allvideodownloader.R;

import f.d_2;

import app.facebook.HomeFragment;

public class VK_FacebookLoginActivity extends d_2 {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // 67108864 is FLAG_TRANSLUCENT_STATUS. It is cleared, and MIN_VALUE
        // (FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) is added, so setStatusBarColor takes effect.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(d0.b_2.d_2.a(this, R.color.fb));
        setContentView(R.layout.activity_vk_fb_login);
        // Put the login fragment into the web view container and commit with a back stack entry.
        HomeFragment fragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.e(R.id.webView, fragment, null, 2);
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = null;
        transaction.d(false);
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
