/*
 * Collects the string keys used to look up remote configuration values, along with the value each
 * key falls back to. Top-level keys are paired with defaults in KEY_VALUE and push-notification
 * keys in PushNotifications.DEFAULT_VALUES, while the Ads group holds key names only, with no
 * entry in either map. Both maps are filled once when the class initializes and then wrapped
 * read-only, so readers can share them, but any put on them throws UnsupportedOperationException.
 * Each default's Java type (Boolean, Integer or String) comes from the literal it is given, and
 * readers must cast to exactly that type.
 */
package com.nortarix.global_module.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote config keys and their default values.
 */
public abstract class RemoteConfigKeys {

    //region General
    public static final String USER_INACTIVE_INTER = "user_inactive_inter";
    /**
     * Only the string literal is used at lookup. Renaming a Java constant changes nothing
     * remotely, while editing a literal changes the remote key. KEY_VALUE is filled through the
     * constants, so its default follows the new text automatically.
     */
    public static final String USER_INACTIVE_INTER_SESSION_LIMIT = "user_inactive_inter_session_limit";
    /**
     * KEY_VALUE gives this flag false, so it reads false until a remote value overrides it.
     */
    public static final String ANZU_ADS_ACTIVE = "anzu_ads_active";
    public static final String INTER_ON_START_ACTIVE = "inter_on_start_active";
    /**
     * The default 5 is autoboxed to Integer. A reader casting
     * KEY_VALUE.get(MINIMUM_LEVEL_TO_SHOW_DAILY_BONUS) to Integer gets 5, but casting it to Long
     * throws ClassCastException.
     */
    public static final String MINIMUM_LEVEL_TO_SHOW_DAILY_BONUS = "minimum_level_to_show_daily_bonus";

    /**
     * The constant's name and its text differ. Lookups use the text "fake_no_fill_for_rv", never
     * the constant name.
     */
    public static final String FAKE_NO_FILL_RV = "fake_no_fill_for_rv";

    /**
     * One of only three top-level keys whose default is true. The others are OFFLINE_GIFT_ACTIVE
     * and APPSFLYER_IN_APP_VALIDATION.
     */
    public static final String APP_OPEN_AD_ACTIVE = "app_open_active";

    /**
     * The number and its on/off flag come as a pair. The number defaults to the Integer 50, in the
     * unit its name gives, and the flag below defaults to false.
     */
    public static final String EXPIRATION_TIME_FOR_INTERSTITIALS_MINUTES = "expiration_time_for_interstitials_minutes";
    public static final String EXPIRATION_FOR_INTERSTITIALS_ACTIVE = "expiration_for_interstitials_active";

    /**
     * The same pairing is used for rewarded video: the time defaults to the Integer 50 and the
     * flag to false, matching the interstitial pair above.
     */
    public static final String EXPIRATION_TIME_FOR_RV_MINUTES = "expiration_time_for_rv_minutes";
    public static final String EXPIRATION_FOR_RV_ACTIVE = "expiration_for_rv_active";

    /**
     * The remote key text "show_interstitial_on_exit_game" is longer than the constant name, and
     * it defaults to false.
     */
    public static final String SHOW_INTER_ON_EXIT = "show_interstitial_on_exit_game";

    public static final String OFFLINE_GIFT_ACTIVE = "offline_gift_active";

    public static final String RV_SCALE_ACTIVE = "rv_scale_active";

    /**
     * The default is the Integer 1. Alongside it, RV_SCALE_ACTIVE defaults to false and
     * RV_SCALE_SEGMENT to the String "CPI".
     */
    public static final String RV_SCALE_ON_X_WINS = "rv_scale_on_x_wins";

    /**
     * This key holds a String, not a flag. A reader must cast its value to String, and its default
     * is "CPI".
     */
    public static final String RV_SCALE_SEGMENT = "rv_scale_segment";

    /**
     * The name reads like a flag, but the default is the Integer 10. Casting this value to Boolean
     * throws ClassCastException.
     */
    public static final String SHOW_WEB_DIALOG_EACH_SESSION = "show_web_dialog_each_session";

    /**
     * This key defaults to the String "NONE", and the active flag below defaults to false.
     */
    public static final String ABC_TEST_CONS_OOM_GROUP = "abc_test_cons_oom_group";

