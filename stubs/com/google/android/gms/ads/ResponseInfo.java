// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): which adapter served a loaded ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mMediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        mMediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mMediationAdapterClassName;
    }
}
