// Stand-in for the Unity Ads SDK (com.unity3d.ads): reports the SDK version this build was written against.
package com.unity3d.ads;

public class UnityAds {
    private static final String VERSION = "3.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
