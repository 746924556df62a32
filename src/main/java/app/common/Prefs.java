/*
 * Static wrapper over the default SharedPreferences. init stores the store and one editor in
 * static fields, and the typed getters and putters go through them. Every put commits at once.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    private final static String TAG = Prefs.class
            .getSimpleName();
    /**
     * Both null until init runs; any getter or putter called earlier throws NullPointerException.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;


    public static void init(
            Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public static boolean getBooleanPref(
            String key,
            boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getStringPref(
            String key,
            String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static int getIntPref(
            String key,
            int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static float getFloatPref(
            String key,
            float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static void putBooleanPref(
            String key,
            boolean newValue) {
        editor.putBoolean(key, newValue);
        // commit writes synchronously on the calling thread; its boolean result is ignored, so a
        // failed write goes unreported.
        editor.commit();
    }

    public static void putIntPref(
            String key,
            int newValue) {


        editor.putInt(key, newValue);
        editor.commit();
    }

    /**
     * Returns the value it stored, so a caller can save it and use it in one expression.
     */
    public static float putFloatPref(
            String key,
            float newValue) {


        editor.putFloat(key, newValue);
        editor.commit();
        return newValue;
    }

}
