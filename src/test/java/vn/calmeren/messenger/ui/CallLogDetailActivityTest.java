/*
 * A Robolectric test of the call log detail screen for one number with two calls. It checks the
 * name and rows shown, then drives the call button through the CALL_PHONE permission flow. The
 * flow runs as follows: a declined rationale shows a toast and requests nothing, an accepted
 * rationale requests the permission, and a granted result starts an ACTION_CALL. Taps go through
 * Ui.click so that ButterKnife's listeners are re-enabled between them.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.model.calllog.CallLogDetail;
import vn.calmeren.messenger.testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class CallLogDetailActivityTest {

    @Test
    public void callNowAsksForThePhonePermissionWithItsRationaleThenCalls() {
        CallLog callLog = new CallLog("0901234567");
        // The two entries differ in type, duration and time, and both must become rows, as the
        // count of 2 below checks.
        callLog.addCallLog(new CallLogDetail("2", 30, Calls.INCOMING_TYPE, System.currentTimeMillis()));
        callLog.addCallLog(new CallLogDetail("1", 0, Calls.MISSED_TYPE, System.currentTimeMillis() - 60000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallLogDetailActivity.class)
                .putExtra("call_log", callLog);
        CallLogDetailActivity activity = Robolectric.buildActivity(CallLogDetailActivity.class, intent).setup().get();
        assertEquals("0901234567", activity.mName.getText().toString());
        assertEquals(2, activity.mList.getAdapter().getItemCount());

        // Denied before: the rationale comes first; cancelling it tells the user.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        Ui.click(activity.findViewById(R.id.call_now));
        AlertDialog rationale = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the negative button posted, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.call_permission_denied), ShadowToast.getTextOfLatestToast());
        // Cancelling the rationale must not go on to request the permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Proceeding asks; a grant calls.
        Ui.click(activity.findViewById(R.id.call_now));
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded before the result is handed over, so a permission check made while
        // handling it finds the permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric shows no system permission dialog, so the test delivers the result to the
        // activity itself.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number the CallLog was built with, as a tel: URI.
        assertEquals("tel:0901234567", call.getDataString());
    }
}
