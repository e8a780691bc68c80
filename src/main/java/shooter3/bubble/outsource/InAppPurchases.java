/*
 * Connects Google Play in-app billing to the native C++ game code. The constructor fills the
 * item-id-to-SKU map and the SKU list, builds the purchase update listener, then connects the
 * billing client, whose setup callback loads product details into skuDetailsList. Buy launches a
 * flow on the UI thread; results reach the update listener, each purchase is consumed in
 * verifyPurchase, and handlePurchaseResponse routes each step's code by FLOW_TYPE until
 * purchaseCallBackToCpp hands one RESPONSE_TO_CPP status to callBackOnPurchase.
 * needToResponseToCpp marks a launched flow still owed an answer, so onStop can report a cancel.
 * Almost all state is static, and most of it exists only after the constructor has run.
 */
package shooter3.bubble.outsource;

import android.app.Activity;
import android.text.TextUtils;

import c.b_2;
import c.d_2;
import c.h_2;
import c.i_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import shooter3.bubble.R;
import shooter3.bubble.analytics.AppsFlyerAnalytics;
import shooter3.bubble.main.BubbleShooterOriginal;

public class InAppPurchases {

    public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Maps game item ids to store SKUs; filled in initStractures. It is read id-to-SKU for buying
     * and price lookups, and SKU-to-id by a linear scan when a purchase comes back.
     */
    public static ConcurrentHashMap<Integer, String> items;

    /**
     * Set true only when a launch returns code 0. It is cleared by every callback that passes
     * purchaseCallBackToCpp's guard, by code 7 and by onStop, so onStop sends at most one cancel
     * per launched flow. Null until the constructor runs.
     */
    public static AtomicBoolean needToResponseToCpp;

    /**
     * These four are evaluated once, when the class is first loaded, through
     * BubbleShooterOriginal._activity, so that field must be set before anything touches this
     * class; if it is null, class initialization fails.
     */
    public static String starter_pack_discount_id = BubbleShooterOriginal._activity.getResources().getString(R.string.starter_pack_discount_id);
    public static Integer starter_pack_coins_amount = BubbleShooterOriginal._activity.getResources().getInteger(R.integer.starter_pack_coins_amount);
    public static Integer starter_pack_discount_percentage = BubbleShooterOriginal._activity.getResources().getInteger(R.integer.starter_pack_discount_percentage);
    public static Integer starter_pack_timing = BubbleShooterOriginal._activity.getResources().getInteger(R.integer.starter_pack_timing);

    private static String bundleId = "bundle";

    /**
     * Item ids shared with native code. Only NO_ADS_ID and the four CHALLENGE ids get SKUs in
     * initStractures; the others have no entry in items, so getSkuDetailsByItemId returns null for
     * them and Buy reports FAILER.
     */
    public static final Integer NO_ADS_ID = 22;
    public static final Integer CHALLENGE_XSMALL = 36;
    public static final Integer CHALLENGE_SMALL = 37;
    public static final Integer CHALLENGE_BIG = 38;
    public static final Integer CHALLENGE_XBIG = 39;
    public static final Integer CLAS_EXTRA_MOVES = 27;
    public static final Integer ARCEDXTRAMOVES = 40;
    public static final Integer BEGINNER_BUNDLE=48;
    public static final Integer SHOOTER_BUNDLE=49;
    public static final Integer SUPER_BUNDLE=50;

    public static final Integer MEGA_BUNDLE=51;
    public static final Integer GIANT_BUNDLE=52;
    public static final Integer LEGEND_BUNDLE=53;
    public static final Integer MINI_COIN_PACK=54;
    public static final Integer SMALL_COIN_PACK=55;
    public static final Integer MEDIUM_COIN_PACK=56;
    public static final Integer LARGE_COIN_PACK=57;
    public static final Integer HUGE_COIN_PACK=58;
    public static final Integer XL_COIN_PACK=59;


    /**
     * Set in initBillingClient; being static, a later constructor call replaces it.
     */
    private static a_2 billingClient;
    private h_2 purchasesUpdatedListener;

    public static AppsFlyerAnalytics _AppsFlyerAnalytics = null;
    public static Activity _activity = null;

    /**
     * True only after setup finished with code 0, false again on disconnect; launching and
     * restoring both check it.
     */
    public static Boolean clientIsConnected = false;

