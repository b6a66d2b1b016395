package vn.calmeren.messenger.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceStore;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.AppConfig;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.testing.Ui;
import vn.calmeren.messenger.testing.Windows;
import vn.calmeren.messenger.ui.messenger_apps.AddMessengerAppActivity;

/**
 * The main screen's messenger apps tab: apps starred on the add screen are listed, a drag
 * reorders them and a tap launches one.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMessengerAppFragmentTest {

    /**
     * Registers an installed package with a label and a launcher activity named packageName +
     * ".Main" carrying MAIN and LAUNCHER, so the app can be listed and launched.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * Sends one single-pointer MotionEvent with the given action at height y and recycles it once
     * dispatched; a down, moves and an up together make a drag.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1060, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Reads the app label shown in the given child row.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void starredAppsAreListedReorderedAndLaunched() {
        Host.install();
        install("com.example.chat", "Chat");
        install("com.example.talk", "Talk");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the messenger apps tab, then its add button, which starts AddMessengerAppActivity;
        // that screen is built from the captured intent.
        Ui.click(main.get().findViewById(R.id.messenger_apps));
        Ui.click(main.get().findViewById(R.id.add));

        Intent add = shadowOf(main.get()).getNextStartedActivity();
        AddMessengerAppActivity addScreen = Robolectric.buildActivity(AddMessengerAppActivity.class, add).setup().get();
        RecyclerView installed = (RecyclerView) addScreen.findViewById(R.id.recycler_view);
        SmsTesting.layout(installed);
        assertEquals("Chat", name(installed, 0));
        // The action control on rows 0 and 1 stars Chat and Talk.
        installed.getChildAt(0).findViewById(R.id.action).performClick();
        installed.getChildAt(1).findViewById(R.id.action).performClick();
        addScreen.finish();
        // Finishing the add screen and pausing and resuming MainActivity lets the tab pick up the
        // starred apps.
        main.pause().resume();

        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.list);
        SmsTesting.layout(list);
        assertEquals("Chat", name(list, 0));
        // The drag starts 10 pixels into row 1 and moves up to y 5, above Chat's row, before
        // release. Windows.idle(1000) gives the move time to finish before the stored order is
        // read.
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(1).getTop() + 10);
        touch(list, MotionEvent.ACTION_MOVE, 10);
        touch(list, MotionEvent.ACTION_MOVE, 5);
        touch(list, MotionEvent.ACTION_UP, 5);
        Windows.idle(1000);
        PreferenceStore store = new PreferenceStore(main.get());
        // The stored order starts with Talk, so the drag was saved and not only shown.
        assertEquals("Talk", store.getAppConfigs().get(0).getName());

        SmsTesting.layout(list);
        // After a fresh layout, row 0 is Talk. Tapping it starts that package and sets the
        // config's last-used value, whose printed form must differ from the empty string.
        Ui.click(list.getChildAt(0));
        assertEquals("com.example.talk", shadowOf(main.get()).getNextStartedActivity().getComponent().getPackageName());
        AppConfig talk = store.getAppConfigs().get(0);
        assertNotEquals("", talk.getLastUsed().toString());
        store.close();
    }
}
