// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization): told when initialization ends.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
