package vn.calmeren.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import vn.calmeren.messenger.host.Host;

/**
 * The start: does a phone's part and nothing more. It registers the phone's and the server's
 * stand-ins (stubs/host) with their sample contacts, messages and calls, gives the phone two
 * SIMs, launches the manifest's MAIN/LAUNCHER activity as the launcher would, starts each
 * activity the app then asks for, writes a screenshot of the last screen to
 * target/start-screen.png and prints its visible text.
 * Not a test: it asserts nothing and is left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.install();
        Host.loadSample();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                sim(1, 0, "SIM 1", "89840480000000000011"), sim(2, 1, "SIM 2", "89840480000000000022"));
        // The user has allowed the app, in the phone's settings, all it asks for, including
        // showing over other apps.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("The launcher is not yet built: the manifest has no MAIN/LAUNCHER activity.");
            return;
        }
        Activity screen = null;
        Intent next = launch.setClassName(app, found.get(0).activityInfo.name);
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("The launcher is not yet built: " + next.getComponent().getClassName() + " is missing.");
                return;
            }
            // As on a phone, an activity that finishes in onCreate goes no further.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            screen = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // The user looks at the screen for a moment, while the app's background work comes in.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName() + " (screenshot " + file.getPath() + ")");
        printText(root);
    }

    private static SubscriptionInfo sim(int id, int slot, String name, String iccId) {
        return SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setDisplayName(name)
                .setIccId(iccId).buildSubscriptionInfo();
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }
}
