// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): global request settings (child-directed tag).
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    /**
     * Only the child-directed tag is kept here. The SDK's configuration also carries test device
     * ids, the under-age tag and the maximum content rating.
     */
    private final int mTagForChildDirectedTreatment;

    private RequestConfiguration(int tagForChildDirectedTreatment) {
        mTagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public int getTagForChildDirectedTreatment() {
        return mTagForChildDirectedTreatment;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(mTagForChildDirectedTreatment);
    }

    public static class Builder {
        private int mTag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;

        public Builder setTagForChildDirectedTreatment(int tag) {
            mTag = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(mTag);
        }
    }
}
