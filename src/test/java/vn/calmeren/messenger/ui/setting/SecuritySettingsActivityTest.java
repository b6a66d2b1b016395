/*
 * Drives the security settings screen through a Robolectric controller. Turning the lock switch on
 * with no password leaves it off and opens a choice of lock types; the chosen type starts a lock
 * screen that creates a passcode, and only then does the switch turn the lock on. The same test
 * checks that pause and resume asks for the passcode, that a timeout picked from a dialog is
 * stored for the "lock_app" session, and that the switch turns the lock off. Two shorter tests
 * count the lock types offered with and without fingerprint support. Dialogs are read back as the
 * latest one Robolectric recorded.
 */
package vn.calmeren.messenger.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;

import unnamed.LockManager;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.testing.LockInput;
import vn.calmeren.messenger.ui.LockScreenActivity;
import vn.calmeren.security.Action;
import vn.calmeren.security.TypeLock;

/**
 * The security settings screen, started as its own entry (the settings tab offers it to premium
 * users only).
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the list of the most recently shown dialog; that dialog must be a support AlertDialog
     * or the cast fails.
     */
    private ListView shownChoices() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * Reads a TextView's current text as a plain String so it can be compared with resource
     * strings.
     */
    private String text(SecuritySettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void turnsTheLockOnOnceAPasswordIsMadeAndSetsItsTime() {
        ActivityController<SecuritySettingsActivity> controller =
                Robolectric.buildActivity(SecuritySettingsActivity.class).setup();
        SecuritySettingsActivity activity = controller.get();
        Switch onOff = activity.findViewById(R.id.on_off_lock);

        // No password yet: the lock stays off and the choice of a new lock opens.
        LockInput.tap(onOff);
        // The first tap is refused because no password exists, so the switch is left unchecked and
        // nothing is saved.
        assertFalse(onOff.isChecked());
        assertFalse(Settings.getInstance(app).isPasscodeEnabled());
        ListView choices = shownChoices();
        // Without a fingerprint sensor only two lock types are offered.
        assertEquals(2, choices.getCount());
        // The item position is the enum ordinal, so the dialog's order has to follow TypeLock's
        // declaration order.
        shadowOf(choices).performItemClick(TypeLock.PASSCODE.ordinal());
        Intent creation = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), creation.getComponent().getClassName());
        // The lock screen gets the session id, lock type and action as extras; the ints are read
        // with a -1 default so a missing extra fails the check.
        assertEquals("lock_app", creation.getStringExtra("session_id"));
        assertEquals(TypeLock.PASSCODE.ordinal(), creation.getIntExtra("type_lock", -1));
        assertEquals(Action.CREATE_PASSWORD.ordinal(), creation.getIntExtra("action", -1));

        // Once the passcode is made the lock turns on; leaving the app and coming back asks for it.
        LockScreenActivity creating = Robolectric.buildActivity(LockScreenActivity.class, creation).setup().get();
        // Types the same six digits twice through LockInput to finish creating the passcode; after
        // that the next tap on the switch can turn the lock on.
        LockInput.type(creating.getWindow().getDecorView(), "123456n123456n");
        LockInput.tap(onOff);
        assertTrue(Settings.getInstance(app).isPasscodeEnabled());
        assertEquals(app.getString(R.string.app_lock_on), text(activity, R.id.label_state_setting));
        assertEquals("Passcode", text(activity, R.id.lock_type));
        // Pausing and resuming the controller stands for leaving the app and coming back; the
        // screen must then start the lock screen.
        controller.pause().resume();
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LockInput.tap(activity.findViewById(R.id.brief_setting));
        // Position 2 of the timeout dialog is expected to mean one minute, stored as 60000
        // milliseconds and shown as "1 minute".
        shadowOf(shownChoices()).performItemClick(2);
        assertEquals(60000, LockManager.getLockTimeout("lock_app"));
        assertEquals("1 minute", text(activity, R.id.lock_time));

        LockInput.tap(onOff);
        // The third tap turns the lock off again, both in Settings and in the state label.
        assertFalse(Settings.getInstance(app).isPasscodeEnabled());
        assertEquals(app.getString(R.string.app_lock_off), text(activity, R.id.label_state_setting));
    }

    @Test
    public void offersFingerprintWhereTheDeviceHasASensor() {
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();

        // The reset button opens the same choice of lock types; with a sensor it has a third
        // entry.
        LockInput.tap(activity.findViewById(R.id.reset_password));
        assertEquals(3, shownChoices().getCount());
    }

    @Test
    public void offersNoFingerprintWhereThePhoneHasNoFingerprintService() {
        // Removes the fingerprint system service before setup; it is made available again at the
        // end so later tests see it.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();

        LockInput.tap(activity.findViewById(R.id.reset_password));
        assertEquals(2, shownChoices().getCount());
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, true);
    }
}
