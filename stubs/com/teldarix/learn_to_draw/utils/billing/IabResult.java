// Stand-in for Google Play in-app billing (the result of a billing operation); the real billing
// service is not here. Response 0 is success, any other response is a failure.
package com.teldarix.learn_to_draw.utils.billing;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isFailure() {
        return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
