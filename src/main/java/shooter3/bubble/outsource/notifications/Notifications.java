package shooter3.bubble.outsource.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.nortarix.global_module.Logger;

/**
 * Keeps the data of the notification that opened the game, taken from the launch intent's extras.
 */
public class Notifications {

    private static Bundle sNotificationData;

    public static void InitNotificationData(Intent intent) {
        sNotificationData = intent != null ? intent.getExtras() : null;
        Logger.logmsg(Logger.NOTIFICATIONS, "Notification data on launch: %s", sNotificationData);
    }
}
