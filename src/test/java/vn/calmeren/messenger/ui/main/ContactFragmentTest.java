/*
 * Attaches ContactFragment to a bare AppCompatActivity with three contacts, one favourite and one
 * recent. It follows the fragment from its permission request through the sectioned rows to a
 * row's call and delete actions and the add button. The fragment asks for READ_CONTACTS first; the
 * test grants it and replays the result by hand before reading the list. The texts helper lays a
 * list out and collects one view id's text per child, which is how headers, names and the nested
 * favourites and recents lists are read.
 */
package vn.calmeren.messenger.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.RecentDb;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.Rx;
import vn.calmeren.messenger.testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Rule
    public Rx rx = new Rx();

    @Before
    public void setUp() {
        Host.install();
    }

    /**
     * Lays the list out 5000 pixels tall so every row becomes a child, then gathers in order the
     * text of view id from each child that has one. Because findViewById searches descendants, a
     * row holding a nested list reports the first matching view inside it.
     */
    private static List<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listsTheContactsInSectionsAfterAskingAndActsOnARow() {
        Host.addContact("bob", false, "0901000001");
        // Anna is the favourite, and Ben's number goes into RecentDb so he is the one recent.
        Host.addContact("Anna", true, "0901000002");
        Host.addContact("Ben", false, "0901000003");
        RecentDb.addRecent(RuntimeEnvironment.getApplication(), "0901000003");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactFragment fragment = ContactFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Without the permission it asks first.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.READ_CONTACTS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
        // Request code 1 with READ_CONTACTS granted is handed straight to the fragment, standing
        // for the system's answer.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Header row, then A, Anna, B, Ben, bob.
        assertEquals(Arrays.asList("A", "B"), texts(fragment.mList, R.id.text_view));
        // Child 0 is the header row; its nested lists yield a name first, so contact names start
        // at index 1. "bob" sits in section B with "Ben", so the section letters ignore case.
        assertEquals(Arrays.asList("Anna", "Ben", "bob"), texts(fragment.mList, R.id.name).subList(1, 4));
        RecyclerView favorites = (RecyclerView) fragment.mList.getChildAt(0).findViewById(R.id.list_favorites);
        assertEquals(Arrays.asList("Anna"), texts(favorites, R.id.name));
        RecyclerView recents = (RecyclerView) fragment.mList.getChildAt(0).findViewById(R.id.list_recents);
        assertEquals(Arrays.asList("Ben"), texts(recents, R.id.name));

        // A row opens into its actions: call dials the number, delete asks and then deletes.
        View anna = fragment.mList.getChildAt(2);
        // Clicking expands the row. texts lays the list out again, and child 2 is fetched anew
        // because the rebind may hand back a different view.
        anna.findViewById(R.id.root).performClick();
        texts(fragment.mList, R.id.name);
        anna = fragment.mList.getChildAt(2);
        assertEquals(View.VISIBLE, anna.findViewById(R.id.expand).getVisibility());
        anna.findViewById(R.id.call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0901000002", call.getDataString());
        anna.findViewById(R.id.delete_contact).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The screen's own dialog window: a phone refuses the app a system alert window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        // Confirming deletes the contact; idling runs the posted work before the provider is
        // queried for "Anna".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{"Anna"}, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        // With Anna gone, the names after the header row are Ben and bob.
        assertEquals(Arrays.asList("Ben", "bob"), texts(fragment.mList, R.id.name).subList(1, 3));

        // The add button opens the system's new-contact screen.
        Ui.click(fragment.mAdd);
        // The add button starts ACTION_INSERT with the contacts content type.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, add.getType());
    }
}
