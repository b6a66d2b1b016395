/*
 * Drives LoginFBActivity through two cancelled sign-ins. After the first cancel, the dialog's
 * positive button must start FacebookActivity again. After the second cancel, its negative button
 * must finish the activity.
 */
package vn.calmeren.messenger.fbmess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vn.calmeren.messenger.testing.Windows;

/**
 * A login the user backs out of offers to retry or close.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFBActivityTest {

    @Test
    public void cancelledLoginOffersRetryAndClose() {
        LoginFBActivity activity = Robolectric.setupActivity(LoginFBActivity.class);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // RESULT_CANCELED with null data stands for the user backing out of the sign-in.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's queued work run before the next started activity is read.
        Windows.idle(0);
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The first request's intent is used again to deliver the second cancel.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Windows.idle(0);
        assertTrue(activity.isFinishing());
    }
}
