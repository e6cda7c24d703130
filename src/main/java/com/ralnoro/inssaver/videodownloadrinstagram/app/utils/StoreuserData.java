/*
 * Reads and writes typed values in one private SharedPreferences file whose name is derived from
 * the package name. Every getter and setter reopens that file, and missing keys read as false, 0
 * or an empty string.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreuserData {

    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * Static, and rewritten by every constructor from the same package name, so all instances use
     * the same file.
     */
    private static  String APP_KEY;


    public StoreuserData(Context context) {
        this.context = context;
        APP_KEY=context.getPackageName().replace("\\.","_").toLowerCase();
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    public boolean getBoolean(String key) {
        sharedPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        // A missing key reads as false; a key stored with a different type throws
        // ClassCastException.
        return sharedPreferences.getBoolean(key, false);
    }


    public void setInt(String key, int value) {
        sharedPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        sharedPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    public void setString(String key, String value) {
        sharedPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        sharedPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null.
        return sharedPreferences.getString(key, "");
    }


}
