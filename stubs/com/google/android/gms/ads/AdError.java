// Stand-in for the Google Mobile Ads SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: holds a message. The stand-ins never fail, so none is ever created by them.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
