/*
 * Plain holder for the three stored login values so they travel together.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.instawithlogin;

import androidx.annotation.Keep;

/**
 * The stored Instagram login: user id and session id cookies, and "true"/"false" for logged in.
 */
@Keep
public class ModelInstagramPref {

    public String PREFERENCE_USERID;
    public String PREFERENCE_SESSIONID;
    /**
     * The logged-in flag is kept as text, not as a boolean, so readers compare strings.
     */
    public String PREFERENCE_ISINSTAGRAMLOGEDIN;

    /**
     * Takes user id, session id, then logged-in flag; swapping two of these Strings still
     * compiles.
     */
    public ModelInstagramPref(String userId, String sessionId, String isLoggedIn) {
        this.PREFERENCE_USERID = userId;
        this.PREFERENCE_SESSIONID = sessionId;
        this.PREFERENCE_ISINSTAGRAMLOGEDIN = isLoggedIn;
    }
}
