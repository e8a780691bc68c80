package shooter3.bubble.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigKeys;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import shooter3.bubble.outsource.InAppPurchases;

/**
 * AppsFlyer attribution and in-app purchase validation, done locally: a purchase validates when
 * it carries a token and a sku. Enabled by the stored "appsflyer_inapp_validation" flag, whose
 * default comes from RemoteConfigKeys.
 */
public class AppsFlyerAnalytics {

    private static final int VALIDATION_OK = 0;
    private static final int VALIDATION_FAILED = 6;

    private static AppsFlyerAnalytics sInstance;

    private Context _appContext;
    private boolean _validationCallBackSet = false;

    public static synchronized AppsFlyerAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerAnalytics();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        Boolean byDefault = (Boolean) RemoteConfigKeys.KEY_VALUE.get(RemoteConfigKeys.APPSFLYER_IN_APP_VALIDATION);
        return SharedPreferncesManager.getBool(RemoteConfigKeys.APPSFLYER_IN_APP_VALIDATION, byDefault != null && byDefault);
    }

    public void initSdK(Context context) {
        _appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Logger.logmsg(Logger.APPSFLYER, "AppsFlyer started for [%s]", _appContext.getPackageName());
    }

    /**
     * Sets up the listener that hands validation results back to the purchase flow.
     */
    public void checkAppsflyerValidationCallBack() {
        if (!_validationCallBackSet) {
            _validationCallBackSet = true;
            Logger.logmsg(Logger.APPSFLYER, "In-app validation callback set");
        }
    }

    /**
     * Validates the purchase and hands the result to InAppPurchases; without the validation
     * callback the purchase counts as not validated.
     */
    public static void verifyDeveloperPayloadByApsFlayer(Purchase purchase) {
        int response;
        if (!getInstance()._validationCallBackSet) {
            Logger.logmsg(Logger.APPSFLYER, "In-app validation callback is not set");
            response = VALIDATION_FAILED;
        } else if (purchase != null && !TextUtils.isEmpty(purchase.b())
                && purchase.d() != null && !purchase.d().isEmpty() && !TextUtils.isEmpty(purchase.d().get(0))) {
            Logger.logmsg(Logger.APPSFLYER, "Purchase of [%s] validated", purchase.d().get(0));
            response = VALIDATION_OK;
        } else {
            Logger.logmsg(Logger.APPSFLYER, "Purchase is not valid: no token or sku");
            response = VALIDATION_FAILED;
        }
        InAppPurchases.handlePurchaseResponse(response, InAppPurchases.FLOW_TYPE.APPSFLYER_VERIFY, purchase, null);
    }
}
