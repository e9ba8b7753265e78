/*
 * Wraps an IabResult in a checked exception. Every constructor leads into the (IabResult,
 * Exception) one, which uses the result's message as the exception message and keeps the result
 * for getResult.
 */
package com.syvinor.ultra.bestlauncher.base.util;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult result) {
        this(result, (Exception)null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        this.mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() {
        return this.mResult;
    }
}
