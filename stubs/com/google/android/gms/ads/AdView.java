/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which no registry reached here serves:
 * there is no ad server, so a loaded request shows a plain "Ad" placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // The real banner is a ViewGroup that fetches asynchronously and needs ad size and unit ID
        // set.
        setText("Ad");
    }
}
