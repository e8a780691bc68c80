// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the
// billing client. The store is shared by every client of the process: its catalogue starts empty and
// it answers unpaid (a launched flow ends in USER_CANCELED, nothing becomes owned). Tests alone may
// fill the catalogue (addProduct) and set sPaid = true: a flow for a known sku then completes with a
// Purchase (token "<sku>.token.<n>"), the item stays owned until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.b_2;
import c.d_2;
import c.h_2;
import c.i_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    /** Test-only switch: when true, launched purchase flows are paid. Nothing outside tests sets it. */
    public static boolean sPaid = false;

    private static final Map<String, SkuDetails> sCatalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();
    private static int sOrderCounter = 0;

    private final h_2 mPurchasesListener;
    private boolean mConnected;

    private a_2(h_2 purchasesListener) {
        mPurchasesListener = purchasesListener;
    }

    /** Test-only: adds a product to the store catalogue. */
    public static synchronized void addProduct(String sku, String price, String currency) {
        sCatalogue.put(sku, new SkuDetails(sku, price, currency));
    }

    /** Test-only: empties the catalogue and the owned items and sets the store back to unpaid. */
    public static synchronized void resetStore() {
        sCatalogue.clear();
        sOwned.clear();
        sOrderCounter = 0;
        sPaid = false;
    }

    public static Builder c(Activity activity) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Connects; the outcome reaches the listener on the main looper. */
    public void f(final b_2 listener) {
        mConnected = true;
        post(() -> listener.onBillingSetupFinished(new e_2(0)));
    }

    /** Queries product details: the catalogue's in-app products among the asked skus. */
    public void e(f_2 params, final i_2 listener) {
        if (!mConnected) {
            post(() -> listener.onSkuDetailsResponse(new e_2(-1), null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (a_2.class) {
            if ("inapp".equals(params.mType)) {
                for (String sku : params.mSkus) {
                    if (sCatalogue.containsKey(sku)) {
                        found.add(sCatalogue.get(sku));
                    }
                }
            }
        }
        post(() -> listener.onSkuDetailsResponse(new e_2(0), found));
    }

    /** Launches a purchase flow; its end reaches the purchases-updated listener on the main looper. */
    public e_2 b(Activity activity, c_2 params) {
        if (!mConnected) {
            return new e_2(-1);
        }
        final String sku = params.mSkuDetails == null ? null : params.mSkuDetails.c();
        synchronized (a_2.class) {
            if (activity == null || sku == null || !sCatalogue.containsKey(sku)) {
                return new e_2(4);
            }
        }
        post(() -> {
            if (mPurchasesListener == null) {
                return;
            }
            int code;
            List<Purchase> purchases = null;
            synchronized (a_2.class) {
                if (!sPaid) {
                    code = 1;
                } else if (sOwned.containsKey(sku)) {
                    code = 7;
                } else {
                    Purchase purchase = new Purchase(sku, sku + ".token." + (++sOrderCounter));
                    sOwned.put(sku, purchase);
                    purchases = new ArrayList<>();
                    purchases.add(purchase);
                    code = 0;
                }
            }
            mPurchasesListener.onPurchasesUpdated(new e_2(code), purchases);
        });
        return new e_2(0);
    }

    /** The owned items of the given type. */
    public PurchasesResult d(String type) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (a_2.class) {
            if (mConnected && "inapp".equals(type)) {
                owned.addAll(sOwned.values());
            }
        }
        return new PurchasesResult(owned);
    }

    /** Consumes an owned item by its token: 0 and removed when owned, else ITEM_NOT_OWNED (8). */
    public void a(final c.c_2 params, final d_2 listener) {
        final String token = params.purchaseToken;
        int code = mConnected ? 8 : -1;
        synchronized (a_2.class) {
            for (Map.Entry<String, Purchase> entry : sOwned.entrySet()) {
                if (mConnected && entry.getValue().b().equals(token)) {
                    sOwned.remove(entry.getKey());
                    code = 0;
                    break;
                }
            }
        }
        final int result = code;
        post(() -> listener.onConsumeResponse(new e_2(result), token));
    }

    public static class Builder {
        private h_2 mListener;

        public Builder c(h_2 listener) {
            mListener = listener;
            return this;
        }

        /** Enables pending purchases; the stand-in has none. */
        public Builder b() {
            return this;
        }

        public a_2 a() {
            return new a_2(mListener);
        }
    }

    public static class PurchasesResult {
        private final List<Purchase> mPurchases;

        PurchasesResult(List<Purchase> purchases) {
            mPurchases = purchases;
        }

        public List<Purchase> a() {
            return mPurchases;
        }
    }
}
