/*
 * Holds fallback values for ad-related remote config settings, grouped under Ads; two of them copy
 * build flags from AppConfig, so those fallbacks follow the build.
 */
package com.nortarix.monetization.remoteconfig;

import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AppConfig;

public abstract class RemoteConfigDefaultValues {

    public static abstract class Ads {

        /**
         * The package-private members can be read only within this package, while the public ones
         * are also readable from other packages.
         */
        static final boolean ENABLE_INACTIVE_INTERSTITIAL = true;
        static final int INACTIVE_INTERSTITIAL_COOL_DOWN = 90;
        static final int SUPER_BOOST_MAX_LEVEL = 5;
        static final int SUPER_BOOST_MAX_STEP = 2;
        static final int INTERSTITIAL_COOL_DOWN = 90;
        static final AdsModule.Mediators WATER_FALL_MEDIATOR_PRIORITY = AdsModule.Mediators.AdMob;
        static final boolean USE_PRE_INTER_LAYER = true;
        public static final boolean ENABLE_WATER_FALL = AppConfig.ENABLE_WATER_FALL;
        public static final int MIN_LEVEL_TO_SHOW_INTERSTITIAL_FROM = 0;
        public static final boolean USE_NATIVE_ADS = AppConfig.ENABLE_NATIVE_ADS;

    }

}
