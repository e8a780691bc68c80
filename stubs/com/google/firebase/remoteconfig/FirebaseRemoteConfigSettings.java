// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): fetch settings as built by the app.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    private final long mMinimumFetchIntervalInSeconds;
    private final boolean mDeveloperModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        mMinimumFetchIntervalInSeconds = builder.mMinimumFetchIntervalInSeconds;
        mDeveloperModeEnabled = builder.mDeveloperModeEnabled;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return mMinimumFetchIntervalInSeconds;
    }

    /** False unless the builder turned it on. */
    public boolean isDeveloperModeEnabled() {
        return mDeveloperModeEnabled;
    }

    public static class Builder {
        // 12 hours unless set.
        private long mMinimumFetchIntervalInSeconds = 12 * 60 * 60;
        private boolean mDeveloperModeEnabled;

        /**
         * Negative values are kept here; the library's builder throws IllegalArgumentException for
         * them.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            mMinimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public Builder setDeveloperModeEnabled(boolean enabled) {
            mDeveloperModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
