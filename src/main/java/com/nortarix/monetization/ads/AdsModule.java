/*
 * Coordinates banner, interstitial, rewarded-video and special-placement ads for one activity,
 * picking either the single mediator that MediationSelector names or an AdMob/IronSource waterfall
 * with failover. The constructor stores the activity and bridge in static fields, starts a
 * consent-info request, reads the waterfall and native-ads flags from shared preferences and then
 * starts MediationSelector initialization. initializeAds then sets mediator priority, creates the
 * ads once and initializes MobileAds; its completion loads the exit interstitial and may fetch an
 * app-open ad. Each interstitial listener routes load failures to switchInterstitialMediatorOnFail
 * and finished ads to dismissAndCallback, which tells native code through
 * AdsCppManager.callBackAdFinished. The lifecycle methods forward pause, resume and destroy to
 * every ad object that exists.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.remoteconfig.RemoteConfigDefaultValues;
import com.nortarix.monetization.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobAppOpenManager;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;
import com.nortarix.monetization.ads.mediators.MediationSelector;
import com.nortarix.monetization.nativeads.NativeAdsMachine;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static fields are written by the constructor and setters and shared by every instance, so the
 * most recently constructed module decides _activity, sBridge and consentInformation; instance
 * fields hold the ad objects of each mediator.
 */
public class AdsModule {
	public final static int ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE = 562;
	public final static int ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE = 5466;
	/**
	 * Ten seconds in milliseconds: 10 * 1000 = 10000.
	 */
	public final static long PRE_INTERSTITIAL_CONFIG_FETCH_TIME_OUT = 10 * 1000;
	private static boolean mHasShownOnSessionStart;
	public static final String LAST_AVERAGE_DOWN_SPEED = "last_average_down_spped";
	/**
	 * Written as true by setUseNonPersonalizedAds when non-personalized ads are chosen, and
	 * removed when they are not.
	 */
	public static final String KEY_TAG_FOR_CHILDREN = "tag_children";
	/**
	 * Written by setUseNonPersonalizedAds and read back in the consent callback to set the useNPA
	 * Firebase user property.
	 */
	public static final String KEY_NON_PERSONOLIZED_ADS = "npa";
	/**
	 * Written by setLocationToEEA and by the consent callback while sIsCocosLoaded is false; once
	 * the key exists, the consent callback no longer forwards its own result to AdsCppManager.
	 */
	public static final String KEY_TAG_FOR_IS_LOCATION_IN_EAA = "is_location_in_EAA";
	/**
	 * When true, showInterstitialAd shows nothing and only calls back, no app-open ad is fetched,
	 * and API 29+ resumes skip the inactivity interstitial.
	 */
	public static boolean sIsPremium;
	/**
	 * The invisibleView passed to the constructor; dismissAndCallback posts its delayed callback
	 * on it, and the pre-interstitial layer is shown over it.
	 */
	public static ViewGroup sActivityContentView;
	/**
	 * Set only when the selected interstitial is shown, not when the exit interstitial is.
	 */
	private static Date mTimeInLastInterstitial;
	/**
	 * Read by the consent callback: false means the location result is only stored in preferences,
	 * true means it may be forwarded to native code.
	 */
	public static boolean sIsCocosLoaded;
	public static boolean sBannerMarginsON;
	public static Activity _activity;

	public static BridgeInterfaceHeader sBridge;
	public static boolean sShouldCallVideoAvailable;
	private static String sUnityAdsVersion;

	public static enum SelectorAdType {
		Banner, Interstitial, RewardedVideo, None
	};

	public static enum InitializerAdType {
		Banner, Interstitial, RewardedVideo, Other
	};

	public static enum Mediators {
		AdMob, MoPub, IronSource, None
	};

	private MediationSelector mMediationSelector;
	private BannerInterface mSelectedBanner;
	private BannerInterface mAdMobBanner;
	private BannerInterface mIronSourceBanner;

	private InterstitialInterface mAdMobInterstitial;
	private InterstitialInterface mIronSourceInterstitial;
	private InterstitialInterface mMopUbInterstitial;
	private InterstitialInterface mSelectedInterstitial;
	private InterstitialInterface mInterExit;
	private InterstitialPreLayer mPreInterstitialLayer;

	public VideoAds mVideoAds = null;

	private boolean mIsLocationSaved = false;
	/**
	 * compareAndSet on this flag lets the body of createAds run at most once per instance, even if
	 * it is called again or from another thread.
	 */
	private final AtomicBoolean mHasCreatedAds = new AtomicBoolean(false);
	/**
	 * Held both while the pre-interstitial layer is dismissed and while the finished callback is
	 * sent.
	 */
	private final Object LOCK = new Object();
	private boolean mPopUpIsShowing;
	/**
	 * Stays null until the first onPause; while it is null showInactiveInter does nothing.
	 */
	private Date mTimeThatGoOnPause = null;

	private AdsOnSpecialPlacementsManager mAdsOnSpecialPlacementsManager;

	/**
	 * A soft reference can be cleared under memory pressure. Each consent call in this class skips
	 * the call when it is.
	 */
	private static SoftReference<ConsentInformation> consentInformation;

	/**
	 * Starts as true, so until a consent callback succeeds the user is treated as in the EEA or
	 * unknown.
	 */
	private boolean isRequestLocationInEAAOrUnknown = true;

	private AdMobAppOpenManager mAdsOpenManager;

	private NativeAdsMachine mNativeAdsMachine;

