// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the paid-event listener type. The
// project only clears it (sets null), and this stand-in never reports revenue.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
}
