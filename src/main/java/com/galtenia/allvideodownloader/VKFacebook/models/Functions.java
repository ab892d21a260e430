/*
 * Reads the Facebook session from the shared Prefs store and derives request values from it: the
 * c_user and xs pair parsed out of the cookie string, and the fb_dtsg token scraped from the home
 * page with a network call. It also answers an API-level check and gives the app storage folder.
 */
package com.galtenia.allvideodownloader.VKFacebook.models;

import android.content.Context;
import android.os.Build;

import com.galtenia.allvideodownloader.Utils.AppPaths;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.File;

/**
 * Reads the Facebook session that HomeFragment stores after login (cookie string and user agent)
 * and the values the story requests send with it.
 */
public class Functions {
    Context context;

    public Functions(Context context) {
        this.context = context;
    }

    /** The cookie string of the signed-in session. */
    public String getCookies() {
        return Prefs.getInstance(context).getString("fb_Cookies", "");
    }

    public String getUserAgent() {
        return Prefs.getInstance(context).getString("user_agent", "");
    }

    /** The c_user and xs values of the stored cookie string. */
    public User getUser() {
        String cUser = null, session = null;
        // Parts split on ';', then on the first '=' only, so a value holding '=' stays whole;
        // parts with no '=' are skipped and a missing cookie leaves its field null. Example:
        // "c_user=42; xs=a=b" gives 42 and "a=b".
        for (String part : getCookies().split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length < 2) continue;
            if (pair[0].equals("c_user")) cUser = pair[1];
            if (pair[0].equals("xs")) session = pair[1];
        }
        return new User(cUser, session);
    }

    /** The fb_dtsg form token of the session, read from the signed-in home page; "" if none. */
    public String getFbDtsg() {
        try {
            // A blocking GET, so it must run off the main thread; any failure, including no
            // network, gives an empty string.
            Element token = Jsoup.connect("https://m.facebook.com/").header("cookie", getCookies())
                    .userAgent(getUserAgent()).get().selectFirst("input[name=fb_dtsg]");
            return token == null ? "" : token.attr("value");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean is29orAbove() {
        // API level 29 is Android 10.
        return Build.VERSION.SDK_INT >= 29;
    }

    public File getParentDir() {
        return new File(AppPaths.storagePath);
    }
}
