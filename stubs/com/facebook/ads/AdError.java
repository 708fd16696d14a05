// Stand-in for Audience Network's load error (com.facebook.ads.AdError); the Facebook Audience
// Network SDK is not served, and the stand-in's loads do not fail, so none is made.
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
