package com.galtenia.allvideodownloader;

import qc.AppOpenContentCallback;

/**
 * Load callback of the splash's app-open ad: a loaded ad is kept in the manager and shown on the
 * splash with the content callback; a failed load moves the splash on at once.
 */
public class AppOpenLoadCallback extends p7.b_2 {

    public final AppOpenManager manager;
    public final AppOpenContentCallback contentCallback;

    public AppOpenLoadCallback(AppOpenManager manager, AppOpenContentCallback contentCallback) {
        this.manager = manager;
        this.contentCallback = contentCallback;
    }

    @Override
    public void f(Object ad) {
        manager.appOpenAd = (h7.a_2) ad;
        manager.appOpenAd.b(contentCallback);
        manager.appOpenAd.d(contentCallback.activity);
    }

    @Override
    public void e(f7.j_2 error) {
        manager.appOpenAd = null;
        contentCallback.f();
    }
}
