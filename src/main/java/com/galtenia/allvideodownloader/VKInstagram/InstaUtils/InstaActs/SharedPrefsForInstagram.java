/*
 * Keeps the Instagram session in its own SharedPreferences file as three strings and converts it
 * to and from ModelInstagramPref. The login flag is stored as the text "true" or "false", not as a
 * boolean, so readers compare strings.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin.ModelInstagramPref;

/**
 * The Instagram session the post downloader sends (user id and session id cookies) and whether a
 * login was made; nothing stored reads as logged out.
 */
public class SharedPrefsForInstagram {

    private static final String USERID = "PREFERENCE_USERID";
    private static final String SESSIONID = "PREFERENCE_SESSIONID";
    private static final String ISINSTAGRAMLOGEDIN = "PREFERENCE_ISINSTAGRAMLOGEDIN";
    private final SharedPreferences preferences;

    public SharedPrefsForInstagram(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("SharedPrefsForInstagram", Context.MODE_PRIVATE);
    }

    public static SharedPrefsForInstagram getInstance() {
        // Uses the application context held by MyApplication, so no Context has to be passed; that
        // field must be set before the first call.
        return new SharedPrefsForInstagram(MyApplication.appContext);
    }

    public ModelInstagramPref getPreference() {
        // The defaults, empty ids and "false", are the logged-out state.
        return new ModelInstagramPref(preferences.getString(USERID, ""), preferences.getString(SESSIONID, ""),
                preferences.getString(ISINSTAGRAMLOGEDIN, "false"));
    }

    public void setPreference(ModelInstagramPref preference) {
        // All three keys go through one editor and one apply, so they are written together.
        preferences.edit().putString(USERID, preference.PREFERENCE_USERID)
                .putString(SESSIONID, preference.PREFERENCE_SESSIONID)
                .putString(ISINSTAGRAMLOGEDIN, preference.PREFERENCE_ISINSTAGRAMLOGEDIN).apply();
    }

    public void clearSharePrefs() {
        // Clears this file only; the shared Prefs store keeps its own Instagram keys.
        preferences.edit().clear().apply();
    }
}
