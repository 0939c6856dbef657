package com.braromex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

public class Utils {

    /**
     * One day in milliseconds: no ad is shown this long after the user left the app through one.
     */
    private static final long TIME_NO_ADS = 24 * 60 * 60 * 1000L;

    public static void gotoMarket(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isShouldBeShowAds(Context context) {
        // A missing key reads as 0, so ads are shown.
        long lastTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("last_time_ads", 0);
        return System.currentTimeMillis() - lastTime >= TIME_NO_ADS;
    }
}
