/*
 * Application class whose onCreate prepares process-wide static state before any activity runs:
 * the app context, preferences, the download folder path in AppPaths, and one ExoPlayer media
 * cache. The order inside onCreate matters. The app name is read before the storage path that uses
 * it. The storage path is set before ShareHelper is first touched, because that class builds its
 * folder paths from it when it loads. isNetworkConnected is a separate helper that any activity
 * can call.
 */
package com.galtenia.allvideodownloader.Utils;

import androidx.multidex.MultiDex;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import com.galtenia.allvideodownloader.AppOpenManager;
import com.galtenia.allvideodownloader.R;

import java.io.File;
import java.util.Objects;

public class MyApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static      Context        appContext;
    @SuppressLint("StaticFieldLeak")
    public static      AppOpenManager appOpenManager;
    public static      String         currentTitle = "";
    public static      String         facebookUrl  = "https://m.facebook.com/";
    public static      boolean        initFlag     = false;
    public static      String         lastUrl      = "";
    @SuppressLint("StaticFieldLeak")
    public static      SharedPreferences prefs;
    @SuppressLint("StaticFieldLeak")
    public static      SimpleCache       mediaCache;

    /**
     * 1024 × 1024 × 1024 = 1,073,741,824 bytes (1 GiB), which fits an int; one more doubling would
     * overflow it.
     */
    public final       int  maxCacheBytes = 1024 * 1024 * 1024;
    public             LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public             StandaloneDatabaseProvider    databaseProvider = null;

    /**
     * Reports false when there is no active network, since getActiveNetworkInfo then returns null;
     * otherwise it reports whether that network is connected.
     */
    public static boolean isNetworkConnected(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        initFlag = false;
        appContext = getApplicationContext();
        appOpenManager = new AppOpenManager(MyApplication.this);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        System.gc();
        appContext = getApplicationContext();
        // Installs the secondary dex files when the VM has no native multidex support
        MultiDex.install(this);
        int sdkInt = Build.VERSION.SDK_INT;
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28,
        // hence the version guard.
        if (sdkInt >= Build.VERSION_CODES.P) {
            // Secondary processes need their own WebView data directory
            String myProcessName = Application.getProcessName();
            String packageName = getPackageName();
            if (!Objects.equals(packageName, myProcessName)) {
                WebView.setDataDirectorySuffix(myProcessName);
            }
        }
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        AppPaths.appName = getString(R.string.app_name);
        // Below Android 11 the folder is <external storage>/Downloads/. From Android 11 on it is
        // <external storage>/Android/media/<package>/<app name>, with no trailing slash.
        if (sdkInt < Build.VERSION_CODES.R) {
            AppPaths.storagePath = Environment.getExternalStorageDirectory().toString() + "/Downloads/";
        } else {
            AppPaths.storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/" + "media/" +

                    getPackageName() + "/" + AppPaths.appName;

        }
        // Installing an empty VM policy drops the default checks, including the one that throws
        // FileUriExposedException, so the file Uris that ShareHelper.shareUri builds can be put in
        // share intents.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        final String path = AppPaths.storagePath;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        // Loads ShareHelper's class here if nothing has done so yet, after storagePath is set, so
        // its folder paths include that path.
        new ShareHelper();
        if (cacheEvictor == null) {
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
        }
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(this);
        }
        // Static, so it is built once per process and shared. cacheEvictor must already exist when
        // it is built.
        if (mediaCache == null) {
            // SimpleCache allows only one instance per folder; this one lives in the app's
            // internal cache directory.
            mediaCache = new SimpleCache(getApplicationContext().getCacheDir(), cacheEvictor, databaseProvider);
        }


    }

}
