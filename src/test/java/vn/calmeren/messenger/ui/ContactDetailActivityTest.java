/*
 * Robolectric tests of the contact detail screen, each starting from Host.install() with contacts
 * and phone permissions granted. The first test builds a contact and its call history in the host,
 * loads the contact through ContactLookup, and opens the screen from the intent
 * ContactDetailActivity.start fires. It then checks the recent calls, the favourite toggle, the
 * call and edit intents, and the full history screen. The second test opens the screen for a
 * contact with no name, made only from a number, and checks that it offers to create the contact.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ContactLookup;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.testing.Rx;
import vn.calmeren.messenger.testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {

    @Rule
    public Rx rx = new Rx();

    @Before
    public void setUp() {
        Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 1000 by 5000 layout is tall enough that the
     * RecyclerView creates a row for each item it holds. The child count is then the number of
     * rows shown.
     */
    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildCount();
    }

    @Test
    public void showsTheContactWithItsCallsAndActsOnIt() {
        // The returned id is used below to read the contact's STARRED column. The number is stored
        // with spaces while the calls are logged without them.
        long id = Host.addContact("Linh", false, "0901 234 567");
        long now = System.currentTimeMillis();
        // Adds four calls from this contact, one to four minutes before now.
        for (int i = 1; i <= 4; i++) {
            Host.addCall("0901234567", Calls.INCOMING_TYPE, now - i * 60000, 10);
        }
        // This call is the newest, but it comes from another number, so neither call list may
        // count it.
        Host.addCall("0907654321", Calls.INCOMING_TYPE, now, 10);
        // Blocks until ContactLookup emits its first list; the one contact added is at index 0.
        Contact contact = ContactLookup.getContacts(RuntimeEnvironment.getApplication()).toBlocking().first().get(0);
        // The test builds the activity from the intent start() fires, so the extras match those
        // the app sends.
        ContactDetailActivity.start(RuntimeEnvironment.getApplication(), contact);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();

        assertEquals("Linh", activity.mName.getText().toString());
        assertEquals("0901 234 567",
                ((TextView) activity.mLayoutPhoneAndEmail.getChildAt(0).findViewById(R.id.number)).getText().toString());
        // The recent calls list shows 3 of the contact's 4 calls.
        assertEquals(3, rows((RecyclerView) activity.findViewById(R.id.recent_calls)));

        // Starring writes 1 to STARRED in the contacts provider, and the button's text turns to
        // the remove label.
        Ui.click(activity.mAddToFavorite);
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.STARRED}, ContactsContract.Contacts._ID + "=" + id, null, null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        assertEquals(activity.getString(R.string.remove_from_favorites), activity.mAddToFavorite.getText().toString());

        Ui.click(activity.findViewById(R.id.call));
        // The dial URI keeps the number exactly as stored, spaces included.
        assertEquals("tel:0901 234 567", shadowOf(activity).getNextStartedActivity().getDataString());
        Ui.click(activity.mEdit);
        assertEquals(Intent.ACTION_EDIT, shadowOf(activity).getNextStartedActivity().getAction());

        // Its recent calls open the contact's whole call history.
        Ui.click(activity.findViewById(R.id.all_calls));
        Intent all = shadowOf(activity).getNextStartedActivity();
        ListCallLogByContactActivity history = Robolectric.buildActivity(ListCallLogByContactActivity.class, all)
                .setup().get();
        // The history lists all 4 calls from 0901234567 and not the call from 0907654321.
        assertEquals(4, rows(history.mList));
    }

    @Test
    public void anUnknownCallerCanBeCreatedFromTheNumber() {
        // A contact with no id or name, as the screen gets it for a caller who is not in the
        // contacts.
        Contact caller = new Contact(null, null, null);
        caller.getNumbers().add(new vn.calmeren.messenger.model.contact.PhoneNumber("0907654321", "Mobile"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("contact", caller);
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();

        // Without a name, the title falls back to the contact's only number.
        assertEquals("0907654321", activity.mName.getText().toString());
        assertEquals(activity.getString(R.string.create_contact), activity.mEdit.getText().toString());
        Ui.click(activity.mEdit);
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        // The insert intent carries the number in the PHONE extra, so the new contact starts with
        // it.
        assertEquals("0907654321", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
