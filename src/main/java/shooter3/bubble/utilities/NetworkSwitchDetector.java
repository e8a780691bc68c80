/*
 * A broadcast receiver that, on each broadcast it gets, checks the active network and calls
 * exactly one of the listener's two methods. It reports the state on every broadcast, not only on
 * a change, so the listener can hear the same state several times in a row.
 */
package shooter3.bubble.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortarix.global_module.Logger;

/**
 * Tells its listener whether the device is connected each time the connectivity changes.
 */
public class NetworkSwitchDetector extends BroadcastReceiver {

    private final OnNetWorkStateChanged mListener;

    public NetworkSwitchDetector(OnNetWorkStateChanged listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of any active network both count as
        // disconnected.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean connected = networkInfo != null && networkInfo.isConnected();
        Logger.logmsg(Logger.NETWORK_BRODCAST_RECEIVER, "Network connected = [%b]", connected);
        if (connected) {
            mListener.onNetWorkConnected();
        } else {
            mListener.onNetWorkDisconnected();
        }
    }
}
