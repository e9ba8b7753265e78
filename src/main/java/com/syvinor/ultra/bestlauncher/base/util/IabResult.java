package com.syvinor.ultra.bestlauncher.base.util;

/**
 * The outcome of a billing call: a response code (0 is success) and a readable message.
 */
public class IabResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == BILLING_RESPONSE_RESULT_OK;
    }
}
