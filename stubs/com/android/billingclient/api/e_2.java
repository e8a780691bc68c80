// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the result of a billing call.
package com.android.billingclient.api;

public class e_2 {
    private final int mResponseCode;

    public e_2(int responseCode) {
        mResponseCode = responseCode;
    }

    /** The response code: 0 OK, 1 USER_CANCELED, 4 ITEM_UNAVAILABLE, 7 ITEM_ALREADY_OWNED, 8 ITEM_NOT_OWNED, -1 SERVICE_DISCONNECTED. */
    public int a() {
        return mResponseCode;
    }
}
