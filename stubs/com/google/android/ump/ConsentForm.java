// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: holds only the listener type that UserMessagingPlatform's form methods call back.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** @param formError null when the form completed without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
