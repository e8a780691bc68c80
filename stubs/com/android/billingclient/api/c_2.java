// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the parameters of a purchase flow.
package com.android.billingclient.api;

public class c_2 {
    final SkuDetails mSkuDetails;

    private c_2(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private SkuDetails mSkuDetails;

        public a_2 b(SkuDetails skuDetails) {
            mSkuDetails = skuDetails;
            return this;
        }

        public c_2 a() {
            return new c_2(mSkuDetails);
        }
    }
}
