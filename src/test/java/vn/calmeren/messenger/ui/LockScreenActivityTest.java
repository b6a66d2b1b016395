/*
 * Robolectric tests of LockScreenActivity on the "lock_app" session. In create mode the activity
 * is given a lock type and the CREATE_PASSWORD action, and the tests create a passcode, a pattern
 * and a fingerprint lock through it. In unlock mode it is started from SecuritySettingsActivity or
 * as TouchBarService starts it. The tests check that a wrong entry is refused and that the right
 * one finishes the activity and disables the lock. Passcodes are typed with LockInput. Patterns go
 * straight to the fragment's listener, and fingerprints go through Robolectric's fingerprint
 * shadow.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.LockManager;
import unnamed.LockSession;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.testing.LockInput;
import vn.calmeren.messenger.ui.setting.SecuritySettingsActivity;
import vn.calmeren.security.Action;
import vn.calmeren.security.TypeLock;

/**
 * Creating a lock and unlocking the app on LockScreenActivity, started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main looper after setup so that work the activity posted while starting has run
     * before the test acts.
     */
    private LockScreenActivity start(Intent intent) {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * As SecuritySettingsActivity opens the creation.
     */
    private LockScreenActivity startCreation(TypeLock type) {
        // The lock type and the action travel as enum ordinals.
        return start(new Intent(app, LockScreenActivity.class)
                .putExtra("session_id", "lock_app")
                .putExtra("type_lock", type.ordinal())
                .putExtra("action", Action.CREATE_PASSWORD.ordinal()));
    }

    private LockSession session() {
        return LockManager.getSession("lock_app");
    }

    /**
     * Grants USE_FINGERPRINT and reports hardware with one enrolled fingerprint. It returns the
     * shadow so the test can make authentication succeed or fail. Both callers set it up before
     * starting the activity.
     */
    private ShadowFingerprintManager fingerprintSensor() {
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    @Test
    public void createsAPasscodeEnteredTwiceThatSurvivesARestart() {
        LockScreenActivity activity = startCreation(TypeLock.PASSCODE);
        View root = activity.getWindow().getDecorView();

        // The first entry moves the step text to confirm_password, and an equal second entry
        // finishes the activity.
        LockInput.type(root, "123456n");
        assertEquals(app.getString(R.string.confirm_password),
                ((TextView) root.findViewById(R.id.current_step)).getText().toString());
        LockInput.type(root, "123456n");
        assertTrue(activity.isFinishing());

        // The next start of the app creates the session again from what was saved.
        LockManager.initLock(app, "lock_app", "");
        // initLock rebuilds the session from what was saved, and the password comes back as the
        // six digits.
        assertEquals("123456", session().getPassword());
        assertEquals(TypeLock.PASSCODE, LockManager.getLockType("lock_app"));
    }

    @Test
    public void passcodeCreationRefusesTooFewDigitsAndEntriesThatDiffer() {
        LockScreenActivity activity = startCreation(TypeLock.PASSCODE);
        View root = activity.getWindow().getDecorView();
        TextView step = root.findViewById(R.id.current_step);

        // A too-short passcode brings the not-enough-digits toast and keeps the step at
        // set_password.
        LockInput.type(root, "12345n");
        assertEquals(app.getString(R.string.alert_not_enough_digits), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.set_password), step.getText().toString());

        LockInput.type(root, "6n654321n");
        assertFalse(activity.isFinishing());
        // After these entries no password is saved and the activity stays open.
        assertEquals("", session().getPassword());
    }

    @Test
    public void createsAPatternDrawnTwice() {
        LockScreenActivity activity = startCreation(TypeLock.PATTERN);
        // The lock fragment sits inside the container fragment's child manager under R.id.lock.
        // The test calls its listener directly instead of drawing on the view.
        PatternView.OnPatternListener pattern = (PatternView.OnPatternListener) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container).getChildFragmentManager().findFragmentById(R.id.lock);
        List<PatternView.Cell> drawn = Arrays.asList(PatternView.Cell.of(0, 0), PatternView.Cell.of(1, 1), PatternView.Cell.of(2, 1));

        pattern.onPatternDetected(drawn);
        // A different second pattern is refused as the confirmation.
        pattern.onPatternDetected(Arrays.asList(PatternView.Cell.of(0, 0), PatternView.Cell.of(0, 1)));
        assertFalse(activity.isFinishing());

        pattern.onPatternDetected(drawn);
        assertTrue(activity.isFinishing());
        // Each cell is saved as its row, then its column, then "-": (0,0) gives "00-", (1,1) gives
        // "11-" and (2,1) gives "21-".
        assertEquals("00-11-21-", session().getPassword());
        assertEquals(TypeLock.PATTERN, LockManager.getLockType("lock_app"));
    }

    @Test
    public void createsAFingerprintLock() {
        ShadowFingerprintManager sensor = fingerprintSensor();
        LockScreenActivity activity = startCreation(TypeLock.FINGERPRINT);

        // A single successful authentication creates the fingerprint lock, with no confirming
        // second step.
        sensor.authenticationSucceeds();
        assertTrue(activity.isFinishing());
        assertEquals(TypeLock.FINGERPRINT, LockManager.getLockType("lock_app"));
    }

    @Test
    public void resumeShowsTheLockThatRefusesAWrongCodeAndLetsTheRightOneIn() {
        // With a password set and passcode enabled, SecuritySettingsActivity starts the lock
        // screen during setup, and that intent is reused below.
        session().setPassword("123456");
        Settings.getInstance(app).setPasscodeEnabled(true);
        SecuritySettingsActivity screen = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());

        LockScreenActivity lock = start(shown);
        View root = lock.getWindow().getDecorView();
        TextView passcode = root.findViewById(R.id.passcode);
        // A wrong code shakes and is cleared; back does not leave the lock.
        LockInput.type(root, "123455");
        assertEquals("", passcode.getText().toString());
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        // The lock stays enabled after both the wrong code and back.
        assertTrue(LockManager.isLockEnabled("lock_app"));

        LockInput.type(root, "123456");
        assertTrue(lock.isFinishing());
        // Entering the right code finishes the activity and disables the session's lock.
        assertFalse(LockManager.isLockEnabled("lock_app"));
    }

    /**
     * As TouchBarService starts it for a fingerprint lock.
     */
    @Test
    public void fingerprintUnlockFromTheTouchBarReopensThePanel() {
        session().setTypeLock(TypeLock.FINGERPRINT);
        ShadowFingerprintManager sensor = fingerprintSensor();
        // The flags and from_service extra match a start from a service, which has no task of its
        // own.
        LockScreenActivity lock = start(new Intent(app, LockScreenActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("from_service", true)
                .putExtra("session_id", "lock_app"));

        // A failed read keeps the lock open and shows the not-recognized label.
        sensor.authenticationFails();
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.fingerprint_not_recognized),
                ((TextView) lock.findViewById(R.id.label)).getText().toString());

        sensor.authenticationSucceeds();
        assertTrue(lock.isFinishing());
        assertFalse(LockManager.isLockEnabled("lock_app"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast after unlocking is show_touchbar, the action that opens the touch
        // bar's panel.
        assertEquals("show_touchbar", sent.get(sent.size() - 1).getAction());
    }
}
