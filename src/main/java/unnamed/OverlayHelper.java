package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import vn.calmeren.messenger.call.util.NotificationServiceCustom;

/**
 * The call flash answers and ends calls through the notification listener
 * (NotificationServiceCustom), which needs the user's notification access.
 */
public class OverlayHelper {

    /**
     * Whether the user gave this app notification access.
     */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system screen where the user gives notification access.
     */
    public static void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Has the system bind the notification listener again, by turning its component off and on.
     */
    public static void rebindNotificationListener(Context context) {
        ComponentName listener = new ComponentName(context, NotificationServiceCustom.class);
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