    public static final String ABC_TEST_CONS_OOM_ACTIVE = "abc_test_cons_oom_active";

    //endregion

    //region Promotions

    public static final String SHOW_RV_WITH_FIREBALL_START_GAME = "show_rv_with_fireball_start_game";
    /**
     * The count defaults to the Integer 3, and the minimum level below defaults to 5. The flag
     * SHOW_RV_WITH_FIREBALL_START_GAME that goes with them defaults to false.
     */
    public static final String NUM_TIMES_TO_SHOW_RV_WITH_FIREBALL_START_GAME = "num_times_to_show_rv_with_fireball_start_game";
    public static final String RV_WITH_FIREBALL_START_GAME_MIN_LEVEL = "rv_with_fireball_start_game_min_level";

    /**
     * Defaults to false, like every other flag in this region.
     */
    public static final String SHOW_STATIC_INTER = "show_static_inter";

    public static final String BUBBLES_HERO_ACTIVE = "bubbles_hero_active";


    /**
     * The text "bubbles_quest_active" has an "s" that the constant name lacks. Only the text takes
     * part in lookups.
     */
    public static final String BUBBLE_QUEST_ACTIVE = "bubbles_quest_active";

    public static final String SHARE_BTN_ACTIVE = "share_btn_active";
    /**
     * Integer defaults are used here: the daily limit is 3 and the coin reward below is 5.
     * SHARE_BTN_ACTIVE defaults to false.
     */
    public static final String SHARE_BTN_DAILY_LIMIT = "share_btn_daily_limit";

    public static final String SHARE_BTN_COINS_REWARD = "share_btn_coins_reward";

    /**
     * This key defaults to false.
     */
    public static final String SURVEY_ACTIVE = "survey_active";

    //endregion

    //region DynamicABC

    public static final String DYNAMIC_ABC_TESTING_LEVEL_SET = "dynamic_abc_testing_level_set";

    //endregion

    //region In-App Validation

    public static final String APPSFLYER_IN_APP_VALIDATION = "appsflyer_inapp_validation";

    //endregion

    public static final Map<String, Object> KEY_VALUE = Collections.unmodifiableMap(new HashMap<String, Object>() {{

        // General
        put(ANZU_ADS_ACTIVE, false);
        // The order of the puts does not matter. HashMap keeps one entry per key, so a second put
        // of the same key would silently replace the first value.
        put(MINIMUM_LEVEL_TO_SHOW_DAILY_BONUS, 5); // int
        // Declared in its own region but given its default here. Its default is the String "A", so
        // readers must cast it to String.
        put(DYNAMIC_ABC_TESTING_LEVEL_SET, "A");
        put(FAKE_NO_FILL_RV, false);
        put(APP_OPEN_AD_ACTIVE, true);
        put(EXPIRATION_TIME_FOR_INTERSTITIALS_MINUTES, 50);
        put(EXPIRATION_FOR_INTERSTITIALS_ACTIVE, false);
        put(EXPIRATION_TIME_FOR_RV_MINUTES, 50);
        put(EXPIRATION_FOR_RV_ACTIVE, false);
        put(SHOW_INTER_ON_EXIT, false);
        put(OFFLINE_GIFT_ACTIVE, true);
        put(RV_SCALE_ACTIVE, false);
        put(RV_SCALE_ON_X_WINS, 1);
        put(RV_SCALE_SEGMENT, "CPI");
        put(SHOW_WEB_DIALOG_EACH_SESSION, 10);
        put(ABC_TEST_CONS_OOM_GROUP, "NONE");
        // The group above and this active flag are separate keys, each with its own default
        // ("NONE" and false). Changing one does not change the other.
        put(ABC_TEST_CONS_OOM_ACTIVE, false);
        // Promotions
        put(SHOW_RV_WITH_FIREBALL_START_GAME, false);
        put(NUM_TIMES_TO_SHOW_RV_WITH_FIREBALL_START_GAME, 3);
        put(RV_WITH_FIREBALL_START_GAME_MIN_LEVEL, 5);
        put(SHOW_STATIC_INTER, false);
        put(BUBBLES_HERO_ACTIVE, false);
        put(BUBBLE_QUEST_ACTIVE, false);
        put(SHARE_BTN_ACTIVE, false);
        put(SHARE_BTN_DAILY_LIMIT, 3);
        put(SHARE_BTN_COINS_REWARD, 5);
        // These two keys are declared in the General region but get their defaults down here among
        // the promotions. The flag defaults to false and the session limit to the Integer 0.
        put(USER_INACTIVE_INTER, false);
        put(USER_INACTIVE_INTER_SESSION_LIMIT, 0);
        put(SURVEY_ACTIVE, false);
        // This key defaults to true.
        put(APPSFLYER_IN_APP_VALIDATION, true);
        // Every put runs inside the anonymous HashMap's initializer, before
        // Collections.unmodifiableMap wraps it. A new default has to be added among these lines,
        // since the wrapped map rejects later changes.
        put(INTER_ON_START_ACTIVE, false);
    }});