	/**
	 * The order matters: _activity and consentInformation must be set before
	 * handleRequestLocationInEuropeanEconomicAreaOrUnknown reads them, and sBridge must be set
	 * before the two flag setters read its preferences.
	 */
	public AdsModule(final Activity activity, ViewGroup invisibleView,
			BridgeInterfaceHeader bridgeInterfaceHeader) {
		_activity = activity;
		sBridge = bridgeInterfaceHeader;
		consentInformation = new SoftReference<>(
				ConsentInformation.getInstance(activity));

		handleRequestLocationInEuropeanEconomicAreaOrUnknown();
		// getUnityAdsVersion later replaces this value with the one reported by UnityAds.
		sUnityAdsVersion = "3.0.0";
		// Must run before createBanner and createInterstitial, which branch on
		// AppConfig.ENABLE_WATER_FALL.
		setWaterFallEnabled();
		setNativeAdsEnabled();
		sActivityContentView = invisibleView;

		// Started last, so the waterfall and native-ads flags above are already in place when the
		// mediators initialize.
		mMediationSelector = new MediationSelector(this);
		mMediationSelector.startInitialization();

	}

	/**
	 * Without the waterfall, one banner from the configured mediator is created once. With it,
	 * both the AdMob and IronSource banners are created and initBannerMediatorPriority picks which
	 * one is shown.
	 */
	private void createBanner() {
		if (!AppConfig.ENABLE_WATER_FALL) {
			if (mSelectedBanner == null) {
				mSelectedBanner = mMediationSelector
						.getBanner(MediationSelector.BannerMediator);
				if (mSelectedBanner != null) {
					mSelectedBanner.create();
				}
			}
		} else {

			if (mAdMobBanner == null) {
				mAdMobBanner = mMediationSelector.getBanner(Mediators.AdMob);
				if (mAdMobBanner != null) {
					mAdMobBanner.create();
				}
			}
			if (mIronSourceBanner == null) {
				mIronSourceBanner = mMediationSelector
						.getBanner(Mediators.IronSource);
				if (mIronSourceBanner != null) {
					mIronSourceBanner.create();
				}
			}

			// the waterfall needs both banners
			if (mAdMobBanner == null || mIronSourceBanner == null) {
				// The flag is global, so once a banner is missing, loadInterstitialAd, showBanner
				// and both failover methods also take their non-waterfall paths.
				AppConfig.ENABLE_WATER_FALL = false;
			}
			// Runs even when the waterfall was just turned off, selecting from whichever banner
			// exists.
			initBannerMediatorPriority();
		}
	}

