// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: an empty value object built by its Builder.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {

        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
