// Stand-in for Google Mobile Ads (not served here): no ad server; a blank banner that reports
// loaded, and a tap on it reports leaving the app.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
