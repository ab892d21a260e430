/*
 * The splash screen that decides whether the app may go on and where it goes next. After making
 * the window draw edge to edge, it either shows only a developer-settings dialog or runs the
 * normal start. The normal start reads the version code, builds a SplashAdCallback, prepares a
 * retry dialog, starts a polling runnable, then fetches and activates Firebase Remote Config. A
 * ConfigLoadListener gets the callback, the version code, the ad preferences editor and the
 * dialog. The callback either loads the app open ad or moves on, or it shows an update or install
 * dialog. openNextScreen picks the next activity from AdManager.screenShow and stored counters,
 * then finishes the splash.
 */
package com.galtenia.allvideodownloader.VKSuggestedActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.galtenia.allvideodownloader.AppOpenContentCallback;
import com.galtenia.allvideodownloader.AppOpenLoadCallback;
import com.galtenia.allvideodownloader.AppOpenManager;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.VKActivity.VK_DashBoardActivity;

import java.util.HashMap;

import dialogs.DevSettingsDialog;

import ta.u_2;

import app.ads.ConfigCallback;
import app.ads.AdManager;
import app.ads.ConfigLoadListener;
import app.ads.OpenLinkDismissListener;
import app.ads.RateAppClickListener;
import app.ads.RetryClickListener;
import app.ads.SplashPollRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class VK_SplashScreenActivity extends ADS_SplashActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View decor = getWindow().getDecorView();
        
        // The stable and fullscreen layout flags, the transparent status bar and
        // FLAG_LAYOUT_NO_LIMITS together let the splash layout draw under the status bar instead
        // of below it.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        
        setContentView(com.galtenia.allvideodownloader.R.layout.activity_vk_splash_screen);
        
        // DEVELOPMENT_SETTINGS_ENABLED is read with a default of 0, so a missing setting counts as
        // off. When it is 1, only DevSettingsDialog is shown. No config fetch, ad load or
        // navigation in the else branch runs, so the splash does not move on by itself.
        if (android.provider.Settings.Global.getInt(this.getContentResolver(), android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0) == 1) {
            new DevSettingsDialog(VK_SplashScreenActivity.this).show();
        } else {
        
        // AdManager.prefs is static, and openNextScreen reads the FirstTime and ODDEVEN keys from
        // it, so it has to be set before any path that can reach openNextScreen.
        AdManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        PackageManager pm = getPackageManager();
        // It stays 0 if the package lookup throws, and that value is what ConfigLoadListener
        // receives.
        int currentVersionCode = 0;

        try {
            currentVersionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // The same callback object goes to both RetryClickListener and ConfigLoadListener; which
        // of its methods runs, and when, is decided by those listeners.
        SplashAdCallback adCallback = new SplashAdCallback() {
            @Override
            public void onStart() {
                AdManager.getInstance(VK_SplashScreenActivity.this).initAds();
                // The app open ad id is copied into MyApplication.prefs under "app_openAd".
                // apply() writes asynchronously, so an immediate read of the file may not see it
                // yet.
                SharedPreferences.Editor editor = MyApplication.prefs.edit();
                editor.putString("app_openAd" , AdManager.admobAppOpen1Id);
                editor.apply();
                AdManager.getInstance(VK_SplashScreenActivity.this).initAds();
                // Both flags must be 1 to load the app open ad; otherwise
                // OpenNextScreenRunnable is posted with a fixed 1000 ms delay.
                if ((AdManager.splashAdStatus == 1) && (AdManager.admobShowStatus == 1)) {
                    AppOpenManager appOpenManager = MyApplication.appOpenManager;
                    AppOpenContentCallback contentCallback = new AppOpenContentCallback(VK_SplashScreenActivity.this);
                    if (AdManager.admobShowStatus == 1) {
                        // Load the app open ad; the callback continues to the next screen.
                        appOpenManager.loadCallback = new AppOpenLoadCallback(appOpenManager, contentCallback);
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        // The AdRequest is built by passing the builder to the constructor, not by
                        // calling build().
                        AdRequest adRequest = new AdRequest(requestBuilder);
                        AppOpenAd.load(appOpenManager.application, AdManager.admobAppOpen1Id, adRequest, appOpenManager.loadCallback);
                    } else {
                        openNextScreen();
                    }
                } else {
                    new Handler().postDelayed(new OpenNextScreenRunnable(VK_SplashScreenActivity.this), 1000);
                }
            }
            @Override
            public void onMessage(String message) {
                
                Dialog updateDialog = new Dialog(VK_SplashScreenActivity.this, R.style.FullWidth_Dialog);
                // The no-title feature has to be requested before setContentView.
                updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent background lets the dialog layout's own shape show; it is made
                // full width and as tall as its content.
                updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                updateDialog.setContentView(R.layout.dialog_update);
                final ImageView updateImage = updateDialog.findViewById(R.id.img);
                // dialog_update holds two image views. The update dialog shows img with
                // update_img, while onError hides img and shows img1 instead.
                updateDialog.findViewById(R.id.img1).setVisibility(View.GONE);
                updateImage.setVisibility(View.VISIBLE);
                ((TextView) updateDialog.findViewById(R.id.txtTitle)).setText("Update available");
                ((TextView) updateDialog.findViewById(R.id.txtMsg)).setText("Update our new app now and enjoy");
                updateImage.setImageDrawable(VK_SplashScreenActivity.this.getResources().getDrawable(R.drawable.update_img));
                TextView updateButton = updateDialog.findViewById(R.id.txtUpdate);
                updateButton.setText("Update Now");

                // Unlike the install dialog, this one keeps the default cancelable behaviour, so
                // back or an outside touch can dismiss it without pressing the button.
                updateButton.setOnClickListener(new RateAppClickListener(VK_SplashScreenActivity.this));
                updateDialog.show();
                
            }

            @Override
            public void onError(String appLink) {
                
                // appLink is the link handed to the install button. The dialog cannot be cancelled
                // by back or by touching outside it, so only OpenLinkDismissListener dismisses it.
                Dialog installDialog = new Dialog(VK_SplashScreenActivity.this, R.style.FullWidth_Dialog);
                installDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                installDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                installDialog.setCanceledOnTouchOutside(false);
                installDialog.setCancelable(false);
                installDialog.setContentView(R.layout.dialog_update);
                final ImageView updateImage = installDialog.findViewById(R.id.img);
                final ImageView installImage = installDialog.findViewById(R.id.img1);
                updateImage.setVisibility(View.GONE);
                installImage.setVisibility(View.VISIBLE);
                installImage.setImageResource(R.drawable.ic_new_app_install);
                TextView installButton = installDialog.findViewById(R.id.txtUpdate);
                TextView messageView = installDialog.findViewById(R.id.txtMsg);
                ((TextView) installDialog.findViewById(R.id.txtTitle)).setText("Install our new app now and enjoy");
                messageView.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                installButton.setText("Install Now");
                // This tints the button's existing background drawable, so the layout must give
                // txtUpdate a background or getBackground() returns null.
                installButton.getBackground().setTint(Color.parseColor("#00771D"));
                installButton.setOnClickListener(new OpenLinkDismissListener(VK_SplashScreenActivity.this, appLink, installDialog));
                installDialog.show();
            }

            @Override
            public void onFinish() {
                // Retry once the network is back: go on as after the config.
                onStart();
            }
        };
        // The retry dialog uses retry_layout inflated with a null parent and cannot be cancelled.
        // The same instance is shared with SplashPollRunnable, RetryClickListener and
        // ConfigLoadListener.
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View retryView = getLayoutInflater().inflate(R.layout.retry_layout, null);
        dialog.setContentView(retryView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView retryButton = retryView.findViewById(R.id.retry_buttton);

        SharedPreferences sharedPreferences = getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor adPrefsEditor = sharedPreferences.edit();
        // A stored need_internet in "ad_pref" overrides the current needInternet value, which is
        // only the default when the key is absent.
        needInternet = sharedPreferences.getBoolean("need_internet", needInternet);
        // The dialog is shown only when both checkNetwork() is false and internet is required, and
        // canDismiss is cleared in that case.
        if (!checkNetwork() && needInternet) {
            canDismiss = false;
            dialog.show();
        }

        dialog.dismiss();
        handler = new Handler();
        // The poll runnable gets this activity and the retry dialog, and first runs 1000 ms after
        // this post on the handler kept in the handler field.
        pollRunnable = new SplashPollRunnable(this, dialog);
        handler.postDelayed(pollRunnable, 1000);
      
        retryButton.setOnClickListener(new RetryClickListener(this, dialog, adCallback));
        
        AdManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // Apply the remote config settings, then fetch and activate; the listener handles the result.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // With a minimum fetch interval of 1 second, a fetch is allowed almost every launch
        // instead of being served from the throttled cache.
        settingsBuilder.minimumFetchIntervalInSeconds = 1L;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder);
        Tasks.call(remoteConfig.executor, new mb.d_2(remoteConfig, configSettings));

        com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        com.google.firebase.remoteconfig.internal.ConfigMetadataClient fetchMetadata = fetchHandler.frcMetadata;
        long defaultFetchInterval = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        // The interval is read from the config metadata's shared preferences under
        // "minimum_fetch_interval_in_seconds". When nothing is stored, it falls back to
        // ConfigFetchHandler's default interval.
        long minimumFetchInterval = fetchMetadata.sharedPreferences.getLong("minimum_fetch_interval_in_seconds", defaultFetchInterval);
        // The handler's custom headers are copied, so adding the fetch-type header, BASE plus
        // "/1", does not change fetchHandler.customHttpHeaders.
        HashMap headers = new HashMap<>(fetchHandler.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchType.BASE.getValue() + "/1");
        Task cachedConfigTask = fetchHandler.fetchedConfigsCache.get();
        nb.g_2 fetchContinuation = new nb.g_2(fetchHandler, minimumFetchInterval, headers);
        // The fetch chain starts from the fetched-configs cache task and continues on the fetch
        // handler's executor with the interval and headers above.
        Task fetchTask = cachedConfigTask.continueWithTask(fetchHandler.executor, fetchContinuation).onSuccessTask(u_2.INSTANCE, new j5.a_2());
        mb.e_2 activateContinuation = new mb.e_2(0, remoteConfig);
        // Passing the activity as the first argument scopes the complete listener to this
        // activity, so it is removed when the activity stops. ConfigLoadListener runs whether the
        // fetch and activate succeed or fail.
        fetchTask.onSuccessTask(remoteConfig.executor, activateContinuation).addOnCompleteListener(this, new ConfigLoadListener(this, adPrefsEditor, this, adCallback, currentVersionCode, dialog));
        
        }
    }

    @Override
    public final void onBackPressed() {
        this.finish();
        // After finish(), System.exit(0) ends the whole process, so back from the splash leaves
        // the app entirely instead of just closing this screen.
        System.exit(0);
    }

    /** The splash's answers to the config, the retry button and the ad layer. */
    public interface SplashAdCallback extends ConfigCallback {
    }

    /**
     * It always starts exactly one activity, then finishes the splash so back cannot return to it.
     * For example, with screenShow 3 and ODDEVEN 0, it stores 1 and opens the privacy policy; on
     * the next launch ODDEVEN is 1, so it stores 0 and opens the dashboard. Any screenShow other
     * than 1, 2 or 3 goes straight to the dashboard.
     */
    public final void openNextScreen() {

        Intent intent = null;
        if (AdManager.screenShow == 1) {
            intent = new Intent(VK_SplashScreenActivity.this, VK_PrivacyPolicyActivity.class);
        } else if (AdManager.screenShow == 2) {
            // An empty FirstTime means the key was never written. The first launch stores "False"
            // and shows the privacy policy, and later launches go to the dashboard.
            if (AdManager.prefs.getString("FirstTime", "").equalsIgnoreCase("")) {

                SharedPreferences.Editor edit = AdManager.prefs.edit();
                edit.putString("FirstTime", "False");
                // commit() writes synchronously, so the new value is on disk before the next
                // activity starts.
                edit.commit();
                intent = new Intent(VK_SplashScreenActivity.this, VK_PrivacyPolicyActivity.class);
            } else {
                intent = new Intent(VK_SplashScreenActivity.this, VK_DashBoardActivity.class);
            }
        } else if (AdManager.screenShow == 3) {
            if (AdManager.prefs.getInt("ODDEVEN", 0) == 0) {
                SharedPreferences.Editor edit = AdManager.prefs.edit();
                edit.putInt("ODDEVEN", 1);
                edit.commit();
                intent = new Intent(VK_SplashScreenActivity.this, VK_PrivacyPolicyActivity.class);
            } else {
                SharedPreferences.Editor edit = AdManager.prefs.edit();
                edit.putInt("ODDEVEN", 0);
                edit.commit();
                intent = new Intent(VK_SplashScreenActivity.this, VK_DashBoardActivity.class);
            }
        } else {
            intent = new Intent(VK_SplashScreenActivity.this, VK_DashBoardActivity.class);
        }

        startActivity(intent);
        finish();
    }
}
