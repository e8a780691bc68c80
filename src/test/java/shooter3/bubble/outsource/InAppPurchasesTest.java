/*
 * Drives InAppPurchases inside a Robolectric-built BubbleShooterOriginal against a billing client
 * whose catalogue, paid switch, owned items and token counter are static and shared by every
 * client, then checks the engine callbacks recorded by EngineCalls and the QA log lines. The
 * billing client posts all its answers to the main looper, so each test idles it before asserting.
 * setUp resets and fills the store before the activity is built, and own() plants an item as if
 * bought earlier and never consumed. In the expectations, status 1 is a failure, 2 a cancel, 3 a
 * purchase, 4 a restore and 5 a restore failure.
 */
package shooter3.bubble.outsource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigKeys;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import shooter3.bubble.engine.EngineCalls;
import shooter3.bubble.main.BubbleShooterOriginal;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchasesTest {
    private static final String COINS = "bundle30coins", NOADS = "noads.bundle.premium";
    private static final String CANCEL = "callBackOnPurchase(0, 2, , )", FAIL = "callBackOnPurchase(0, 1, , )";
    private static final String RESTORE_FAIL = "callBackOnPurchase(0, 5, , )";
    private ActivityController<BubbleShooterOriginal> controller;

    @Before
    public void setUp() {
        // Store state is static, so it is reset and filled before the activity is built;
        // not_sold_here is in the catalogue, yet the price test expects no price for it.
        a_2.resetStore();
        a_2.addProduct("starter_pack_discount", "€1.49", "EUR");
        a_2.addProduct(COINS, "€0.99", "EUR");
        a_2.addProduct(NOADS, "€4.99", "EUR");
        a_2.addProduct("not_sold_here", "€9.99", "EUR");
        controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        // Delivers the connection and product-detail answers posted during startup.
        idle();
        Logger.setJavaLogFlagEnable(true);
        // Drops engine calls made during startup, so each test sees only its own.
        EngineCalls.clear();
    }

    @After
    public void tearDown() {
        // Puts sPaid, the owned items and the token counter back, since static fields outlive the
        // test.
        a_2.resetStore();
    }

    private static void idle() {
        // Runs the messages queued on the main looper, where the billing client posts its answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(Logger.NORTARIX_QA_LOGS + tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** An item bought on an earlier run and never consumed. */
    private void own(String sku) {
        // A flow for an sku missing from the catalogue returns code 4, so the sku is added here;
        // this replaces any existing entry, price included, with empty strings.
        a_2.addProduct(sku, "", "");
        // A separate client with a no-op purchases listener: the purchase lands only in the shared
        // owned map, and InAppPurchases is not told of it.
        a_2 other = a_2.c(controller.get()).c((r, p) -> { }).b().a();
        other.f(new c.b_2() {
            public void onBillingSetupFinished(e_2 r) { }
            public void onBillingServiceDisconnected() { }
        });
        boolean paid = a_2.sPaid;
        // The flow reads sPaid only when its posted task runs, so the old value is restored only
        // after idle().
        a_2.sPaid = true;
        // Each paid flow takes the next token number; for example, own(COINS) after one earlier
        // purchase owns bundle30coins.token.2.
        other.b(controller.get(), c_2.b().b(new SkuDetails(sku, "", "")).a());
        idle();
        a_2.sPaid = paid;
    }

    @Test
    public void pricesCurrencyAndStarterPack() {
        assertEquals("€0.99", InAppPurchases.GetLocalePrice(10));
        // Ids with no matching product are expected to fall back to Buy.
        assertEquals("Buy", InAppPurchases.GetLocalePrice(9));
        assertEquals("Buy", InAppPurchases.GetLocalePrice(1000));
        assertEquals("€4.99", InAppPurchases.GetLocalePriceBySku(NOADS));
        assertEquals("Buy", InAppPurchases.GetLocalePriceBySku("not_sold_here"));
        assertEquals("EUR", InAppPurchases.GetCurrency());
        assertEquals("€1.49", InAppPurchases.GetLocalePrice(17));
        assertEquals(Arrays.asList(500, 50, 48), Arrays.asList(InAppPurchases.GetStPackCoinsAmount(),
                InAppPurchases.GetStPackPercentage(), InAppPurchases.GetStPackTiming()));
    }

    @Test
    public void buyUnpaidCancelsAndUnknownOrDisconnectedFails() {
        InAppPurchases.Buy(10);
        idle();
        assertEquals(Collections.singletonList(CANCEL), EngineCalls.all());
        EngineCalls.clear();
        InAppPurchases.Buy(9);
        InAppPurchases.clientIsConnected = false;
        InAppPurchases.Buy(10);
        idle();
        assertEquals(Arrays.asList(FAIL, FAIL), EngineCalls.all());
    }

    @Test
    public void buyPaidIsConsumedAndSucceedsWithOrWithoutAppsFlyer() {
        a_2.sPaid = true;
        InAppPurchases.Buy(10);
        idle();
        // The store would answer ITEM_ALREADY_OWNED if the first purchase were still owned, so
        // token 2 here shows it was consumed.
        InAppPurchases.Buy(10);
        idle();
        assertEquals(Arrays.asList("Purchase of [bundle30coins] validated.", "Purchase of [bundle30coins] validated."),
                logs(Logger.APPSFLYER));
        // With AppsFlyer validation off, the next purchase still reports status 3 but adds no log,
        // so the count stays at 2.
        SharedPreferncesManager.setBool(RemoteConfigKeys.APPSFLYER_IN_APP_VALIDATION, false);
        InAppPurchases.Buy(22);
        idle();
        assertEquals(2, logs(Logger.APPSFLYER).size());
        assertEquals(Arrays.asList("callBackOnPurchase(10, 3, bundle30coins.token.1, bundle30coins)",
                "callBackOnPurchase(10, 3, bundle30coins.token.2, bundle30coins)",
                "callBackOnPurchase(22, 3, noads.bundle.premium.token.3, noads.bundle.premium)"), EngineCalls.all());
        // After onStop, the test expects the restore to fail with status 5 as the fourth and last
        // call.
        InAppPurchases.onStop();
        InAppPurchases.RestorePurchases();
        idle();
        assertEquals(RESTORE_FAIL, EngineCalls.all().get(3));
        assertEquals(4, EngineCalls.all().size());
    }

    @Test
    public void alreadyOwnedRestoresThatSku() {
        a_2.sPaid = true;
        InAppPurchases.Buy(22);
        idle();
        // Tokens go .1 to noads, .2 to COINS and .3 to challenge_big; Buy(10) then meets
        // ITEM_ALREADY_OWNED, and the test expects status 4 with COINS's own token and nothing for
        // the other owned items.
        own(COINS);
        own("challenge_big");
        EngineCalls.clear();
        InAppPurchases.Buy(10);
        idle();
        InAppPurchases.onStop();
        assertEquals(Collections.singletonList("callBackOnPurchase(10, 4, bundle30coins.token.2, bundle30coins)"),
                EngineCalls.all());
    }

    @Test
    public void restorePurchases() {
        own(COINS);
        own(NOADS);
        InAppPurchases.RestorePurchases();
        idle();
        assertEquals(Arrays.asList("callBackOnPurchase(10, 4, bundle30coins.token.1, bundle30coins)",
                "callBackOnPurchase(22, 4, noads.bundle.premium.token.2, noads.bundle.premium)"), EngineCalls.all());
        EngineCalls.clear();
        // Not idled here; the idle inside own(COINS) runs it. The test expects this restore and
        // the disconnected one each to log FAILER and report status 5.
        InAppPurchases.RestorePurchases();
        own(COINS);
        InAppPurchases.clientIsConnected = false;
        InAppPurchases.RestorePurchases();
        idle();
        assertEquals(2, Collections.frequency(logs("INAPP->RESTORE_PURCHASE"), "FAILER."));
        assertEquals(Arrays.asList(RESTORE_FAIL, RESTORE_FAIL), EngineCalls.all());
    }

    @Test
    public void onStopAfterLaunchedFlowCancelsOnce() {
        InAppPurchases.onStop();
        InAppPurchases.Buy(10);
        // Stops the activity while the flow's cancel answer is still queued; even with the
        // explicit onStop after it, exactly one CANCEL is expected, with the logs in this order.
        controller.pause().stop();
        InAppPurchases.onStop();
        assertEquals(Collections.singletonList(CANCEL), EngineCalls.all());
        assertEquals(Arrays.asList("LaunchThePurchaseFlow.", "OK.", "OnStop."), logs("INAPP->LAUNCHING_BILLING"));
    }

    @Test
    public void responseCodes() {
        // Worked rows: {1, 7, 5} starts with the flag set and expects status 5 and the flag
        // cleared; {0, 0, -1} expects the flag set true; {4, 8, 0} expects no engine call.
        int[][] cases = { // flow, response, expected engine status (0 none, -1 needToResponseToCpp set)
                {1, 0, 0}, {1, 1, 2}, {1, 2, 1}, {1, 3, 1}, {1, 4, 1}, {1, 5, 1}, {1, 6, 1}, {1, 7, 5}, {1, -3, 1},
                {1, -2, 1}, {1, -1, 1}, {1, 8, 1}, {0, 0, -1}, {0, 2, 1}, {2, 6, 1}, {3, 6, 1}, {4, 5, 5}, {4, 8, 0}};
        for (int[] c : cases) {
            EngineCalls.clear();
            InAppPurchases.needToResponseToCpp.set(c[1] == 7);
            InAppPurchases.handlePurchaseResponse(c[1], c[0], null, null);
            idle();
            String got = c[2] == -1 ? "" + InAppPurchases.needToResponseToCpp.get() : String.join(";", EngineCalls.all());
            String want = c[2] == -1 ? "true" : c[2] == 0 ? "" : "callBackOnPurchase(0, " + c[2] + ", , )";
            assertEquals(Arrays.toString(c), want, got);
            if (c[1] == 7) {
                assertEquals(false, InAppPurchases.needToResponseToCpp.get());
            }
        }
    }
}
