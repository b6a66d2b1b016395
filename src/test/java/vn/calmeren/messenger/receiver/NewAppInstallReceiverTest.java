/*
 * Tests the package receiver through real broadcasts, checked against a PreferenceStore. broadcast
 * sends an intent with a package: URI and drains the main looper so the receiver has run. install
 * registers a package and its label with the shadow PackageManager. The first test covers removal,
 * reinstall under a new label, and an app the user removed that stays out after its ADDED
 * broadcast. The second covers an update sent as a REMOVED/ADDED pair with EXTRA_REPLACING, which
 * must keep the entry's place.
 */
package vn.calmeren.messenger.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

/**
 * The package broadcasts reach the receiver App registers at start: an uninstalled app leaves the
 * user's list, comes back when it is installed again, and an app the user took out stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppInstallReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void broadcast(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        // Idling the main looper delivers the broadcast, so the store can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // This label is the name expected for the entry after reinstall.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listFollowsRemovalAndReinstall() {
        PreferenceStore store = new PreferenceStore(app);
        store.addApp("com.example.chat", "Chat");
        store.addApp("com.example.talk", "Talk");
        // This removal is the user's, not an uninstall, and the test expects it to keep the app
        // out after its ADDED broadcast.
        store.removeApp("com.example.talk");

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.chat");
        // "apps_installed" is the list key containsApp is asked about.
        assertFalse(store.containsApp("com.example.chat", "apps_installed"));

        // Both packages must be known to the PackageManager before their ADDED broadcasts.
        install("com.example.chat", "Chat 2");
        install("com.example.talk", "Talk");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chat");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.talk");
        assertTrue(store.containsApp("com.example.chat", "apps_installed"));
        // get(0) is the reinstalled entry, whose name now follows the new label.
        assertEquals("Chat 2", store.getAppConfigs().get(0).getName());
        assertFalse(store.containsApp("com.example.talk", "apps_installed"));
        store.close();
    }

    /** An update (removed and added again, as replacing) keeps the app at its place in the list. */
    @Test
    public void updateKeepsTheAppInPlace() {
        PreferenceStore store = new PreferenceStore(app);
        store.addApp("com.example.chat", "Chat");
        store.addApp("com.example.talk", "Talk");
        // The entry is given order 1 before the update and must still come first in getAppConfigs
        // afterwards.
        store.setOrder("com.example.talk", 1);
        install("com.example.talk", "Talk");

        for (String action : new String[]{Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED}) {
            // EXTRA_REPLACING true marks both broadcasts as halves of one update rather than an
            // uninstall and install.
            app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.talk")).putExtra(Intent.EXTRA_REPLACING, true));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Talk", store.getAppConfigs().get(0).getName());
        // Closes the store at the end of each test.
        store.close();
    }
}
