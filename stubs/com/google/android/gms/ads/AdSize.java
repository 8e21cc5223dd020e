// Stand-in for the Google Mobile Ads SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: a plain width x height pair in dp. The adaptive banner size keeps the requested width
// and always has a height of 50 dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private static final int ADAPTIVE_BANNER_HEIGHT_DP = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, ADAPTIVE_BANNER_HEIGHT_DP);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
