/*
 * Collects the string keys under which ad settings are stored in remote config, grouped in the Ads
 * namespace. Lookups use the string values, not the constant names, so changing a value detaches
 * it from config already published under the old key.
 */
package com.nortarix.monetization.remoteconfig;

public abstract class RemoteConfigKeys {

    public abstract class Ads {

        /**
         * Only these first three keys are public; the rest are visible only inside this package,
         * for example to AdsUnitRemoteConfiguration.
         */
        public static final String KEY_WATER_FALL = "enable_water_fall";
        public static final String MIN_LEVEL_TO_SHOW_INTERSTITIAL_FROM = "min_level_to_show_interstitial_from";
        public static final String USE_NATIVE_ADS = "use_native_ads";
        static final String ADMOB_INTER_UNIT_ID = "admob_inter_unit_id";
        static final String ADMOB_BANNER_UNIT_ID = "admob_banner_unit_id";
        static final String INTERSTITIAL_COOL_DOWN = "interstitial_cool_down";
        static final String INACTIVE_INTERSTITIAL_COOL_DOWN = "inactive_interstitial_cool_down";
        static final String USE_INACTIVE_INTERSTITIAL = "use_inactive_interstitial";
        static final String USE_PRE_INTERSTITIAL_LAYER = "use_pre_interstitial_layer";
        static final String SUPPER_BOOST_MAX_STEP = "supper_boost_max_step";
        static final String ADMOB_VIDEO_UNIT_ID = "admob_video_unit_id";
        static final String ADMOB_NATIVE_INTER_UNIT_ID = "admob_native_inter_unit_id";
        static final String ADMOB_NATIVE_BANNER_UNIT_ID = "admob_native_banner_unit_id";
        static final String ADMOB_NATIVE_SESSION_START_UNIT_ID = "admob_native_session_start_unit_id";

        static final String SUPPER_BOOST_MAX_LEVEL = "supper_boost_max_lvl";
        static final String WATER_MEDIATOR_PRIORITY = "water_fall_mediator_priority";


    }
}