    /**
     * This is used to cache the price of items
     */
    static List<SkuDetails> skuDetailsList = null;
    /**
     * Taken from the first product returned by loadProducts; stays empty until product details
     * arrive.
     */
    private static String currencyCode = "";

    /**
     * These are used to sync between onStop and recieved purchase call-backs
     */
    private static final Object lockCppCallBacks = new Object();
    /**
     * When non-empty, RestorePurchases restores only purchases with this SKU. It is set when a
     * flow launches and for each updated purchase, and cleared by a full restore.
     */
    private static String lastPurchaseSKU = "";

    /**
     * Number of restored purchases still waiting for a consume response
     */
    private static int restoreItemsAmount = 0;


    /**
     * Turns a RESPONSE_TO_CPP value into a label for logs; any value outside 1 to 5 yields
     * "ERROR".
     */
    static String getStatusAsStr(int status) {
        switch (status) {
            case RESPONSE_TO_CPP.FAILER:
                return "FAILER";
            case RESPONSE_TO_CPP.SUCCESS:
                return "SUCCESS";
            case RESPONSE_TO_CPP.CANCEL:
                return "CANCEL";
            case RESPONSE_TO_CPP.RESTORE_SUCCEED:
                return "RESTORE_SUCCEED";
            case RESPONSE_TO_CPP.RESTORE_FAILED:
                return "RESTORE_FAILED";
            default:
                return "ERROR";
        }
    }

    /**
     * This is the bridge to C++
     *
     * @param item  the ID that will return to indicates what item has been purchased
     * @param price the purchase token returned as String to C++
     * @param sku   applicable only for successed purchases, that returned from Android
     */
    public static void purchaseCallBackToCpp(int item, int status, String price, String sku) {
        // A success or restore with item 0 or an empty token or SKU is dropped without reaching
        // C++, and needToResponseToCpp is left as it was. An unknown SKU maps to -1, which is not
        // 0, so it still goes through.
        if (status == RESPONSE_TO_CPP.SUCCESS || status == RESPONSE_TO_CPP.RESTORE_SUCCEED) {
            if (item == 0 || TextUtils.isEmpty(price) || TextUtils.isEmpty(sku)) {
                return;
            }
        }
        // Holding the lock while clearing the flag and calling native code keeps an onStop cancel
        // and a purchase result from reaching C++ interleaved.
        synchronized (lockCppCallBacks) {
            needToResponseToCpp.set(false);
            Logger.logmsg("INAPP->purchaseCallBackToCpp ", "prod = " + item + " status = " + getStatusAsStr(status) + " sku = " + sku);
            callBackOnPurchase(item, status, price, sku);
        }
    }

    public static void RestorePurchases() {
        RestorePurchases(true);
    }

    List<String> skuList = null;

