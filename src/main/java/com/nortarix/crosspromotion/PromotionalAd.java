package com.nortarix.crosspromotion;

/**
 * A promoted app: its package name and its store link.
 */
public class PromotionalAd {
    private final String mPackageName;
    private final String mStoreLink;

    public PromotionalAd(String packageName, String storeLink) {
        mPackageName = packageName;
        mStoreLink = storeLink;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getStoreLink() {
        return mStoreLink;
    }
}
