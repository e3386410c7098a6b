/*
 * Thin static wrapper over one private SharedPreferences file. Every getter and setter reopens
 * that file by name from the given Context. Getters return the stored value, or the caller's
 * default when the key is absent. Setters write one key through a fresh editor and commit() it.
 * The public String fields are key names for callers to pass in.
 */
package com.evvirio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {


    public static String USER_NAME = "username";
    public static String PASSWORD = "password";
    public static String REMEBER_ME = "remember me";
    public static String ISLOGIN = "isLogin";

    /**
     * All values share this one file, so a key name used with two types collides, and reading it
     * with the other type's getter throws ClassCastException.
     */
    private static String PREFERENCE_FILE_NAME = "application_preferences_EvviRio";

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE makes the file accessible only to this app.
        return context.getSharedPreferences(PREFERENCE_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
        return getSharedPreferences(context).edit();
    }


    public static boolean getBoolean(String keyName, boolean defaultValue,
                                     Context context) {
        // Returns defaultValue when the key has never been set.
        return getSharedPreferences(context).getBoolean(keyName, defaultValue);
    }

    /**
     * save data in sharedpref
     */
    public static void setBoolean(String keyName, boolean value,
                                  Context context) {
        // commit() writes synchronously on the calling thread and returns whether it succeeded;
        // that result is discarded here.
        getSharedPreferencesEditor(context).putBoolean(keyName, value).commit();
    }

    public static int getInt(String keyName, int defaultValue, Context context) {
        return getSharedPreferences(context).getInt(keyName, defaultValue);
    }

    /**
     * save data in sharedpref
     */
    public static void setInt(String keyName, int value, Context context) {
        getSharedPreferencesEditor(context).putInt(keyName, value).commit();
    }

    public static String getString(String keyName, String defaultValue,
                                   Context context) {
        return getSharedPreferences(context).getString(keyName, defaultValue);
    }

    /**
     * save data in sharedpref
     */
    public static void setString(String keyName, String value, Context context) {
        getSharedPreferencesEditor(context).putString(keyName, value).commit();
    }

    public static float getFloat(String keyName, float defaultValue,
                                 Context context) {
        return getSharedPreferences(context).getFloat(keyName, defaultValue);
    }

    /**
     * save data in sharedpref
     */

    public static void setFloat(String keyName, float value, Context context) {
        getSharedPreferencesEditor(context).putFloat(keyName, value).commit();
    }

    public static long getLong(String keyName, long defaultValue, Context context) {
        return getSharedPreferences(context).getLong(keyName, defaultValue);
    }

    /**
     * save data in sharedpref
     */
    public static void setLong(String keyName, long value, Context context) {
        getSharedPreferencesEditor(context).putLong(keyName, value).commit();
    }
}
