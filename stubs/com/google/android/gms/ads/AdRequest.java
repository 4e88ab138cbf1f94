/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry reached here serves:
 * only the members the app calls, with no ad server behind them.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            // Carries nothing, unlike the real builder, which also takes keywords and test
            // devices.
            return new AdRequest();
        }
    }
}
