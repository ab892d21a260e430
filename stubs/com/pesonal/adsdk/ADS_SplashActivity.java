package com.pesonal.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Stand-in for the in-house ad SDK's splash base activity (not served): the state its splash and
 * listeners share. needInternet: the config asks for a connection; canDismiss: the connection is
 * there, so the retry dialog may go; handler/pollRunnable: the 1-second network poll;
 * remoteConfig: the remote config in use; checkNetwork(): the active network is connected.
 */
public class ADS_SplashActivity extends AppCompatActivity {
    public boolean needInternet;
    public boolean canDismiss = true;
    public Handler handler;
    public Runnable pollRunnable;
    public FirebaseRemoteConfig remoteConfig;

    public boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