	/**
	 * The work is posted to the UI thread, so mSelectedInterstitial and the other fields are
	 * assigned only when that runnable runs, not when this method returns.
	 */
	private void createInterstitial() {

		Logger.logmsg("Nortarix_Huawei_interstitial", "createInterstitial start");
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!AppConfig.ENABLE_WATER_FALL) {
					mSelectedInterstitial = mMediationSelector
							.getInterstitial(MediationSelector.InterstitialMediator);
					if (mSelectedInterstitial != null) {
						mSelectedInterstitial.create();
						// Each interstitial gets its own listener, so the listener can tell which
						// instance loaded or failed.
						mSelectedInterstitial
								.setListener(getInterstitialListener(mSelectedInterstitial));
						Logger.logmsg(
								"Nortarix_Huawei_interstitial",
								"createInterstitial method when no waterfall. Selected interstitial is [%s]",
								mSelectedInterstitial.getClass()
										.getSimpleName());
					}
				} else {
					// In waterfall mode both interstitials are created and given listeners, and
					// initInterstitialMediatorPriority then selects and loads the configured one.
					mIronSourceInterstitial = mMediationSelector
							.getInterstitial(Mediators.IronSource);
					if (mIronSourceInterstitial != null) {
						mIronSourceInterstitial.create();
						mIronSourceInterstitial
								.setListener(getInterstitialListener(mIronSourceInterstitial));

					}
					mAdMobInterstitial = mMediationSelector
							.getInterstitial(Mediators.AdMob);
					if (mAdMobInterstitial != null) {
						mAdMobInterstitial.create();
						mAdMobInterstitial
								.setListener(getInterstitialListener(mAdMobInterstitial));
					}
					initInterstitialMediatorPriority();
				}
			}
		});
	};

	/**
	 * The manager exists only when remote config allows special placements; the placement methods
	 * below check it for null and log instead of acting.
	 */
	private void createSpecialPlacementsAds() {
		boolean useAds = RemoteConfigManger.getInstance()
				.shouldUseAnyAdsOnAnySpecialLocation();
		if (useAds) {
			mAdsOnSpecialPlacementsManager = new AdsOnSpecialPlacementsManager();
			mAdsOnSpecialPlacementsManager.createAdsForSpecialPlacements();
		} else {
			Logger.logmsg("banners_special",
					"Remote config says not to use special locations ads in any location");
		}
	}

	/**
	 * Teardown runs on the UI thread and nulls each banner field, so a later showBanner finds no
	 * selected banner and builds new ones through createBanner.
	 */
	private void destroyBanner(final Activity activity) {
		try {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mAdMobBanner != null) {
						mAdMobBanner.destroy(activity);
						mAdMobBanner = null;
					}
					if (mIronSourceBanner != null) {
						mIronSourceBanner.destroy(activity);
						mIronSourceBanner = null;
					}
					if (mSelectedBanner != null) {
						mSelectedBanner.destroy(activity);
						mSelectedBanner = null;
					}
				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Destroys every interstitial that exists, the exit one included; the fields keep their
	 * references, and any NullPointerException is swallowed.
	 */
	private void destroyInterstitial(Activity activity) {
		try {
			if (mSelectedInterstitial != null) {
				mSelectedInterstitial.destroy();
			}
			if (mIronSourceInterstitial != null) {
				mIronSourceInterstitial.destroy();
			}
			if (mMopUbInterstitial != null) {
				mMopUbInterstitial.destroy();
			}
			if (mAdMobInterstitial != null) {
				mAdMobInterstitial.destroy();
			}
			if (mInterExit != null) {
				mInterExit.destroy();
			}

		} catch (NullPointerException e) {

		}
	}

	/**
	 * The pre-interstitial layer is dismissed on the UI thread, and the finished callback follows
	 * 200 ms later on the content view's queue, so native code is told after the dismissal has
	 * been posted.
	 */
	private void dismissAndCallback() {

		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				synchronized (LOCK) {
					getPreInterstitialPreLayer().dismissPreInterstitial();
				}
				
			}

		});
		try {
			if (sActivityContentView != null) {
				sActivityContentView.postDelayed(new Runnable() {

					@Override
					public void run() {
						synchronized (LOCK) {
							AdsCppManager.callBackAdFinished();
						}
					
					}
				}, 200);
			} else {
				AdsCppManager.callBackAdFinished();
			}
		} catch (Exception e) {
            AdsCppManager.callBackAdFinished();

        }

	}
	
	/**
	 * Strips "Mediation" and "Adapter" anywhere in the name and keeps the last dot-separated part:
	 * "com.example.FooMediationAdapter" becomes "com.example.Foo" and then "Foo". Only these two
	 * capitalized spellings are removed.
	 */
	private String getAdNetworkNameFromAdapterClass(String adapterClass){
		if (TextUtils.isEmpty(adapterClass)){
			return "COULD NOT RESOLVE";
		}
		adapterClass = adapterClass.replace("Mediation", "").replace("Adapter","");
		String [] split =adapterClass.split("[.]");
		if (split == null){
			return "COULD NOT RESOLVE";
		}
		final int tempLength = split.length;
		return tempLength == 0 ? "COULD NOT RESOLVE" : split[tempLength - 1];
	}

	/**
	 * The returned listener holds the given interstitial, so load-time stamping and the
	 * exit-interstitial checks apply to that instance only.
	 */
	private InterstitialListenerInterface getInterstitialListener(
			final InterstitialInterface interstitial) {

		return new InterstitialListenerInterface() {

			@Override
			public void msg(String msg) {
				// Any message containing "Loaded" records the current time as the load time of
				// this interstitial.
				if (msg.contains("Loaded")) {
					interstitial.setLoadTime(System
							.currentTimeMillis());
					Logger.logmsg("nortarix_ad_cons", "Interstitial %s was loaded", interstitial.getClass().getSimpleName());
				}
				if (interstitial == mInterExit) {
					if (msg.contains("Loaded")){
						Logger.logmsg(Logger.INTER_EXIT, "Inter exit loaded");
					}

				}
				Logger.logmsg("IlyonQaLogs>>>>", msg);
			}

			@Override
			public void onAdFailedToLoad(String code, Mediators mediator) {
				// Failover runs for any interstitial that fails, the exit interstitial included.
				switchInterstitialMediatorOnFail(mediator);
				if (interstitial == mInterExit) {
					Logger.logmsg(Logger.INTER_EXIT, "Inter exit failed to load");
				}
			}

			@Override
			public void callbackAndDismiss() {
				dismissAndCallback();
				// After an ad finishes, the selection returns to the configured mediator's
				// interstitial, which is loaded if it was not already selected.
				initInterstitialMediatorPriority();
			}

			@Override
			public void adOpened() {
				// The layer is shown with mSelectedInterstitial, not with the interstitial this
				// listener was built for.
				getPreInterstitialPreLayer().showPreInterstitial(
						sActivityContentView,
						mSelectedInterstitial
						);
			}

			@Override
			public void adClicked() {
				FireBaseAnalytics.reportFireBaseRegularAdEvent(
						AdType.INTERSTITIAL, AdEvents.INTERSTITIAL_TAP);
			}

		};
	}

	/**
	 * Created on first use so that every listener and dismissAndCallback share one layer.
	 */
	private InterstitialPreLayer getPreInterstitialPreLayer() {
		if (mPreInterstitialLayer == null) {
			mPreInterstitialLayer = new InterstitialPreLayer();
		}

		return mPreInterstitialLayer;
	}

	public static String getUnityAdsVersion() {
		sUnityAdsVersion = UnityAds.getVersion();

		return sUnityAdsVersion;
	}

	public static boolean hasVideoAd() {
		return VideoAds.canShow();
	}

	/**
	 * A priority of -1 follows MediationSelector.BannerMediator, 1 selects the AdMob banner and 2
	 * the IronSource banner; any other value leaves mSelectedBanner unchanged.
	 */
	private void initBannerMediatorPriority() {
		if (RemoteConfigManger.getInstance().getMediatorPriority(
				RemoteConfigManger.Selectors.Banner) == -1) {
			mSelectedBanner = (MediationSelector.BannerMediator == Mediators.AdMob ? mAdMobBanner
					: mIronSourceBanner);
		} else {
			if (RemoteConfigManger.getInstance().getMediatorPriority(
					RemoteConfigManger.Selectors.Banner) == 1) {
				mSelectedBanner = mAdMobBanner;
			} else if (RemoteConfigManger.getInstance().getMediatorPriority(
					RemoteConfigManger.Selectors.Banner) == 2) {
				mSelectedBanner = mIronSourceBanner;
			}
		}
	}

	/**
	 * Switches to the configured mediator's interstitial only when it exists and is not already
	 * selected, and loads it only when that switch happened and it is not already loading.
	 * Example: mediator AdMob, IronSource selected after a failover, so AdMob is selected again
	 * and loaded.
	 */
	private void initInterstitialMediatorPriority() {

		boolean shouldLoadAd = false;

		if (Mediators.AdMob == MediationSelector.InterstitialMediator) {
			if (mSelectedInterstitial != mAdMobInterstitial
					&& mAdMobInterstitial != null) {
				mSelectedInterstitial = mAdMobInterstitial;
				shouldLoadAd = true;

			}
		} else if (Mediators.IronSource == MediationSelector.InterstitialMediator) {
			if (mSelectedInterstitial != mIronSourceInterstitial
					&& mIronSourceInterstitial != null) {
				mSelectedInterstitial = mIronSourceInterstitial;
				shouldLoadAd = true;

			}
		} else if (Mediators.MoPub == MediationSelector.InterstitialMediator) {
			if (mSelectedInterstitial != mMopUbInterstitial
					&& mMopUbInterstitial != null) {
				mSelectedInterstitial = mMopUbInterstitial;
				shouldLoadAd = true;

			}
		}

		if (shouldLoadAd && !mSelectedInterstitial.isLoading()) {
			mSelectedInterstitial.load();
		}
	}

	private void createNativeAds() {
	}

	private void initNativeAds() {
	}

	private void launchNatuveAdActivity(int result_code) {
	}

	private void showNativeAdForInterstitial() {
	}

	/**
	 * With expiration active, the selected interstitial reloads when it is not loaded or has
	 * expired; otherwise it reloads only when not loaded, and an expired but loaded ad is kept.
	 */
	private void loadInterstitialIfExpiredOrNotLoaded() {
		if (RemoteConfigManger.getInstance().isExpirationForInterstitialsActive()) {
			if (mSelectedInterstitial != null) {
				Logger.logmsg("nortarix_ad_cons", "Interstitial [%s] isExpired=[%b]", mSelectedInterstitial.getClass()
						.getSimpleName(), mSelectedInterstitial.isExpired());
			}
			else {
				Logger.logmsg("nortarix_ad_cons", "Interstitial is null");
			}

			if (mSelectedInterstitial != null &&
					(!mSelectedInterstitial.isLoaded() || mSelectedInterstitial.isExpired())) {
				Logger.logmsg("nortarix_ad_cons", "Loading interstitial [%s] isExpired=[%b] " +
								"isLoaded=[%b]",
						mSelectedInterstitial.getClass().getSimpleName(), mSelectedInterstitial
								.isExpired(), mSelectedInterstitial.isLoaded());
				mSelectedInterstitial.load();
			}
		}
		else {
			if (mSelectedInterstitial != null && !mSelectedInterstitial.isLoaded()) {
				Logger.logmsg("nortarix_ad_cons", "Loading interstitial [%s] isExpired=[%b] " +
								"isLoaded=[%b]",
						mSelectedInterstitial.getClass().getSimpleName(), mSelectedInterstitial
								.isExpired(), mSelectedInterstitial.isLoaded());
				mSelectedInterstitial.load();
			}
		}

	}

	/**
	 * The exit interstitial is a separate instance from the configured mediator, created with the
	 * AdMob interstitial unit id resource whatever the mediator is. Once it exists, a later call
	 * reloads it only when it is not loading, not loaded and not showing.
	 */
	private void loadInterExitAd() {

		Logger.logmsg(Logger.INTER_EXIT, "Got a msg to Load inter exit");
		if (RemoteConfigManger.getInstance().shouldShowInterstitialOnExit()) {
			Logger.logmsg(Logger.INTER_EXIT, "Loading inter exit");

			if (mInterExit == null) {
				mInterExit = mMediationSelector
						.getInterstitial(MediationSelector.InterstitialMediator);
				if (mInterExit != null) {
					mInterExit.create(R.string.admob_interstitial_ad_unit_id);
					mInterExit
							.setListener(getInterstitialListener(mInterExit));
					mInterExit.load();
				}
			} else {
				if (!mInterExit.isLoading() && !mInterExit.isLoaded()
						&& !mInterExit.isShowing()) {
					mInterExit.load();
				}
			}
		} else {
			Logger.logmsg(Logger.INTER_EXIT, "Want to load inter exit but firebase value is false");
		}


	}

	/**
	 * The test device and debug geography are set only while the consent object is still
	 * reachable, but the flag is always stored in preferences and passed to AdsCppManager; sBridge
	 * must already be set by the constructor.
	 */
	public static void setLocationToEEA(boolean isInEEA) {
		String deviceId = AdsCppManager.getTestDeviceId();
		ConsentInformation information = consentInformation.get();
		if (information != null) {
			information.addTestDevice(deviceId);
			if (isInEEA) {
				information
						.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
			} else {
				information
						.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
			}
		}
		sBridge.getSharedPreferncesInstance().edit()
				.putBoolean(KEY_TAG_FOR_IS_LOCATION_IN_EAA, isInEEA).apply();

		AdsCppManager.setUserInEea(isInEEA);
	}

	/**
	 * Copies the current request configuration through toBuilder, so only the child-directed flag
	 * changes and the other settings are kept.
	 */
	private void setSdkToTagForChildren(boolean tag) {
		RequestConfiguration requestConfiguration = MobileAds
				.getRequestConfiguration()
				.toBuilder()
				.setTagForChildDirectedTreatment(
						tag ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
								: RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
				.build();
		MobileAds.setRequestConfiguration(requestConfiguration);
	}

	private void showInactiveInter(Activity activity) {
		if (mTimeThatGoOnPause != null) {
			// Example: with a cooldown of 30, a gap of 45000 ms gives 45 seconds, and 45 > 30
			// shows an ad. toSeconds truncates, so 30999 ms gives 30, which is not greater and
			// shows nothing.
			long diff = new Date().getTime() - mTimeThatGoOnPause.getTime();
			if (TimeUnit.MILLISECONDS.toSeconds(diff) > RemoteConfigManger
					.getInstance().getInactiveInterstitialCoolDown()) {
				showInterstitialAd();
			} else {
				Logger.logmsg("inactive ad",
						"inactive time limit didn't pass");
			}
		}
	}

	/**
	 * The Handler uses the looper of the calling thread, and the check runs 200 ms after resume.
	 */
	private void showInactiveInterOnResume(final Activity activity) {
		if (RemoteConfigManger.getInstance().isInactiveInterstitialEnabled()) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					showInactiveInter(activity);

				}
			}, 200);
		}
	}

	/**
	 * Only in waterfall mode: removes whichever of the two banners is selected and selects the
	 * other one.
	 */
	private void switchBannerMediatorOnFail() {
		if (AppConfig.ENABLE_WATER_FALL) {
			if (mSelectedBanner.equals(mAdMobBanner)) {
				mAdMobBanner.remove(_activity);
				mSelectedBanner = mIronSourceBanner;

			} else {
				mIronSourceBanner.remove(_activity);
				mSelectedBanner = mAdMobBanner;

			}
		}
	}

	/**
	 * An AdMob failure moves to IronSource and a MoPub failure loads the MoPub interstitial, each
	 * only when that interstitial exists; any other mediator falls back to AdMob. The switch and
	 * load run on the UI thread.
	 */
	private void switchInterstitialMediatorOnFail(Mediators mediator) {
		if (AppConfig.ENABLE_WATER_FALL) {
			if (Mediators.AdMob == mediator && mIronSourceInterstitial != null) {
				_activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mSelectedInterstitial = mIronSourceInterstitial;
						mSelectedInterstitial.load();
					}
				});
			} else if (Mediators.MoPub == mediator && mMopUbInterstitial != null) {
				_activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mSelectedInterstitial = mMopUbInterstitial;
						mMopUbInterstitial.load();
					}
				});
			} else {
				if (mAdMobInterstitial != null) {
					_activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mSelectedInterstitial = mAdMobInterstitial;
							mSelectedInterstitial.load();
						}
					});
				}
			}
		}

	}

	public void changeVisibiltyToSpecificAd(String placementName,
			boolean visible, String pBannerSize) {
		Logger.logmsg("banners_special",
				"Cpp code is telling to change visibilty for placement %s to %b",
				placementName, visible);
		if (mAdsOnSpecialPlacementsManager != null) {
			mAdsOnSpecialPlacementsManager.changeVisibiltyToSpecificAd(
					placementName, visible, pBannerSize);
		} else {
			Logger.logmsg(
					"banners_special",
					"Trying to change visibilty of banner for placement %s , but banner manager is null",
					placementName);
		}
	}
	
