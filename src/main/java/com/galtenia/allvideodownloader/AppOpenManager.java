package com.galtenia.allvideodownloader;

import android.app.Application;

/**
 * Holds the app-open ad's state for the process: the application it is loaded with and the
 * callback of the current load.
 */
public class AppOpenManager {
    public final Application application;
    public AppOpenLoadCallback loadCallback;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
