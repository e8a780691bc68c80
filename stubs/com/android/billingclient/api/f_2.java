// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the parameters of a product details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final List<String> mSkus;
    final String mType;

    private f_2(List<String> skus, String type) {
        mSkus = skus;
        mType = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> mSkus = new ArrayList<>();
        private String mType;

        public a_2 b(List<String> skus) {
            mSkus = new ArrayList<>(skus);
            return this;
        }

        public a_2 c(String type) {
            mType = type;
            return this;
        }

        public f_2 a() {
            return new f_2(mSkus, mType);
        }
    }
}
