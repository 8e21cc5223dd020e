// Stand-in for the Google Mobile Ads SDK class of the same name (not served by any registry here): only the members this app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
