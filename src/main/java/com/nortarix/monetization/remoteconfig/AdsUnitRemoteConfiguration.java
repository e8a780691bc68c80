/*
 * Wraps one mediator together with a copy of remote config values, and turns an ad type into that
 * mediator's ad unit id by picking the matching config key and reading its string value.
 */
package com.nortarix.monetization.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;

import java.util.HashMap;
import java.util.Map;

public class AdsUnitRemoteConfiguration {
    private final Map<String, FirebaseRemoteConfigValue> mValues;
    private final AdsModule.Mediators                           mMediator;

    /**
     * The map is copied into a new HashMap, so later changes to the caller's map do not alter the
     * values seen here; the value objects themselves are shared, not copied.
     */
    AdsUnitRemoteConfiguration(AdsModule.Mediators mediator, Map<String, FirebaseRemoteConfigValue> values){
        mValues = new HashMap<>(values);
        mMediator = mediator;
    }


    /**
     * Returns null when the ad type has no case below or when the values map has no entry for the
     * chosen key.
     */
    public String getAdUnit(AdType adType) {
        String key = null;
        switch (adType) {
            case INTERSTITIAL:
                key = RemoteConfigKeys.Ads.ADMOB_INTER_UNIT_ID;
                break;
            case BANNER:
                key = RemoteConfigKeys.Ads.ADMOB_BANNER_UNIT_ID;
                break;
            case VIDEO:
                key = RemoteConfigKeys.Ads.ADMOB_VIDEO_UNIT_ID;
                break;
            case NATIVE_INTER:
                key = RemoteConfigKeys.Ads.ADMOB_NATIVE_INTER_UNIT_ID;
                break;
            case NATIVE_BANNER:
                key = RemoteConfigKeys.Ads.ADMOB_NATIVE_BANNER_UNIT_ID;
                break;
            case NATIVE_SESSION_START:
                key = RemoteConfigKeys.Ads.ADMOB_NATIVE_SESSION_START_UNIT_ID;
                break;
        }

        if(key!=null){
            FirebaseRemoteConfigValue firebaseRemoteConfigValue = mValues.get(key);
            if(firebaseRemoteConfigValue!=null) return firebaseRemoteConfigValue.asString();
        }
        return null;
    }

    public AdsModule.Mediators getMediator(){return mMediator;}

}
