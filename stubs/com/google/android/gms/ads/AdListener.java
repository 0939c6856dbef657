// Stand-in for Google Mobile Ads (not served here): no ad server; a blank banner that reports
// loaded, and a tap on it reports leaving the app.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }
}
