// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): a bought item.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    private final ArrayList<String> mSkus = new ArrayList<>();
    private final String mToken;

    public Purchase(String sku, String token) {
        mSkus.add(sku);
        mToken = token;
    }

    /** The purchase token. */
    public String b() {
        return mToken;
    }

    /** The bought skus. */
    public ArrayList<String> d() {
        return mSkus;
    }
}
