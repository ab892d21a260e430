/*
 * Keeps on/off flags in the private MY_PREFS preferences file, which is separate from the
 * package-named file MyApplication opens. A flag can only be switched on here, and a flag never
 * set reads as false.
 */
package com.galtenia.allvideodownloader.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class PrefsHelper {
    public static boolean isPrefEnabled(@NonNull FragmentActivity activity, String prefName) {
        return activity
                .getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                .getBoolean(prefName, false);
    }

    public static void setPrefTrue(@NonNull Context activity, String prefName) {
        SharedPreferences.Editor editor = activity
                .getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(prefName, true);
        // commit writes synchronously, so the flag is stored by the time this returns.
        editor.commit();
    }
}
