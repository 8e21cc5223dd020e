// Stand-in for the Google Mobile Ads SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: every callback is an empty method, for the app to override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
