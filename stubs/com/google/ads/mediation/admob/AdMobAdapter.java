// Stand-in for the Google Mobile Ads SDK's AdMob adapter (com.google.ads.mediation.admob): the class that keys
// AdMob's extras bundle in an AdRequest and names the adapter that served a stand-in ad.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
