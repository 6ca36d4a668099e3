/*
 * Lazily creates a single AppPrefs that reads and writes strings in the same SharedPreferences
 * file that AppConfig uses.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.util;

import android.content.Context;
import android.content.SharedPreferences;

import meltevio.app.dominmesikhemobilereparing.R;

public class AppPrefs {

    public static String appName;
    private static AppPrefs instance;
    private static Context context;

    /**
     * Each call replaces the static context and app name, so later reads and writes use the
     * context from the most recent call.
     */
    public static AppPrefs getInstance(Context context) {
        AppPrefs.context = context;
        appName = context.getString(R.string.app_name);

        if (instance == null) {
            instance = new AppPrefs();
        }

        return instance;
    }

    public String getString(String key) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        return "";
    }

    /**
     * Requires a prior getInstance call, since it uses the static context directly.
     */
    public void putString(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }
}
