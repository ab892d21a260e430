package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

import java.security.MessageDigest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import config.ConfigCipher;

import org.json.JSONObject;

/**
 * On success, reads app_needInternet from the decrypted config into needInternet and the need_internet
 * preference, then passes the config to AdManager.
 */
public final class ConfigLoadListener implements OnCompleteListener<Boolean> {

    public final ADS_SplashActivity activity;
    public final SharedPreferences.Editor editor;
    public final Activity hostActivity;
    public final ConfigCallback callback;
    public final int versionCode;
    public final Dialog dialog;

    public ConfigLoadListener(ADS_SplashActivity splashActivity, SharedPreferences.Editor editor,
                              Activity hostActivity, VK_SplashScreenActivity.SplashAdCallback callback,
                              int versionCode, Dialog dialog) {
        this.activity = splashActivity;
        this.editor = editor;
        this.hostActivity = hostActivity;
        this.callback = callback;
        this.versionCode = versionCode;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            try {
                String config;
                // The config is looked up by the SHA hash of the signing certificates, with a fixed fallback key.
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
                    // Key is "SHA" followed by the lowercase hex digest of each signing
                    // certificate, concatenated in signature order.
                    StringBuilder sb = new StringBuilder("SHA");
                    for (Signature signature : packageInfo.signatures) {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                        messageDigest.update(signature.toByteArray());
                        for (byte digestByte : messageDigest.digest()) {
                            // Masking with 255 stops sign extension, and single digits are padded:
                            // byte -1 gives "ff", byte 10 gives "0a".
                            String hexString = Integer.toHexString(digestByte & 255);
                            if (hexString.length() == 1) {
                                sb.append("0");
                            }
                            sb.append(hexString);
                        }
                    }
                    config = ConfigCipher.getInstance().decrypt(sb.toString());
                } catch (Exception e) {
                    config = ConfigCipher.getInstance().decrypt("videodownloader");
                }
                // An empty result also uses the fixed key; a result that is not JSON throws into
                // the outer catch.
                if (config.isEmpty()) {
                    config = ConfigCipher.getInstance().decrypt("videodownloader");
                }
                String needInternetValue = new JSONObject(config).getString("app_needInternet");
                // Only the last character counts, so "1" and "01" both set needInternet true.
                activity.needInternet = needInternetValue.endsWith("1");
                editor.putBoolean("need_internet", activity.needInternet).apply();
                AdManager.getInstance(hostActivity);
                AdManager.applyRemoteConfig(config, new ConfigCallback() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onError(String str) {
                        callback.onError(str);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onMessage(String str) {
                        callback.onMessage(str);
                    }
                }, versionCode);
                // Success ends here; the onStart call at the end runs only on a failure with
                // needInternet false.
                return;
            } catch (Exception e) {
                // With needInternet true, the dialog is hidden and a new Handler and poller are
                // stored in handler and pollRunnable; neither is posted here and callback.onStart
                // is not called.
                if (activity.needInternet) {
                    dialog.dismiss();
                    activity.handler = new Handler();
                    activity.pollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (activity.checkNetwork()) {
                                activity.canDismiss = true;
                            } else {
                                dialog.show();
                                activity.canDismiss = false;
                            }
                            activity.handler.postDelayed(this, 1000L);
                        }
                    };
                    return;
                }
            }
        } else if (activity.needInternet) {
            dialog.dismiss();
            activity.handler = new Handler();
            activity.pollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (activity.checkNetwork()) {
                        activity.canDismiss = true;
                    } else {
                        dialog.show();
                        activity.canDismiss = false;
                    }
                    activity.handler.postDelayed(this, 1000L);
                }
            };
            return;
        }
        // Reached when the task failed or the config failed with needInternet false; continues without a
        // remote config.
        callback.onStart();
    }
}
