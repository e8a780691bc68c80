// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the settings in use.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings mConfigSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        mConfigSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return mConfigSettings;
    }
}