    //region Push Notifications

    /**
     * Push notification keys, kept apart from the rest with their own default values.
     */
    public abstract static class PushNotifications {

        /**
         * Because these keys are kept out of KEY_VALUE, KEY_VALUE.get on either of them returns
         * null. Their defaults live only in DEFAULT_VALUES below, which is built and wrapped
         * read-only in the same way.
         */
        public static final String PUSH_NOTIFICATION_USER_PROPERTY_IMAGE = "push_notification_user_property_image";
        public static final String PUSH_NOTIFICATION_USER_PROPERTY_COINS = "push_notification_user_property_coins";

        // default values for the push notification keys
        public static final Map<String, Object> DEFAULT_VALUES = Collections.unmodifiableMap(new HashMap<String, Object>() {{
            // The image key defaults to true and the coins key below to false, both autoboxed to
            // Boolean.
            put(PUSH_NOTIFICATION_USER_PROPERTY_IMAGE, true);
            put(PUSH_NOTIFICATION_USER_PROPERTY_COINS, false);
        }});

    }

    //endregion




    //region Ads

    public abstract class Ads {

        /**
         * Ads is an inner, non-static abstract class. It can still declare these fields because
         * each is a static final String set from a literal, which makes it a compile-time
         * constant. Callers read them as RemoteConfigKeys.Ads.NAME, and Java inlines the text into
         * those callers, so editing a literal takes effect only once the callers are recompiled.
         */
        public static final String ACCELERATOR_MODE = "accelerator_mode";
        public static final String ADMOB_BANNER_UNIT_ID = "admob_banner_unit_id";
        public static final String ADMOB_INTER_UNIT_ID = "admob_inter_unit_id";
        public static final String ADMOB_NATIVE_BANNER_UNIT_ID = "admob_native_banner_unit_id";
        public static final String ADMOB_NATIVE_INTER_UNIT_ID = "admob_native_inter_unit_id";
        public static final String ADMOB_NATIVE_SESSION_START_UNIT_ID = "admob_native_session_start_unit_id";
        public static final String ADMOB_VIDEO_UNIT_ID = "admob_video_unit_id";
        public static final String BANNER_REFRESH_RATE = "banner_refresh_rate";
        public static final String BOMB_MAX_COUNT = "bomb_max_count";
        /**
         * Fields without public are package-private. Only classes in
         * com.nortarix.global_module.remoteconfig can reference them by name.
         */
        static final String BRICK_BREAKER_BALL_SPEED = "bb_ball_speed";
        static final String BRICK_BREAKER_BALL_SPEED_GET_FASTER = "bb_ball_speed_get_faster";
        static final String BRICK_BREAKER_MAX_LEVEL_BUILDER_LOSES = "bb_max_levelbuilder_loses";
        static final String BRICK_BREAKER_SCHEDULE_BALL_GET_FASTER = "bb_schedule_ball_get_faster";
        static final String BUCKET_VID_1 = "bucket_1_vid";
        static final String BUCKET_VID_2 = "bucket_2_vid";
        static final String BUCKET_VID_3 = "bucket_3_vid";
        static final String CAN_SHOW_NON_TARGETED_ADS = "can_show_non_targeted_ads";
        /**
         * The constant name is shorter than its text "churn_group_abc_testing". Lookups must use
         * the text.
         */
        public static final String CHURN_GROUP = "churn_group_abc_testing";
        /**
         * The text "packages_data" is unrelated to the constant name, so search for the literal
         * when tracing where this value is read.
         */
        public static final String COMPLEXITY_PACKAGES = "packages_data";
        public static final String DAILY_BONUS_ACTIVE_CONTROLLER = "daily_bonus_active";
        public static final String DUPLICATE_LEVEL_MIN_LEVEL_NUM = "dup_level_rows_min_level_num";
        public static final String DYNAMIC_ASSETS_VALIDATE_ASSETS = "dynamic_assets_validate_assets";
        public static final String EASE_MECHANISM_BEST_COLOR = "ease_mechanism_best_color";
        public static final String EASE_MECHANISM_COLORS_DECREASING = "ease_mechanism_colors_decreasing";
        /**
         * Both this key and the next one are package-private. The next key's text
         * "use_invite_friends" also differs from its constant name.
         */
        static final String ENABLE_INTERSTITIAL_INSTEAD_OF_RV_WITH_NO_FILL = "enable_interstitial_instead_of_rv_with_no_fill";
        static final String ENABLE_INVITE_FRIENDS = "use_invite_friends";
        public static final String EXPECTED_TO_SPEND_25_PERCENT = "expected_to_purchase_25_percent";
        public static final String FIREBALL_MAX_COUNT = "fireball_max_count";
        /**
         * This key and the ones through FIREBASE_KEY_OOM_TIMER have single-word texts such as
         * "cap" and "timer". Any other constant with the same text would read the same remote
         * value.
         */
        public static final String FIREBASE_KEY_OOM_CAP = "cap";
        public static final String FIREBASE_KEY_OOM_COOL = "cool";
        public static final String FIREBASE_KEY_OOM_FLOW = "out_of_moves_flow";
        public static final String FIREBASE_KEY_OOM_TIMER = "timer";
        public static final String FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED = "video_focused_oom_non_payers_abstract";
        public static final String FIREBASE_PARAMETER_PROMOTIONAL_DIALO = "promotional_dialog";
        /**
         * This key and the other GDPR-popup keys below are package-private, visible only within
         * this package.
         */
        static final String GDPR_POPUPS_QUANTITY = "gdpr_popups_quantity";
        public static final String GET_BOMB_RV_IS_ACTIVE = "get_bomb_rv_is_active";
        public static final String GET_BOOST_RV_IS_ACTIVE = "get_boost_rv_is_active";
        public static final String GET_BOOST_RV_MAX_COUNT_PER_LEVEL = "get_boost_rv_max_count_per_level";
        public static final String GET_BOOST_RV_SEGMENT_ENABLE = "get_boost_rv_segment_enable";
        public static final String GET_COMBO_COUNT_TO_GET_BOMB = "combo_count_to_get_bomb";
        public static final String GET_FIREBALL_RV_IS_ACTIVE = "get_fireball_rv_is_active";
        public static final String GET_HITS_COUNT_TO_GET_FIREBALL = "hits_count_to_get_fireball";
        public static final String GET_NATIVE_RATE_US_IS_ACTIVE = "get_native_rate_us_is_active";
        public static final String GET_ORG_USER_LEVEL_SET = "org_level_set_type";
        public static final String HOW_MANY_DAYS_BEFORE_TO_SHOW_SALE = "how_many_days_before_to_show_sale";
        public static final String HOW_MANY_HOURS_BEFORE_TO_SHOW_SALE = "how_many_hours_before_to_show_sale";
        public static final String INACTIVE_INTERSTITIAL_COOL_DOWN = "inactive_interstitial_cool_down";
        public static final String INCREASE_BANNERS_CACHING_AMOUNT_ON_DISCONNECTIONS = "increase_banners_caching_amount_on_disconnections";
        public static final String INCREASE_BANNERS_CACHING_AMOUNT_ON_LOWSPEED = "increase_banners_caching_amount_on_lowspeed";
        public static final String INCREASE_INTERSTITIALS_CACHING_AMOUNT_ON_DISCONNECTIONS = "increase_interstitials_caching_amount_on_disconnections";
        public static final String INCREASE_INTERSTITIALS_CACHING_AMOUNT_ON_LOWSPEED = "increase_interstitials_caching_amount_on_lowspeed";
        public static final String INTERSTITIAL_COOL_DOWN = "interstitial_cool_down";
        public static final String IN_APP_AI_FEATURE_ACTIVE = "in_app_ai_feature_active";
        public static final String IN_APP_UPDATE_TYPE = "in_app_update_type";
        public static final String IS_CHALLENGE_MODE_ACTIVE = "is_challenge_mode_active";
        public static final String IS_CHURN_75_100 = "is_churn_75_100";
        public static final String IS_CONSECUTIVE_OUT_OF_MOVES = "is_consecutive_oom_active";
        public static final String IS_CONSECUTIVE_OUT_OF_MOVES_FOR_CPI = "consecutive_oom_for_cpi_user_active";
        public static final String IS_EASE_MECHANISM_ACTIVE = "is_ease_mechanism_active";
        static final String IS_MAP_RV_IS_ACTIVE = "is_map_rv_active";
        public static final String JOLTS_STREAK_ACTIVE_CONTROLLER = "jolt_streak_controller";
        public static final String KEY_WATER_FALL = "enable_water_fall";
        static final String LEVEL_FAILS = "level_fails";
        static final String LEVEL_MOVES = "level_moves";
        public static final String LOOSES_BEFORE_EASE = "looses_before_ease";
        public static final String MAX_LEVEL_ROWS_NUM = "max_level_rows_num";
        /**
         * The three mediator priority keys are package-private. Their texts spell "priority" even
         * though the constant names differ.
         */
        static final String MEDIATOR_BANER_PREORITY = "mediator_banner_priority";
        static final String MEDIATOR_INTERSTITIAL_PREORITY = "mediator_interstitial_priority";
        static final String MEDIATOR_RV_PREORITY = "mediator_rv_priority";
        public static final String MIN_LEVEL_COOLDOWN_INT = "min_level_cooldown_inter";
        public static final String MIN_LEVEL_TO_SHOW_INTERSTITIAL_FROM = "min_level_to_show_interstitial_from";
        public static final String MISSIONS_ACTIVE_CONTROLLER = "missions_active";
        static final String MOVE_BOARD_UP = "move_board_up";
        public static final String NUMBER_OF_OFFLINE_BANNERS_TO_CACHE = "number_of_offline_banners_to_cache";
        public static final String NUMBER_OF_OFFLINE_INTERSTITIAL_TO_CACHE = "number_of_offline_interstitial_to_cache";
        /**
         * This key is package-private, and its text matches the constant name in lowercase.
         */
        static final String NUMBER_OF_TIMES_TO_SHOW_VIDEO_WIDGET_ON_EACH_SESSION = "number_of_times_to_show_video_widget_on_each_session";
        static final String NUM_OF_MAX_LOSESS = "num_of_max_losess";
        public static final String QUEST_ACTIVE_CONTROLLER = "quest_active";
        public static final String RACES_ACTIVE_CONTROLLER = "race_controller";
        public static final String RATE_US_CONFIG = "rate_us_config";
        public static final String RATE_US_CONFIG_MIN_LEVEL = "rate_us_config_min_level";
        public static final String REMOVE_ADS_PURCHASE_ACTIVE = "remove_ads_purchase_active";
        public static final String REMOVE_ADS_PURCHASE_TYPE = "remove_ads_purchase_type";
        public static final String ROYAL_RACES_ACTIVE_CONTROLLER = "royal_race_controller";
        public static final String RV_STORE_ACTIVE = "rv_store_active";
        public static final String RV_STORE_MIN_LEVEL = "rv_store_min_level";
        /**
         * Each of the three per-tier video counts is a separate key. RV_STORE_SEGMENT and
         * RV_STORE_MIN_LEVEL are looked up independently of them.
         */
        public static final String RV_STORE_NUM_VIDEOS_BEGGINER = "rv_store_num_videos_begginer";
        public static final String RV_STORE_NUM_VIDEOS_SHOOTER = "rv_store_num_videos_shooter";
        public static final String RV_STORE_NUM_VIDEOS_SUPER = "rv_store_num_videos_super";
        public static final String RV_STORE_SEGMENT = "rv_store_segment";
        static final String SESSIONS_QUANTITY_BEFORE_REPEATING_GDPR_POPUP = "sessions_quantity_before_repeating_gdpr_popup";
        public static final String SHOULD_PLAY_COINS_ANIMATION_ON_ARCADE = "should_play_coins_animation_on_arcade";
        public static final String SHOULD_SHOW_COINS_BAR_ON_ARCADE = "should_show_coins_bar_on_arcade";
        public static final String SHOULD_SHOW_COINS_PROGRESS_ON_GAME_END = "should_show_coins_progress_on_game_end";
        public static final String SHOULD_SHOW_OFFLINE_BANNERS = "should_show_offline_banners";
        public static final String SHOULD_SHOW_OFFLINE_INTERSTITIALS = "should_show_offline_interstitials";
        /**
         * The super-boost keys from here through SUPPER_BOOST_MAX_STEP are package-private. The
         * last one keeps its spelling in both the name and the text.
         */
        static final String SUPER_BOOSTER_V2_ENABLED = "super_booster_v2_enabled";
        static final String SUPER_BOOST_ENABLED = "super_boost_enabled";
        static final String SUPER_BOOST_MAX_TIMES_USED_PER_LEVEL = "super_boost_max_times_used_per_level";
        static final String SUPER_BOOST_MIN_LEVEL_ACTIVE = "super_boost_min_level_active";
        static final String SUPPER_BOOST_MAX_STEP = "supper_boost_max_step";
        public static final String SUPPORT_NON_PAYERS_MAIL = "support_non_payers_mail";
        public static final String SUPPORT_NON_PAYERS_PASSWORD = "support_non_payers_password";
        public static final String SUPPORT_PAYERS_MAIL = "support_payers_mail";
        public static final String SUPPORT_PAYERS_PASSWORD = "support_payers_password";
        static final String TOURNAMENT_BTN_ANIM_ACTIVE_ON_LEVEL_FINISH = "tournament_btn_anim_active_on_level_finish";
        static final String TOURNAMENT_BTN_CUP_ANIM_ACTIVE = "tournament_btn_cup_anim_active";
        public static final String UNDO_FEATURE_AMOUNT = "undo_feature_amount";
        /**
         * The special-banner and video-widget placement keys below come in four variants each, for
         * level clear, level fail, level start and map. All of them are package-private.
         */
        static final String USE_ADAPTIVE_BANNERS = "use_adaptive_banners";
        public static final String USE_FYBER_OFFER_WALL = "use_fyber_offer_wall";
        public static final String USE_INACTIVE_INTERSTITIAL = "use_inactive_interstitial";
        public static final String USE_NATIVE_ADS = "use_native_ads";
        public static final String USE_PRE_INTERSTITIAL_LAYER = "use_pre_interstitial_layer";
        static final String USE_SPECIAL_BANNERS_PLACEMENTS_LEVEL_CLEAR = "use_special_banners_placements_level_clear";
        static final String USE_SPECIAL_BANNERS_PLACEMENTS_LEVEL_FAIL = "use_special_banners_placements_level_fail";
        static final String USE_SPECIAL_BANNERS_PLACEMENTS_LEVEL_START = "use_special_banners_placements_level_start";
        static final String USE_SPECIAL_BANNERS_PLACEMENTS_MAP = "use_special_banners_placements_map";
        static final String USE_VIDEO_WIDGET_PLACEMENTS_LEVEL_CLEAR = "use_video_widget_placements_level_clear";
        static final String USE_VIDEO_WIDGET_PLACEMENTS_LEVEL_FAIL = "use_video_widget_placements_level_fail";
        static final String USE_VIDEO_WIDGET_PLACEMENTS_LEVEL_START = "use_video_widget_placements_level_start";
        static final String USE_VIDEO_WIDGET_PLACEMENTS_MAP = "use_video_widget_placements_map";
        static final String VIDEO_QUANTITY_BEFORE_REPEATING_GDPR_POPUP = "video_quantity_before_repeating_gdpr_popup";
        /**
         * Unlike the placement keys above, the two ad-unit keys are public.
         */
        public static final String VIDEO_WIDGET_LEVEL_CLEAR_AD_UNIT = "video_widget_level_clear_ad_unit";
        public static final String VIDEO_WIDGET_LEVEL_FAIL_AD_UNIT = "video_widget_level_fail_ad_unit";
        public static final String VID_VIDEO_PER_LEVEL = "vid_video_per_level";
        /**
         * The text "water_fall_mediator_priority" is what the lookup uses. KEY_WATER_FALL is a
         * separate key with the text "enable_water_fall".
         */
        public static final String WATER_MEDIATOR_PRIORITY = "water_fall_mediator_priority";

    }
    //endregion
}
