/*
 * Application class that installs MultiDex, initialises shared preferences and turns Java logging
 * on or off from a stored flag. It starts the AppsFlyer SDK only when AppsFlyer reports itself
 * enabled.
 */
package shooter3.bubble.main;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import shooter3.bubble.analytics.AppsFlyerAnalytics;

public class CarnivalApplication extends MultiDexApplication {
	private static final String		TAG	= "CarnivalApplication";
	public static int GENERAL_TRACKER;

	public AppsFlyerAnalytics _AppsFlyerAnalytics;

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
	}

	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// MultiDex has to be installed in attachBaseContext, before onCreate, so classes in
		// secondary dex files can load.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Preferences come first because the logging flag is read from them. A missing flag
		// defaults to false, leaving logging off.
		SharedPreferncesManager.init(this);

		//activate logging from sharedprefs
		boolean loggingEnabled = SharedPreferncesManager.getBool("logging_enabled", false);
		Logger.setJavaLogFlagEnable(loggingEnabled);

		_AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();

		// When disabled, only a log line is written and the SDK is never initialised.
		if(_AppsFlyerAnalytics.isEnabled()) {
			Logger.logmsg("nortarix_appsflyer", "Carnival app asking to init AppsFlyer SDK");
			_AppsFlyerAnalytics.initSdK(this);
		} else {
			Logger.logmsg("nortarix_appsflyer", "AppsFlyer is not enabled");
		}
	}
}
