/*
 * Keeps string values by key in one private SharedPreferences file, reached through any Context
 * passed in.
 */
package com.torlaza.indiadials.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareprefManager {
    /** The same preferences that Support reads its questions from. */
    public static final String SHARED_PREF_NAME = "Login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setExamData(String key, String value, Context context) {
        // apply saves in the background, but getExamData sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getExamData(String key, Context context) {
        // null for a key never stored, e.g. TOKEN before sign-in.
        return prefs(context).getString(key, null);
    }
}
