/*
 * Covers the intro flow in two activities. The splash shows four slides while a needed permission
 * is missing and moves straight on to IntroActivity when all are granted. IntroActivity requests
 * the missing permissions, then offers the overlay permission before starting TouchBarService and
 * MainActivity. Grants go through the shadow application, and permission results and the overlay
 * grant are fed in by hand, with a pause and resume making the activity look again. A stored
 * "permission requested" flag sends the continue button to the app's system settings instead.
 */
package vn.calmeren.messenger.ui.intro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import unnamed.PermissionsFragment;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.testing.Ui;
import vn.calmeren.messenger.touchbar.TouchBarService;
import vn.calmeren.messenger.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * Granting all six of these lets the splash skip its slides, as the second test shows.
     */
    private static final String[] NEEDED = {Manifest.permission.SEND_SMS, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

    @Test
    public void theSplashShowsTheSlidesWhileAPermissionIsMissingAndSkipGoesOn() {
        IntroSplashActivity splash = Robolectric.buildActivity(IntroSplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        // Four slides are expected with nothing granted.
        assertEquals(4, pager.getAdapter().getCount());

        splash.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        // Skip hands over to IntroActivity and closes the splash.
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withEveryPermissionGrantedTheSplashGoesStraightOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEEDED);
        // It finishes in onCreate, after which a phone runs no further lifecycle step.
        IntroSplashActivity splash = Robolectric.buildActivity(IntroSplashActivity.class).create().get();
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void continueAsksForTheMissingPermissionsThenTheNextStepOpensTheMainScreen() {
        // Only CALL_PHONE is granted, so the request must carry the other five, in the same order
        // as NEEDED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        Ui.click(intro.findViewById(R.id.continues));
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        // The request code recorded by the shadow; the same 68 is passed back with the result
        // below.
        assertEquals(68, request.requestCode);
        String[] missing = {Manifest.permission.SEND_SMS, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(missing, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(missing);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so every entry reports a
        // grant.
        int[] granted = new int[missing.length];
        intro.onRequestPermissionsResult(68, missing, granted);
        // Idling runs the work posted after the grant, so the container holds PermissionsFragment
        // when inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PermissionsFragment);

        // The next step offers the overlay permission; once granted, the touch bar starts and the
        // main screen opens.
        intro.findViewById(R.id.allow_overlay).performClick();
        Intent overlay = shadowOf(intro).getNextStartedActivity();
        // The overlay settings screen is opened for this package only, through a "package:" uri.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals(Uri.parse("package:" + intro.getPackageName()), overlay.getData());
        ShadowSettings.setCanDrawOverlays(true);
        // ShadowSettings simulates the grant; pausing and resuming lets the activity check again,
        // after which it starts TouchBarService and then MainActivity.
        controller.pause().resume();
        assertEquals(TouchBarService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void afterARefusalThatCannotBeAskedAgainContinueOpensTheAppSettings() {
        // With the flag set and nothing granted, continue opens this app's details screen in
        // system settings rather than requesting again.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setPermissionRequested(true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Ui.click(intro.findViewById(R.id.continues));
        Intent intent = shadowOf(intro).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + intro.getPackageName()), intent.getData());
    }
}
