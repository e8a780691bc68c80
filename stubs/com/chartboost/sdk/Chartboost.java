// Stand-in for the Chartboost SDK (com.chartboost.sdk): this build shows no Chartboost ad, so the back press
// is never Chartboost's to take.
package com.chartboost.sdk;

public class Chartboost {
    public static boolean onBackPressed() {
        return false;
    }
}
