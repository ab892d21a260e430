/*
 * Process-level holder for app-open ad state. AppOpenLoadCallback writes appOpenAd when a load
 * finishes or fails, and loadCallback keeps the callback of the current load.
 */
package com.galtenia.allvideodownloader;

import android.app.Application;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the app-open ad's state for the process: the application it is loaded with, the
 * callback of the current load and the ad it loaded.
 */
public class AppOpenManager {
    public final Application application;
    public AppOpenLoadCallback loadCallback;
    public AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
