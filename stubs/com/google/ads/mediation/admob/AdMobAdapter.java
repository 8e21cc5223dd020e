// Stand-in for the Google Mobile Ads SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: an empty class; the app only uses AdMobAdapter.class as the key for its extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
