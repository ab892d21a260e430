/*
 * Keeps the Facebook screens' values in the private FBPref file: the story tray as a Gson JSON
 * array under "stories", permission states as ints keyed by permission name, and free string
 * pairs. Writes use apply, so they return before the disk write ends.
 */
package com.galtenia.allvideodownloader.VKFacebook.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook screens' own preferences: the last story tray, permission states and plain values.
 */
public class FBPref {
    SharedPreferences preferences;

    public FBPref(Context context) {
        preferences = context.getSharedPreferences("FBPref", Context.MODE_PRIVATE);
    }

    public void saveStories(List<StoryModel> stories) {
        preferences.edit().putString("stories", new Gson().toJson(stories)).apply();
    }

    public List<StoryModel> getSavedStories() {
        // Nothing saved reads as "[]", which gives an empty list; a stored JSON null makes Gson
        // return null, which is turned into an empty list below.
        List<StoryModel> stories = new Gson().fromJson(preferences.getString("stories", "[]"),
                new TypeToken<ArrayList<StoryModel>>() { }.getType());
        return stories == null ? new ArrayList<>() : stories;
    }

    public int getPermissionState(String permission) {
        // A permission that was never stored reads as 0.
        return preferences.getInt(permission, 0);
    }

    public String read(String key) {
        return preferences.getString(key, null);
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
