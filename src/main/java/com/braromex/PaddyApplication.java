package com.braromex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mrsolide.cleaner.R;

public class PaddyApplication extends Application {

    private Tracker mTracker;

    /**
     * The app's one tracker, made on first use with the tracking id from the resources.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
