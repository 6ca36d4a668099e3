/*
 * Holds app-wide settings in mutable static fields. It also offers a connectivity check and
 * helpers that read and write single values in a private SharedPreferences file named after the
 * app_name string resource. The static lists start empty and are shared by every caller in the
 * process, so whatever fills them must do so before any reader uses them.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppItem;
import meltevio.app.dominmesikhemobilereparing.splashdata.model.AppTab;

public class AppConfig {

    public static ArrayList<AppItem> apps = new ArrayList<>();
    public static ArrayList<AppItem> moreApps = new ArrayList<>();
    public static String storeLinkPrefix = "https://play.google.com/store/app/details?id=";

    public static String fontPath = "font/Shivaji.ttf";
    public static Typeface fontTypeface;

    public static ArrayList<AppTab> tabs = new ArrayList<>();
    public static String appId = "YOUR_APP_ID";
    public static String serverUrl = "http://appserver.example/api/service";
    public static String splashLinkPath = "/app_link/photo_tool_apps_splash";
    public static String exitLinkPath = "/app_link/photo_tool_apps_exit";
    public static String privacyPolicyUrl = "";
    public static String exitImageUrl = "";
    public static boolean showSplash = true;
    /**
     * splashDuration and exitDuration stay 0 until some caller assigns them.
     */
    public static int splashDuration;
    public static int exitDuration;
    public static String appTitle = "Valentine Day Photo Frame";
    public static int defaultTab = 0;
    /**
     * This prefix already ends in "meltevio.app.", so only the rest of the package id may be
     * appended.
     */
    public static String moreAppsLinkPrefix = "https://play.google.com/store/apps/details?id=meltevio.app.";

    /**
     * Returns true only when there is an active network and it reports itself connected; the
     * result is a boxed Boolean but is never null.
     */
    public static Boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    /**
     * commit writes synchronously and blocks the calling thread until the value is stored, and its
     * boolean result is ignored.
     */
    public static void saveString(Context context, String key, String value) {
        String appName = context.getString(R.string.app_name);
        SharedPreferences settings = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        String appName = context.getString(R.string.app_name);
        SharedPreferences settings = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false both for a null context and for a missing key, so an unset flag and a stored
     * false look the same.
     */
    public static boolean getSavedBoolean(Context context, String key) {
        boolean result = false;
        if (context != null) {
            String appName = context.getString(R.string.app_name);
            SharedPreferences settings = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            result = settings.getBoolean(key, false);
        }
        return result;
    }

    /**
     * Returns "" for a null context or a missing key. AppPrefs reads the same file, so a string
     * saved here is visible through AppPrefs.getString, and the other way round.
     */
    public static String getSavedString(Context context, String key) {
        String result = "";
        if (context != null) {
            String appName = context.getString(R.string.app_name);
            SharedPreferences settings = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            result = settings.getString(key, "");
        }
        return result;
    }
}
