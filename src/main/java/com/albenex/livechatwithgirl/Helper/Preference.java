/*
 * Reads and writes the app's settings in one private SharedPreferences file. Every getter and
 * setter goes through get, so all keys share that file.
 */
package com.albenex.livechatwithgirl.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings ("Loging", "ProfileId", "personProfile", ...) in one SharedPreferences
 * file; an unset key reads as false, 0 or "".
 */
public class Preference {

    private static SharedPreferences get(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Each call looks up the file by
        // its name.
        return context.getSharedPreferences("livechat_pref", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
