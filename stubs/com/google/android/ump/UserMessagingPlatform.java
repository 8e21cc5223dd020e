// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: getConsentInformation() returns one shared ConsentInformation for the whole process.
// loadAndShowConsentFormIfRequired() and showPrivacyOptionsForm() show nothing and call the
// listener with a null FormError (completed, no error) at once, before returning.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }

    public static void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }
}
