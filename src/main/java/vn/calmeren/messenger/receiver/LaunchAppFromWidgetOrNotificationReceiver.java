/*
 * Handles a click from a widget or notification view by launching the app whose package name comes
 * in the intent. After a launch it records it in PreferenceStore and broadcasts an UPDATE action.
 * System dialogs are closed whether or not the package had a launch intent.
 */
package vn.calmeren.messenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.PreferenceStore;

public class LaunchAppFromWidgetOrNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = LaunchAppFromWidgetOrNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("vn.calmeren.messenger.action.CLICK_VIEW_IN_REMOTEVIEWS")) {
            String packageName = intent.getStringExtra("extra_package_name");
            if (packageName != null) {
                launchApp(context, packageName);
            }
        }
    }

    private void launchApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity; then nothing is
        // started or recorded, and only the dialogs are closed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            PreferenceStore preferenceStore = new PreferenceStore(context);
            preferenceStore.markAppLaunched(packageName);
            preferenceStore.close();
            context.sendBroadcast(new Intent("vn.calmeren.messengerinone.action.UPDATE"));
            Log.wtf(TAG, "launchApp " + packageName);
        }
        closeSystemDialogs(context);
    }

    private void closeSystemDialogs(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
