// Stand-in for the Google Mobile Ads SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: an empty marker; MobileAds.initialize() passes an instance of it to the listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
