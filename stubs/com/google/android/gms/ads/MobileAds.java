// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): initialization and the global request
// configuration. initialize reports (posted) the AdMob adapter READY when the manifest's
// com.google.android.gms.ads.APPLICATION_ID meta-data has the form ca-app-pub-<digits>~<digits>, else
// NOT_READY; latency is the time from the call to the report.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.FullScreenAd;

import java.util.Collections;

public class MobileAds {
    private static final String APPLICATION_ID_KEY = "com.google.android.gms.ads.APPLICATION_ID";
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final long start = SystemClock.uptimeMillis();
        final String appId = readApplicationId(context);
        FullScreenAd.post(new Runnable() {
            @Override
            public void run() {
                // A missing or malformed application id only gives NOT_READY here. The SDK instead
                // stops the app at start-up with an IllegalStateException when the manifest has no
                // application id.
                boolean valid = appId != null && appId.matches("ca-app-pub-\\d+~\\d+");
                AdapterStatus status = new AdapterStatus(
                        valid ? AdapterStatus.State.READY : AdapterStatus.State.NOT_READY,
                        valid ? "Ready with application id " + appId : "Missing or invalid application id [" + appId + "]",
                        (int) (SystemClock.uptimeMillis() - start));
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus(
                            Collections.singletonMap(AdMobAdapter.class.getName(), status)));
                }
            }
        });
    }

    private static String readApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(APPLICATION_ID_KEY);
            if (value instanceof Integer) {
                return context.getString((Integer) value);
            }
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static RequestConfiguration getRequestConfiguration() {
        return sRequestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }
}
