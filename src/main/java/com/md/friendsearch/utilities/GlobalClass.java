/*
 * Static helpers: native string getters, a random whole number, a connectivity check and a plain
 * screen opener.
 */
package com.md.friendsearch.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared helpers. The server's addresses and form field names come from native-lib, which
 * SplashActivity loads.
 */
public class GlobalClass {

    /**
     * These native getters throw UnsatisfiedLinkError if they are called before the library is
     * loaded.
     */
    public static native String appinstallationurl();

    public static native String appupdate();

    public static native String uap1();

    public static native String uap2();

    public static native String getpp();

    /** A whole number from min to max, both included, as a double. */
    public static double randomBetween(double min, double max) {
        // Math.random is in [0, 1), so with min 1 and max 6 a draw of 0.99 gives floor(1 + 5.94) =
        // 6, the highest value possible.
        return Math.floor(min + Math.random() * (max - min + 1));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void openActivity(Activity activity, Class target) {
        activity.startActivity(new Intent(activity, target));
    }
}
