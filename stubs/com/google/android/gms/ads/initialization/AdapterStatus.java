// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization): one adapter's state.
package com.google.android.gms.ads.initialization;

/**
 * This is a constructible class here, while in the SDK it is an interface.
 */
public class AdapterStatus {
    public enum State {
        NOT_READY, READY
    }

    private final State mState;
    private final String mDescription;
    private final int mLatency;

    public AdapterStatus(State state, String description, int latency) {
        mState = state;
        mDescription = description;
        mLatency = latency;
    }

    public State getInitializationState() {
        return mState;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getLatency() {
        return mLatency;
    }
}
