/*
 * Attaches CallLogFragment to a bare AppCompatActivity, feeds it calls and a contact through Host,
 * and checks the rows it builds and the screens each row control starts. The list is measured and
 * laid out by hand so rows exist as children, and the test expects the two call groups at rows 1
 * and 3. After a contact is created for the unknown number, a pause and resume makes row 3 show
 * the new name.
 */
package vn.calmeren.messenger.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Intents.Insert;
import android.support.v7.app.AppCompatActivity;
import android.support.design.widget.BottomSheetDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.ui.CallLogDetailActivity;
import vn.calmeren.messenger.ui.ContactDetailActivity;
import vn.calmeren.messenger.testing.Rx;
import vn.calmeren.messenger.testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class CallLogFragmentTest {

    @Rule
    public Rx rx = new Rx();

    @Before
    public void setUp() {
        Host.install();
    }

    @Test
    public void groupsTheCallsByDayAndCallsBack() {
        // Linh's two calls fall minutes before now and the missed call 3 days back (86400000 ms
        // per day), so they land in two groups.
        long now = System.currentTimeMillis();
        long linh = Host.addContact("Linh", false, "0901234567");
        Host.addCall("0901234567", Calls.INCOMING_TYPE, now - 60000, 30);
        Host.addCall("0901234567", Calls.OUTGOING_TYPE, now - 120000, 10);
        Host.addCall("0907654321", Calls.MISSED_TYPE, now - 3 * 86400000L, 0);
        // READ_CALL_LOG lets the fragment read the log; CALL_PHONE lets a row click start
        // ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        CallLogFragment fragment = CallLogFragment.newInstance();
        // commitNow attaches the fragment synchronously, so mList exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A 1000 by 2000 frame makes the rows children reachable with getChildAt.
        fragment.mList.measure(0, 0);
        fragment.mList.layout(0, 0, 1000, 2000);

        assertEquals(4, fragment.mList.getAdapter().getItemCount());
        TextView name = (TextView) fragment.mList.getChildAt(1).findViewById(R.id.name);
        assertEquals("Linh", name.getText().toString());
        fragment.mList.getChildAt(1).findViewById(R.id.root).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0901234567", call.getDataString());

        // The info button opens the group's detail, the avatar its contact, the button the dial pad.
        fragment.mList.getChildAt(1).findViewById(R.id.info).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallLogDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Both of Linh's calls travel in the one CallLog passed as "call_log".
        assertEquals(2, ((CallLog) detail.getParcelableExtra("call_log")).getDetails().size());
        fragment.mList.getChildAt(1).findViewById(R.id.avatar).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), contact.getComponent().getClassName());
        // The contact passed carries, as a string, the id Host returned for Linh.
        assertEquals(String.valueOf(linh), ((Contact) contact.getParcelableExtra("contact")).getId());

        // An unknown caller's avatar offers to create the contact; once saved it opens from the row.
        fragment.mList.getChildAt(3).findViewById(R.id.avatar).performClick();
        // The intent the avatar started is turned into a real ContactDetailActivity so its edit
        // button can be clicked.
        AppCompatActivity unknown = Robolectric.buildActivity(ContactDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Ui.click(unknown.findViewById(R.id.edit));
        // Tuan is added with the phone number the insert intent carried, which is the unknown
        // caller's.
        Host.addContact("Tuan", false, shadowOf(unknown).getNextStartedActivity().getStringExtra(Insert.PHONE));
        // Pause and resume make the fragment reload, and the list is laid out again before row 3
        // is read.
        controller.pause().resume();
        fragment.mList.layout(0, 0, 1000, 2000);
        assertEquals("Tuan", ((TextView) fragment.mList.getChildAt(3).findViewById(R.id.name)).getText().toString());
        fragment.mList.getChildAt(3).findViewById(R.id.avatar).performClick();
        AppCompatActivity created = Robolectric.buildActivity(ContactDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Tuan", ((TextView) created.findViewById(R.id.name)).getText().toString());
        Ui.click(fragment.mDial);
        // The dial button opens a bottom sheet holding the dial pad.
        assertTrue(((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialpad_call) != null);
    }
}
