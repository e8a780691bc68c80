// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): one product of the store catalogue.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mPrice;
    private final String mCurrency;

    public SkuDetails(String sku, String price, String currency) {
        mSku = sku;
        mPrice = price;
        mCurrency = currency;
    }

    /** The formatted price. */
    public String a() {
        return mPrice;
    }

    /** The price's currency code. */
    public String b() {
        return mCurrency;
    }

    /** The product id. */
    public String c() {
        return mSku;
    }
}
