/*
 * Thin wrapper over the app-wide "Prefs" SharedPreferences file that holds both login sessions.
 * Each getInstance call builds a new wrapper over the same store, so values written through one
 * are seen by all. Writes use apply and return before the disk write ends.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's login store (Instagram: IsInstaLogin, user_id, session_id, Cookies, csrf; Facebook:
 * IsFbLogin, fb_Cookies, user_agent), kept in one SharedPreferences file.
 */
public final class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        // The application context keeps the wrapper from holding on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /** The store of the context's application (the platform keeps one SharedPreferences per name). */
    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public boolean getBoolean(String key) {
        // An unset flag reads as false, so a fresh install counts as logged out.
        return preferences.getBoolean(key, false);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clearSharePrefs() {
        // Clears every key at once, the Instagram and the Facebook login alike.
        preferences.edit().clear().apply();
    }
}
