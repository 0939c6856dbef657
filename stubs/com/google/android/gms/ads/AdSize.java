// Stand-in for Google Mobile Ads (not served here): no ad server; a blank banner that reports
// loaded, and a tap on it reports leaving the app.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
