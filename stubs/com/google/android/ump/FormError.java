// Stand-in for the Google User Messaging Platform (consent) SDK class of the same name (not served by any registry here): only the members this app calls.
// Behaviour: holds an error code and a message. The stand-ins never fail, so none is ever created by them.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
