/*
 * Stand-in for the Google Mobile Ads SDK's interstitial, which no registry reached here serves:
 * with nothing to fetch, loadAd leaves an ad loaded at once and show() uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        // Loaded at once, whereas the real SDK loads asynchronously and reports through an
        // AdListener.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Only clears the flag, whereas the real call displays a full-screen ad.
        loaded = false;
    }
}
