/*
 * Receives NetworkSwitchDetector's verdict, one call per broadcast: connected or disconnected.
 */
package shooter3.bubble.utilities;

public interface OnNetWorkStateChanged {

    void onNetWorkConnected();

    void onNetWorkDisconnected();
}
