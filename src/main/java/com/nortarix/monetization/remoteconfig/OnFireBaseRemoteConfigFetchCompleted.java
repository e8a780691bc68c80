/*
 * Callback run when a remote config fetch ends, told whether it succeeded.
 */
package com.nortarix.monetization.remoteconfig;

public interface OnFireBaseRemoteConfigFetchCompleted {
    void onFetchCompleted(boolean success);
}
