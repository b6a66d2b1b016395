/*
 * Keeps the PreferenceStore app lists in step with package installs and removals. On an install, a
 * package already listed under apps_in_config is added with its label read from PackageManager. On
 * a real removal, a package listed under apps_installed is removed and disabled. The store is
 * opened once per broadcast and closed at the end on every path.
 */
package vn.calmeren.messenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import unnamed.PreferenceStore;

public class NewAppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            // For package broadcasts the data Uri has the form package:name, so the
            // scheme-specific part is the bare package name.
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            PreferenceStore preferenceStore = new PreferenceStore(context);

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (preferenceStore.containsApp(packageName, "apps_in_config")) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo ai;
                        ai = pm.getApplicationInfo(packageName, 0);
                        String label = pm.getApplicationLabel(ai).toString();
                        preferenceStore.addApp(packageName, label);
                    } catch (Exception e) {
                        // If the package cannot be resolved or its label read, the app is simply
                        // not added.
                        e.printStackTrace();
                    }
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // An update removes the app only to add it again at once; it keeps its place.
                if (preferenceStore.containsApp(packageName, "apps_installed")
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    preferenceStore.removeApp(packageName);
                    preferenceStore.setAppEnabled(packageName, false);
                }
            }

            preferenceStore.close();
        }
    }
}