public void cppCalledMoreGamesInter() {
	showInterstitialAd();
}

	/**
	 * Creates, in order, the banner, the interstitial, an optional load for the start-of-session
	 * interstitial, rewarded video and the special-placement ads.
	 */
	public void createAds() {
		if (mHasCreatedAds.compareAndSet(false, true)) {
			Logger.logmsg("Nortarix_Huawei_interstitial", "createads methos");
			createBanner();
			createInterstitial();
			if (RemoteConfigManger.getInstance().isInterstitialOnStartActive()){
				Logger.logmsg(new String []{"nortarix_inter_on_start", "AdMobAds" }, "Interstitial on start is active in Firebase. Loading interstitial");
				loadInterstitialAd();
			}
			createRewardedVideo();
			createSpecialPlacementsAds();
		}
	}

	public void createRewardedVideo() {
		// Created once; later calls keep the existing VideoAds.
		if (mVideoAds == null) {
			mVideoAds = new VideoAds(this.mMediationSelector);
		}
	}

	public void createSpecificAd(String adId, int xPos, int yPos, int width,
			int height, String adSize) {
		if (mAdsOnSpecialPlacementsManager != null) {
			// The given coordinates are packed into a Point for the manager.
			Point position = new Point(xPos, yPos);
			mAdsOnSpecialPlacementsManager.createSpecificAd(adId, position,
					width, height, adSize);
		} else {
			Logger.logmsg(
					"banners_special",
					"Trying to create banner for placement %s , but banner manager is null",
					adId);
		}
	}

	public int getBannerHeight() {
		if (mSelectedBanner == null) {
			// With no selected banner, the smart-banner height in pixels for this activity is
			// returned, so callers can reserve space before a banner exists.
			return AdSize.SMART_BANNER.getHeightInPixels(_activity);
		}
		return mSelectedBanner.getHeight();
	}

	public boolean getIfHasFillForSpecificAdLocation(String pPlacementId,
			String pAdSize) {
		if (mAdsOnSpecialPlacementsManager != null) {
			return mAdsOnSpecialPlacementsManager
					.getIfHasFillForSpecificAdLocation(pPlacementId, pAdSize);
		} else {
			return false;
		}
	}

	public boolean getIsLocationSaved() {
		// True only after a consent callback ran while sIsCocosLoaded was true.
		return mIsLocationSaved;
	}

	public boolean getIsShouldCallVideoAvailable() {
		return sShouldCallVideoAvailable;
	}

	public InterstitialInterface getSelectedInterstitial() {
		return mSelectedInterstitial;
	}

	public NativeAdsMachine getNativeAdsMachine() {
		if (mNativeAdsMachine == null) {
			mNativeAdsMachine = new NativeAdsMachine();
		}
		return mNativeAdsMachine;
	}

	public void handleGDPR() {
		Log.i("_GDPR_", "GDPR OK PRESSED : AdsModule");
		mMediationSelector.handleGDPR();
	}

	/**
	 * Extracts the publisher id from the AdMob app id and asks the consent SDK whether the user is
	 * in the EEA or unknown. Example: a made-up id "ca-app-pub-1~2" yields "pub-1"; the greedy
	 * match runs up to the last '~', and with no match the array holds null.
	 */
	public void handleRequestLocationInEuropeanEconomicAreaOrUnknown() {

		final String appId = _activity.getString(R.string.admob_app_id);
		String publisherId;

		// publisher id is the "pub..." part of the app id, before the '~'
		Pattern pubIdPattern = Pattern.compile("pub.+(?=~)");
		Matcher pubIdMatcher = pubIdPattern.matcher(appId);

		publisherId = (pubIdMatcher.find() ? pubIdMatcher.group() : null);

		String[] publisherIds = {publisherId};
		// A one-element array lets the anonymous listener read the request start time, which is
		// set just before the request, to log how long the answer took.
		final long[] timeStampForRequest = new long[1];

		ConsentInfoUpdateListener listener = new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {


				// A fresh ConsentInformation instance is used here rather than the soft reference.
				isRequestLocationInEAAOrUnknown = ConsentInformation.getInstance
						(_activity).isRequestLocationInEeaOrUnknown();

				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
				firebaseAnalytics.setUserProperty("isInEea", String.valueOf
						(isRequestLocationInEAAOrUnknown));
				Logger.logmsg("new_gdpr consent", "onConsentInfoUpdated, setting Firebase user property isInEea to [%s]", String.valueOf(isRequestLocationInEAAOrUnknown));
				boolean useNpa = sBridge.getSharedPreferncesInstance().getBoolean
						(KEY_NON_PERSONOLIZED_ADS, false);
				firebaseAnalytics.setUserProperty("useNPA", String.valueOf(useNpa));
				Logger.logmsg("new_gdpr consent", "onConsentInfoUpdated setting firebase user property useNPA to [%s]", String.valueOf(useNpa));
				if (!sIsCocosLoaded) {
					Logger.logmsg(
							"new_gdpr consent",
							"onConsentInfoUpdated, but not saved to cpp, took %d milliseconds. User is in European Economic Area or unknown = [%b]",
							(System.currentTimeMillis() - timeStampForRequest[0]), isRequestLocationInEAAOrUnknown);

					// The result is kept in preferences so it is available after native code has
					// loaded.
					sBridge.getSharedPreferncesInstance()
							.edit()
							.putBoolean(KEY_TAG_FOR_IS_LOCATION_IN_EAA,
									isRequestLocationInEAAOrUnknown).apply();
					mIsLocationSaved = false;
				} else {
					mIsLocationSaved = true;


					// Forwarded only when no stored value exists, so a value saved earlier, such
					// as one from setLocationToEEA, takes precedence.
					if (!sBridge.getSharedPreferncesInstance().contains(KEY_TAG_FOR_IS_LOCATION_IN_EAA)) {
						Logger.logmsg(
								"new_gdpr consent",
								"onConsentInfoUpdated, saved to cpp from consent sdk response, took %d milliseconds. User is in European Economic Area or unknown = [%b]",
								(System.currentTimeMillis() - timeStampForRequest[0]), isRequestLocationInEAAOrUnknown);
						AdsCppManager.setLocationToEEA(isRequestLocationInEAAOrUnknown);
					}
				}

			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// On failure only a log line is written, and isRequestLocationInEAAOrUnknown keeps
				// its previous value.
				Logger.logmsg("new_gdpr consent", "onFailedToUpdateConsentInfo because [%s]," +
						" unknown user location", errorDescription);
			}

		};

		Logger.logmsg("new_gdpr consent", "Requesting consent info update now");
		timeStampForRequest[0] = System.currentTimeMillis();
		ConsentInformation information = consentInformation.get();
		// If the soft reference has been cleared the request is not sent, and the listener never
		// runs.
		if (information != null) {
			information.requestConsentInfoUpdate(publisherIds, listener);
		}

	}

	/**
	 * Priority is set before createAds so the selectors see it, and ads are created before
	 * MobileAds initialization completes. The completion callback logs each adapter, loads the
	 * exit interstitial and, on API 29+ with the remote flag on and a non-premium user, fetches an
	 * app-open ad.
	 */
	public void initializeAds() {
		mMediationSelector.setMediatorPriority();
		Logger.logmsg("nortarix_admob_init", "Starting to create ads");
		createAds();
		Logger.logmsg("nortarix_admob_init", "Staring ADMOB Ads initialization");
		final AdsModule adsModule = this;
		MobileAds.initialize(_activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Logger.logmsg("nortarix_admob_init", "initializeAds ADMOB completed");
				Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				for (String adapterClass : statusMap.keySet()) {
					AdapterStatus status = statusMap.get(adapterClass);
					Logger.logmsg("nortarix_admob_init", "Adapter name: [%s], Description: [%s], " +
									"Latency: [%s], Initialization state: [%s]",
										getAdNetworkNameFromAdapterClass(adapterClass), status.getDescription(),
											status.getLatency(), status.getInitializationState
											().name());
				}
				loadInterExitAd();
				boolean appOpenIsActiveOnRemote = RemoteConfigManger
						.getInstance().isAppOpenIsActiveOnRemote();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && appOpenIsActiveOnRemote && !sIsPremium) {
					// mAdsOpenManager exists only when this branch runs, and onResume checks it
					// for null before using it.
					mAdsOpenManager = new AdMobAppOpenManager(_activity, adsModule);
					mAdsOpenManager.fetchAd();
				}
			}
		});

	}

	public boolean isBannerAdLoaded() {
		return mSelectedBanner != null && mSelectedBanner.isLoaded();
	}

	/**
	 * In waterfall mode the selection is reset to the AdMob interstitial before loading, falling
	 * back to the current selection when there is no AdMob instance.
	 */
	public void loadInterstitialAd() {
		if (!AppConfig.ENABLE_WATER_FALL) {
			if (mSelectedInterstitial != null) {
				mSelectedInterstitial.load();
			}
		}else{
			if (mAdMobInterstitial != null) {
				mSelectedInterstitial = mAdMobInterstitial;
				mSelectedInterstitial.load();
			}else if (mSelectedInterstitial != null) {
				mSelectedInterstitial.load();
				
			}
		}
	}

	public void onActivityResult(int requestCode) {
		boolean shouldCallBackForCpp = false;

		// Both native-ad request codes lead to the finished callback; any other request code is
		// ignored.
		switch (requestCode) {
		case ACTIVITY_NATIVE_INTERSTITIAL_REUEST_CODE:
			shouldCallBackForCpp = true;
			break;
		
		case ACTTVITY_NATIVE_SESSTION_AD_REUEST_CODE:
			shouldCallBackForCpp = true;
			break;
		}

		if (shouldCallBackForCpp) {

			AdsCppManager.callBackAdFinished();
		}
	}

	public boolean onBackPressed() {
		// Returns Chartboost's answer on whether it handled the back press.
		return Chartboost.onBackPressed();
	}

	public void onDestroy(final Activity activity) {
		String[] tags = { "offline_ads", "activity_life_cycle" };
		Logger.logmsg(AdsModule.class, tags, "AdsModule OnDestroy");
		// destroyBanner posts its work to the UI thread, so banner teardown may finish after this
		// method returns.
		destroyBanner(activity);
		destroyInterstitial(activity);

		if (mAdsOnSpecialPlacementsManager != null) {
			mAdsOnSpecialPlacementsManager.onDestroy();
		}

		if (mVideoAds != null) {
			mVideoAds.onDestroy(activity);
		}

	}

	public void onPause(Activity activity) {
		IronSource.onPause(activity);
		// Records when the app went inactive; showInactiveInter measures the inactivity from this
		// time on resume.
		mTimeThatGoOnPause = new Date();

		if (mSelectedBanner != null) {
			mSelectedBanner.onPause(activity);
		}
		if (mAdMobBanner != null) {
			mAdMobBanner.onPause(activity);

		}
		if (mIronSourceBanner != null) {
			mIronSourceBanner.onPause(activity);
		}

		if (mVideoAds != null) {
			mVideoAds.onPause(activity);
		}

		if (mAdsOnSpecialPlacementsManager != null) {
			mAdsOnSpecialPlacementsManager.onPause();
		}
	}

	public void onResume(Activity activity) {
		IronSource.onResume(activity);

		// The expiry state is read once and reused for both the log and the reload check.
		boolean interstitialExpired = mSelectedInterstitial != null &&
				mSelectedInterstitial.isExpired();
		Logger.logmsg("nortarix_ad_cons", "Interstitial [%s] isExpired=[%b]",
				mSelectedInterstitial != null ? mSelectedInterstitial
						.getClass().getSimpleName() : "null",
				(interstitialExpired));
		if (mSelectedInterstitial != null) {
			if (!mSelectedInterstitial.isLoaded() || interstitialExpired) {
				loadInterstitialIfExpiredOrNotLoaded();
			}
		}

		// Below API 29 the inactivity interstitial is always considered. On API 29+ it is
		// considered only when an app-open manager exists, has no ad ready and the user is not
		// premium, so an available app-open ad takes precedence.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			showInactiveInterOnResume(activity);
		} else if (mAdsOpenManager != null && !mAdsOpenManager.isAdAvailable() && !sIsPremium) {
			showInactiveInterOnResume(_activity);
		}

		if (mSelectedBanner != null) {
			mSelectedBanner.onResume(activity);

		}
		if (mAdMobBanner != null) {
			mAdMobBanner.onResume(activity);
		}
		if (mIronSourceBanner != null) {
			mIronSourceBanner.onResume(activity);
		}

		if (mAdsOnSpecialPlacementsManager != null) {
			mAdsOnSpecialPlacementsManager.onResume();
		}
		if (mVideoAds != null) {
			mVideoAds.onResume(activity);
		}

	}

	public void onRestart() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void refreshBanner() {
		if (mSelectedBanner != null) {
			mSelectedBanner.refresh();
		}
	}

	public void removeBanner() {
		if (mAdMobBanner != null) {
			mAdMobBanner.remove(_activity);
		}
		if (mIronSourceBanner != null) {
			mIronSourceBanner.remove(_activity);
		}
		if (mSelectedBanner != null) {
			mSelectedBanner.remove(_activity);
		}
	}
	
	public boolean shouldBanCpOnSessionStart() {
		// Always returns false.
		return false;
	}
	
	public void showNativeAdOnSessionStart() {
	}
	
	public void setIsCocosLoaded(boolean value) {
		sIsCocosLoaded = value;
	}

	public void setIsPremium(boolean pValue) {
		sIsPremium = pValue;
	}

	/**
	 * Uses the default when the bridge or its preferences are missing or the key was never stored;
	 * otherwise RemoteConfigManger reads the stored value.
	 */
	public void setNativeAdsEnabled() {

		if (sBridge == null || (sBridge.getSharedPreferncesInstance() == null)) {
			AppConfig.ENABLE_NATIVE_ADS = RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS;
		} else {
			if (sBridge.getSharedPreferncesInstance().contains(
					"use_native_ads")) {
				AppConfig.ENABLE_NATIVE_ADS = RemoteConfigManger.getInstance()
						.sharedPreferenceValuesAsBoolean("use_native_ads",
								RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS);
			} else {
				AppConfig.ENABLE_NATIVE_ADS = RemoteConfigDefaultValues.Ads.USE_NATIVE_ADS;
			}
		}

	}

	/**
	 * Choosing non-personalized ads also tags requests as child-directed, both in preferences and
	 * in the MobileAds configuration. The false branch only removes the stored key, and the SDK
	 * configuration is left as it is.
	 */
	public void setUseNonPersonalizedAds(boolean shouldUse) {
		ConsentInformation information = consentInformation.get();
		if (information != null) {
			information
					.setConsentStatus(shouldUse ? ConsentStatus.NON_PERSONALIZED : ConsentStatus
							.PERSONALIZED);
		}
		Logger.logmsg("new_gdpr consent", "Cpp says use npa = [%b]. Saving to prefs", shouldUse);
		sBridge.getSharedPreferncesInstance().edit()
				.putBoolean(KEY_NON_PERSONOLIZED_ADS, shouldUse).apply();

		if (shouldUse) {
			sBridge.getSharedPreferncesInstance().edit()
					.putBoolean(KEY_TAG_FOR_CHILDREN, true).apply();
			setSdkToTagForChildren(true);
		} else {
			sBridge.getSharedPreferncesInstance().edit()
					.remove(KEY_TAG_FOR_CHILDREN).apply();
		}
	}

	/**
	 * Follows the same rules as setNativeAdsEnabled, for the waterfall flag instead.
	 */
	public void setWaterFallEnabled() {
		if (sBridge == null || (sBridge.getSharedPreferncesInstance() == null)) {
			AppConfig.ENABLE_WATER_FALL = RemoteConfigDefaultValues.Ads.ENABLE_WATER_FALL;
		} else {
			if (sBridge.getSharedPreferncesInstance().contains(
					"enable_water_fall")) {
				AppConfig.ENABLE_WATER_FALL = RemoteConfigManger.getInstance()
						.sharedPreferenceValuesAsBoolean("enable_water_fall",
								RemoteConfigDefaultValues.Ads.ENABLE_WATER_FALL);
			} else {
				AppConfig.ENABLE_WATER_FALL = RemoteConfigDefaultValues.Ads.ENABLE_WATER_FALL;
			}
		}
	}

	public void showBanner() {

		if (AppConfig.ENABLE_WATER_FALL) {
			// One listener is shared by both waterfall banners: a load failure switches the
			// selection to the other banner and shows it.
			AdListener listener = new AdListener() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					switchBannerMediatorOnFail();
					mSelectedBanner.show();
				}
			};
			mIronSourceBanner.setLoadListener(listener);
			mAdMobBanner.setLoadListener(listener);
		}
		// When no banner is selected, the banners are created here, so showBanner also works
		// before createAds has run.
		if (mSelectedBanner == null) {
			createBanner();
		}
		if (mSelectedBanner != null) {
			mSelectedBanner.show();
		}
	}

	/**
	 * When exit interstitials are off in remote config, the popup path calls back at once so
	 * native code is not left waiting.
	 */
	public void showExitFullScreenAdPopup() {

		if (RemoteConfigManger.getInstance().shouldShowInterstitialOnExit()) {
			showInterstitialAd(true);
		} else {
			Logger.logmsg(Logger.INTER_EXIT, "Want to show inter on exit but firebase value os false");
			dismissAndCallback();
		}

	}

	public void showInterstitialAd() {
		showInterstitialAd(false);
	}

	/**
	 * Does nothing when there is no activity. Otherwise, on the UI thread, a cross-promotion that
	 * is open or a premium user skips the ad; for exit the exit interstitial is preferred when
	 * loaded and not showing, then the selected interstitial. Every branch that shows no ad calls
	 * dismissAndCallback.
	 */
	public void showInterstitialAd(final boolean pIsForExit) {
		if (_activity == null) {
			return;
		}
		try {
			_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!CrossPromotion.isCPOpened && !sIsPremium) {
						if (pIsForExit && mInterExit != null && mInterExit.isLoaded() && !mInterExit.isShowing()){
							CrossPromotion.nativeOpened();
							Logger.logmsg(Logger.INTER_EXIT, "Showing inter exit");
							mInterExit.show();
						}else if (mSelectedInterstitial != null && mSelectedInterstitial.isLoaded()
								&& !mSelectedInterstitial.isShowing()) {
							CrossPromotion.nativeOpened();
							mSelectedInterstitial.show();

							mTimeInLastInterstitial = new Date();
						} else {
							if (mSelectedInterstitial != null
									&& mSelectedInterstitial.isLoaded()) {
								Logger.logmsg("intertitial ad", "no fill yet");
							}
							dismissAndCallback();
						}
						return;
					}
					dismissAndCallback();
				
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
