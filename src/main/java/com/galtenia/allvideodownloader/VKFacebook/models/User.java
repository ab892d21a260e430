/*
 * Holds a c_user value and a session cookie string as public fields set by the constructor.
 */
package com.galtenia.allvideodownloader.VKFacebook.models;

public class User {
    public String c_user,sessionCookie;

    public User(String c_user, String sessionCookie) {
        this.c_user = c_user;
        this.sessionCookie = sessionCookie;
    }
}