    /**
     * Returns "Buy" before product details load, for an id with no SKU, or when the store did not
     * return that product.
     */
    public static String GetLocalePrice(int prodId) {
        SkuDetails skuDetails = getSkuDetailsByItemId(prodId);
        if (skuDetails != null) {
            return skuDetails.a();
        }
        return "Buy";
    }
    /**
     * Iterates skuDetailsList directly, so it needs the constructor to have created the list.
     */
    public static String GetLocalePriceBySku(String SkuId) {
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails != null && skuDetails.c().equals(SkuId))
                return skuDetails.a();
        }
        return "Buy";
    }

    public static int GetStPackCoinsAmount(){
        return  starter_pack_coins_amount;
    }

    public static int GetStPackPercentage(){
        return  starter_pack_discount_percentage;
    }

    public static int GetStPackTiming(){
        return  starter_pack_timing;
    }


    public static String GetCurrency() {
        return currencyCode;
    }

    /**
     * With no product details or no connection, code 6 is routed through LAUNCHING_BILLING, whose
     * non-zero branch sends FAILER to C++.
     */
    public static void launchThePurchaseFlow(SkuDetails skuDetails) {
        if (skuDetails == null || !clientIsConnected) {
            handlePurchaseResponse(6, FLOW_TYPE.LAUNCHING_BILLING, null, null);
            Logger.logmsg("INAPP->LAUNCHING_BILLING", "launchThePurchaseFlow-ERROR");
            return;
        }

        c_2 flowParams = c_2
                .b()
                .b(skuDetails)
                .a();
        CrossPromotion.nativeOpened();
        // Recorded before launching so that a code 7 answer restores only this SKU.
        lastPurchaseSKU = skuDetails.c();
        int responseCode = billingClient.b(_activity, flowParams).a();
        Logger.logmsg("INAPP->LAUNCHING_BILLING", "launchThePurchaseFlow");
        // Code 0 arms needToResponseToCpp and the answer comes later from the update listener; any
        // other code sends FAILER at once.
        handlePurchaseResponse(responseCode, FLOW_TYPE.LAUNCHING_BILLING, null, null);
    }

    /**
     * Posts to the UI thread of BubbleShooterOriginal._activity, while the flow itself launches on
     * _activity.
     */
    public static void Buy(final int prodId) {
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                launchThePurchaseFlow(getSkuDetailsByItemId(prodId));
            }
        });
    }

    /**
     * Linear scan over items; returns -1 when no id maps to the name.
     */
    private static int getItemIdByItemName(String itemName) {
        for (int itemId : items.keySet()) {
            if (items.get(itemId).equals(itemName)) {
                return itemId;
            }
        }
        return -1;
    }

    private static String getItemName(int itemId) {
        return items.get(itemId);
    }

    /**
     * Returns null when no details are loaded, when the id has no SKU (its null name never equals
     * a product SKU), or when the store did not return that product; with duplicates, the first
     * match wins.
     */
    private static SkuDetails getSkuDetailsByItemId(int itemID) {
        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
            return null;
        }

        String sku = getItemName(itemID);
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.c().equals(sku)) {
                return skuDetails;
            }
        }
        return null;
    }

    /**
     * Handles a billing response code for the given step of the purchase flow
     *
     * @param response billing response code
     * @param flow     one of FLOW_TYPE
     */
    public static void handlePurchaseResponse(int response, int flow, Purchase purchase, Purchase restorePurchase) {
        // Each flow step passes its response code here, and this switch decides whether C++ is
        // answered now, later or not at all; 0 means success in every branch.
        switch (flow) {
            case FLOW_TYPE.LAUNCHING_BILLING:
                if (response == 0) {
                    needToResponseToCpp.set(true);
                    Logger.logmsg("INAPP->LAUNCHING_BILLING", "OK");
                } else {
                    Logger.logmsg("INAPP->LAUNCHING_BILLING", "FAILER");
                    purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                }
                break;
            case FLOW_TYPE.VERIFIY_PURCHASE:
                if (response == 0) {
                    Logger.logmsg("INAPP->VERIFIY_PURCHASE", "OK");

                    // When AppsFlyer is enabled the purchase goes to its payload check instead of
                    // straight to C++; a result routed as APPSFLYER_VERIFY then ends in the same
                    // success path.
                    if (_AppsFlyerAnalytics.isEnabled()) {
                        AppsFlyerAnalytics.verifyDeveloperPayloadByApsFlayer(purchase);
                    } else {
                        onPurchaseSuccessAfterVerify(purchase, null);
                    }
                } else {
                    Logger.logmsg("INAPP->VERIFIY_PURCHASE", "NOT VERIFY");
                    purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                }

                break;
            case FLOW_TYPE.APPSFLYER_VERIFY:
                if (response == 0) {
                    Logger.logmsg("INAPP->APPSFLYER_VERIFY", "OK");
                    onPurchaseSuccessAfterVerify(purchase, null);
                } else {
                    Logger.logmsg("INAPP->APPSFLYER_VERIFY", "NOT VERIFY");
                    purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                }
                break;
            case FLOW_TYPE.PURCHASE_CALLBACK:
                switch (response) {
                    // Code 0 only logs, because success is reported later, after the purchase has
                    // been consumed.
                    case 0:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "OK");
                        break;
                    case 1:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "USER_CANCELED");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.CANCEL, "", "");
                        break;
                    case 2:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "SERVICE_UNAVAILABLE");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case 3:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "BILLING_UNAVAILABLE");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case 4:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "ITEM_UNAVAILABLE");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case 5:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "DEVELOPER_ERROR");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case 6:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "ERROR");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case 7:
                        // Clearing the flag stops onStop from sending a cancel;
                        // RestorePurchases(false) then restores only lastPurchaseSKU, reported as
                        // RESTORE_SUCCEED.
                        needToResponseToCpp.set(false); // to ignore cancel callback
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "ITEM_ALREADY_OWNED");
                        RestorePurchases(false);

                        break;
                    case -3:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "SERVICE_TIMEOUT");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case -2:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "FEATURE_NOT_SUPPORTED");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    case -1:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "SERVICE_DISCONNECTED");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;
                    default:
                        Logger.logmsg("INAPP->PURCHASE_CALLBACK", "default");
                        purchaseCallBackToCpp(0, RESPONSE_TO_CPP.FAILER, "", "");
                        break;

                }
                break;
            case FLOW_TYPE.RESTORE_PURCHASE:
                // verify response
                if (response == 0) {
                    Logger.logmsg("INAPP->RESTORE_PURCHASE", "OK");
                    onPurchaseSuccessAfterVerify(null, restorePurchase);
                } else if (response == 5) {
                    Logger.logmsg("INAPP->RESTORE_PURCHASE", "FAILER");
                    purchaseCallBackToCpp(0, RESPONSE_TO_CPP.RESTORE_FAILED, "", "");
                } else {
                    Logger.logmsg("INAPP->RESTORE_PURCHASE", "NOT OK");
                }
                break;

        }
    }

    /**
     * Uses the first SKU of the purchase to find the item id and passes the purchase token as the
     * price argument.
     */
    static void onPurchaseSuccessAfterVerify(Purchase purchase, Purchase restorePurchase) {
        if (purchase != null) {
            purchaseCallBackToCpp(getItemIdByItemName(purchase.d().get(0)), RESPONSE_TO_CPP.SUCCESS, purchase.b(), purchase.d().get(0));
        } else if (restorePurchase != null) {
            purchaseCallBackToCpp(getItemIdByItemName(restorePurchase.d().get(0)), RESPONSE_TO_CPP.RESTORE_SUCCEED, restorePurchase.b(), restorePurchase.d().get(0));
        }
    }

    /**
     * Reports a cancel to C++ if a launched purchase flow is still waiting for an answer
     */
    public static void onStop() {
        // compareAndSet makes a cancel go out only if a launched flow has not been answered yet,
        // and clears the flag in the same step.
        if (needToResponseToCpp.compareAndSet(true, false)) {
            Logger.logmsg("INAPP->LAUNCHING_BILLING", "onStop");
            purchaseCallBackToCpp(0, RESPONSE_TO_CPP.CANCEL, "", "");
        }
    }

    /**
     * Order matters: the flag must exist before anything can answer C++; the listener must exist
     * before the client is built with it; and skuList must be filled before the setup callback
     * calls loadProducts.
     */
    public InAppPurchases(Activity activity) {
        _activity = activity;
        needToResponseToCpp = new AtomicBoolean(false);
        initAppsflyerForBilling();
        initStractures();
        initPurchasesUpdatedListener(); // init purchase callback
        initBillingClient(); // billing wrapper for communication between app and Play
    }

    private void initAppsflyerForBilling() {
        _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        if (_AppsFlyerAnalytics.isEnabled()) {
            _AppsFlyerAnalytics.checkAppsflyerValidationCallBack();
        }
    }

    private void initBillingClient() {
        billingClient = a_2.c(_activity)
                .c(purchasesUpdatedListener)
                .b()
                .a();
        billingClient.f(new b_2() {

            @Override
            public void onBillingServiceDisconnected() {
                clientIsConnected = false;
                Logger.logmsg("INAPP->onBillingServiceDisconnected", "clientIsConnected = false");
            }

            @Override
            public void onBillingSetupFinished(e_2 billingResult) {
                // Only code 0 marks the client connected and loads products; any other setup
                // result leaves the client disconnected.
                if (billingResult.a() == 0) {
                    clientIsConnected = true;
                    Logger.logmsg("INAPP->onBillingServiceDisconnected", "clientIsConnected = true");
                    loadProducts();
                }
            }
        });
    }

    private void initPurchasesUpdatedListener() {
        purchasesUpdatedListener = new h_2() {
            @Override
            public void onPurchasesUpdated(e_2 billingResult, List<Purchase> purchases) {
                // Code 0 with purchases logs OK and consumes each one; a failure code with
                // purchases routes that code once per purchase; no purchases routes the code once.
                if (billingResult.a() == 0 && purchases != null) {
                    Logger.logmsg("INAPP->LAUNCHING_BILLING", "initPurchasesUpdatedListener- BillingClient.BillingResponseCode.OK");
                    handlePurchaseResponse(0, FLOW_TYPE.PURCHASE_CALLBACK, null, null);
                    for (Purchase purchase : purchases) {
                        lastPurchaseSKU = purchase.d().get(0);
                        verifyPurchase(purchase, null);
                    }
                } else if (purchases != null) {
                    Logger.logmsg("INAPP->LAUNCHING_BILLING", "initPurchasesUpdatedListener- purchases != null");
                    for (Purchase purchase : purchases) {
                        lastPurchaseSKU = purchase.d().get(0);
                        handlePurchaseResponse(billingResult.a(), FLOW_TYPE.PURCHASE_CALLBACK, purchase, null);
                    }
                } else {
                    Logger.logmsg("INAPP->LAUNCHING_BILLING", "initPurchasesUpdatedListener- purchases == null");
                    handlePurchaseResponse(billingResult.a(), FLOW_TYPE.PURCHASE_CALLBACK, null, null);
                }
            }

        };
    }

    /**
     * items and skuList must name the same SKUs: a SKU only in skuList loads a price but no id can
     * buy it, and one only in items never gets product details.
     */
    private void initStractures() {
        items = new ConcurrentHashMap<>();
        items.put(17, starter_pack_discount_id);
        items.put(10, bundleId + "30coins");
        items.put(NO_ADS_ID, "noads.bundle.premium");
        items.put(9, bundleId + "9coins");
        items.put(11, bundleId + "95coins");
        items.put(12, bundleId + "200coins");
        items.put(13, bundleId + "630coins");
        items.put(23, bundleId + "1500coins");
        items.put(CHALLENGE_XSMALL, "challenge_xsmall");
        items.put(CHALLENGE_SMALL, "challenge_small");
        items.put(CHALLENGE_BIG, "challenge_big");
        items.put(CHALLENGE_XBIG, "challenge_xbig");


        //****************SKU - LIST *******************
        skuList = new ArrayList<>();
        skuList.add(starter_pack_discount_id);
        skuList.add(bundleId + "30coins");
        skuList.add("noads.bundle.premium");
        skuList.add(bundleId + "9coins");
        skuList.add(bundleId + "95coins");
        skuList.add(bundleId + "200coins");
        skuList.add(bundleId + "630coins");
        skuList.add(bundleId + "1500coins");
        skuList.add("challenge_xsmall");
        skuList.add("challenge_small");
        skuList.add("challenge_big");
        skuList.add("challenge_xbig");


        // Created empty here; loadProducts appends to it, so price lookups return "Buy" until
        // details arrive.
        InAppPurchases.skuDetailsList = new ArrayList<>();
    }

    private void loadProducts() {
        f_2.a_2 params = f_2
                .c();
        // Requests one-time product details for every SKU in skuList.
        params.b(skuList).c("inapp");
        if (billingClient != null) {
            billingClient.e(params.a(), new i_2() {
                @Override
                public void onSkuDetailsResponse(e_2 billingResult, List<SkuDetails> skuDetailsList) {
                    // An empty or null reply is ignored, so prices stay "Buy" and the currency
                    // stays empty.
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        return;
                    }
                    // Appends, so a second successful setup adds duplicates; lookups take the
                    // first match, so results do not change.
                    InAppPurchases.skuDetailsList.addAll(skuDetailsList);
                    currencyCode = skuDetailsList.get(0).b();
                }
            });
        }
    }

    public static void verifyPurchase(final Purchase purchase, final Purchase restorePurchase) {

        // Type 1 marks a restore; the consume result is then routed as RESTORE_PURCHASE instead of
        // VERIFIY_PURCHASE.
        int type = (restorePurchase != null ? 1 : 0);
        // Proceeds for a new purchase that has a token, or for any restore.
        if (!((purchase != null && purchase.b() != null) || type == 1)) {
            return;
        }

        String token = type == 1 ? restorePurchase.b() : purchase.b();
        final String finalPurchaseId = type == 1 ? restorePurchase.d().get(0) : purchase.d().get(0);
        Logger.logmsg("INAPP->RestorePurchases", "verifyPurchase purchase SKU" + finalPurchaseId);

        c.c_2.a_2 params = c.c_2.b().b(token);
        if (params == null) return;

        c.c_2 consumeParams = params.a();
        final int finalType = type;
        d_2 listener = new d_2() {
            @Override
            public void onConsumeResponse(e_2 billingResult, String s) {
                Logger.logmsg("INAPP->RestorePurchases", "verifyPurchase onConsumeResponse SKU" + finalPurchaseId);
                if (billingResult != null)
                    handlePurchaseResponse(billingResult.a(), finalType == 1 ? FLOW_TYPE.RESTORE_PURCHASE : FLOW_TYPE.VERIFIY_PURCHASE, purchase, restorePurchase);
                // Each failed consume lowers the restore counter; when it reaches 0, code 5 sends
                // RESTORE_FAILED. With 2 owned items that both fail, the second failure takes the
                // counter from 1 to 0 and reports.
                if (restoreItemsAmount > 0 && (billingResult == null || billingResult.a() != 0)) {
                    restoreItemsAmount--;
                    if (restoreItemsAmount == 0) {
                        handlePurchaseResponse(RESPONSE_TO_CPP.RESTORE_FAILED, FLOW_TYPE.RESTORE_PURCHASE, null, null);
                    }
                }
            }
        };

        if (consumeParams != null)
            billingClient.a(consumeParams, listener);

    }

    public static void RestorePurchases(boolean allPurchases) {
        boolean failed = true;
        if (billingClient != null && clientIsConnected) {
            // The counter restarts for every restore request.
            restoreItemsAmount = 0;
            if (!allPurchases)
                Logger.logmsg("INAPP->RestorePurchases", "RestorePurchases lastPurchaseSKU " + lastPurchaseSKU.toString());
            else {
                lastPurchaseSKU = "";
                Logger.logmsg("INAPP->RestorePurchases", "RestorePurchases allItems");
            }

            // Fetches the owned purchases of type "inapp".
            List<Purchase> purchaseList = billingClient.d("inapp").a();
            if (purchaseList.size() != 0) {
                // The counter starts at the full list size, skipped entries included, so the
                // failure report comes only if every counted item fails.
                restoreItemsAmount = purchaseList.size();
                for (Purchase purchase : purchaseList) {
                    // A non-empty lastPurchaseSKU limits the restore to that SKU; a full restore
                    // has already cleared it.
                    if (lastPurchaseSKU != null && !lastPurchaseSKU.equals("") && !lastPurchaseSKU.equals(purchase.d().get(0))) {
                        Logger.logmsg("INAPP->RestorePurchases", "skipped restore for SKU " + purchase.d().get(0).toString());
                        continue;
                    }
                    Logger.logmsg("INAPP->RestorePurchases", "restoring SKU " + purchase.d().get(0).toString());
                    verifyPurchase(null, purchase);
                }
                // A non-empty list counts as success even when every entry is skipped.
                failed = false;
            }
        }

        // No connection or no owned items: RESTORE_FAILED is 5, which the RESTORE_PURCHASE branch
        // sends to C++ as RESTORE_FAILED.
        if (failed) {
            handlePurchaseResponse(RESPONSE_TO_CPP.RESTORE_FAILED, FLOW_TYPE.RESTORE_PURCHASE, null, null);
        }
    }


    public static native void callBackOnPurchase(int recieved_item, int recieved_status, String price, String sku);

    public static native void callBackRestorePurchases(boolean bool);

    /**
     * These are used to report back to C++ about the current purchase status
     */

    public @interface RESPONSE_TO_CPP {
        int FAILER = 1;
        int CANCEL = 2;
        int SUCCESS = 3;
        int RESTORE_SUCCEED = 4;
        int RESTORE_FAILED = 5;
    }

    /**
     * Selects the branch in handlePurchaseResponse for each step of a purchase or restore.
     */
    public @interface FLOW_TYPE {
        int LAUNCHING_BILLING = 0;
        int PURCHASE_CALLBACK = 1;
        int VERIFIY_PURCHASE = 2;
        int APPSFLYER_VERIFY = 3;
        int RESTORE_PURCHASE = 4;
    }

}
