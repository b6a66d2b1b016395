package vn.calmeren.messenger.call.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Reads the phone's notifications once the user allows it: the incoming call's notification
 * carries the answer and decline actions that CallControl's answer and end fall back on.
 */
public class NotificationServiceCustom extends NotificationListenerService {

    private static NotificationServiceCustom connected;

    @Override
    public void onListenerConnected() {
        connected = this;
    }

    @Override
    public void onListenerDisconnected() {
        connected = null;
    }

    public static void onCallAnswered() {
        sendCallAction(Notification.EXTRA_ANSWER_INTENT);
    }

    /**
     * Declines a ringing call, else hangs up the call in progress.
     */
    public static void onCallEnded() {
        if (!sendCallAction(Notification.EXTRA_DECLINE_INTENT)) {
            sendCallAction(Notification.EXTRA_HANG_UP_INTENT);
        }
    }

    /**
     * Sends the action that a call notification keeps under the key; false when there is none.
     */
    private static boolean sendCallAction(String key) {
        if (connected == null) {
            return false;
        }
        for (StatusBarNotification notification : connected.getActiveNotifications()) {
            PendingIntent action = notification.getNotification().extras.getParcelable(key);
            if (action != null) {
                try {
                    action.send();
                    return true;
                } catch (PendingIntent.CanceledException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }
}
