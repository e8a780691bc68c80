// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an error with a code, a message and a domain.
package com.google.android.gms.ads;

public class AdError {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", message=" + mMessage + ", domain=" + mDomain + "}";
    }
}
