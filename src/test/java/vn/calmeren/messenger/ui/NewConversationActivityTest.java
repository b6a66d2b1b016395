/*
 * Drives the new-conversation screen against the two contacts that setUp adds through Host, with
 * SmsTesting started before each test and stopped after it. Each test types into the search field
 * and calls SmsTesting.idle so the search result reaches the contact list. It then calls
 * SmsTesting.layout so rows exist as view holders before they are clicked or read. The checks
 * cover the recipients returned under "contacts", the Next action's visibility, searches still
 * pending when the screen is destroyed, and a row rebound to a contact with no number.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.testing.SmsTesting;

@RunWith(RobolectricTestRunner.class)
public class NewConversationActivityTest {

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
        // Only Minh Tran's name contains "min", which every "min" search below relies on.
        Host.addContact("Linh Nguyen", false, "0901234567");
        Host.addContact("Minh Tran", false, "0912345678");
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    /** Searching narrows the contacts; picked ones and a typed number come back as the recipients, un-picked ones don't. */
    @Test
    public void pickedContactsAreReturned() {
        NewConversationActivity activity = Robolectric.setupActivity(NewConversationActivity.class);
        View screen = activity.getWindow().getDecorView();
        EditText search = (EditText) activity.findViewById(R.id.input_search);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_contact);

        search.setText("min");
        SmsTesting.idle();
        SmsTesting.layout(screen);
        // The "min" search leaves two items, and adapter position 1 is Minh's row, the one clicked
        // to pick him.
        assertEquals(2, list.getAdapter().getItemCount());
        View minh = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Minh Tran", ((TextView) minh.findViewById(R.id.name)).getText().toString());
        minh.performClick();

        // A number that is no contact's brings up the send_phonenumber row; clicking it makes the
        // typed number a recipient and shows the recipients area.
        search.setText("0987654321");
        SmsTesting.idle();
        View sendTo = activity.findViewById(R.id.send_phonenumber);
        assertEquals(View.VISIBLE, sendTo.getVisibility());
        sendTo.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recipients).getVisibility());
        search.setText("min");
        SmsTesting.idle();
        SmsTesting.layout(screen);
        // Minh is already picked, so he is clicked twice. Going by the expected result order, the
        // first click drops him and the second adds him back behind the typed number.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        SmsTesting.idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_next).isVisible());
        // Next is visible once recipients exist; running it sets RESULT_OK and puts the recipients
        // in the result intent.
        menu.performIdentifierAction(R.id.action_next, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Contact> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("contacts");
        // Two entries, typed number first and Minh second, so Linh, never picked, is absent.
        assertEquals(2, picked.size());
        assertEquals("0987654321", picked.get(0).getNumbers().get(0).getNumber());
        assertEquals("Minh Tran", picked.get(1).getName());
    }

    /** Deleting the last recipient's chip hides Next; leaving drops the searches still under way. */
    @Test
    public void chipDeletionAndLeavingKeepTheScreenTrue() {
        // The controller is kept so the screen can be destroyed later while searches are still
        // pending.
        ActivityController<NewConversationActivity> controller = Robolectric.buildActivity(NewConversationActivity.class).setup();
        NewConversationActivity activity = controller.get();
        SmsTesting.layout(activity.getWindow().getDecorView());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_contact);
        // Picking the row at position 1 adds a chip; deleting that only chip leaves no recipient,
        // so Next must hide.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SmsTesting.idle();
        activity.findViewById(R.id.chip_delete).performClick();
        SmsTesting.idle();
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_next).isVisible());

        EditText search = (EditText) activity.findViewById(R.id.input_search);
        // Two searches start back to back and the screen is destroyed before idle runs them. The
        // list still holding 4 items means neither result was applied, since "min" alone leaves 2.
        search.setText("lin");
        search.setText("min");
        controller.destroy();
        SmsTesting.idle();
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** A contact without a number shows none, not the number its row showed before. */
    @Test
    public void contactWithoutNumberShowsNone() {
        // Zoe has no number at all.
        Host.addContact("Zoe", false);
        NewConversationActivity activity = Robolectric.setupActivity(NewConversationActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_contact);
        // Searching "linh" first fills the row at position 1 with a number. Searching "zoe" then
        // rebinds that row to Zoe, so an empty phone_number shows the old number was cleared and
        // not left over.
        for (String query : new String[]{"linh", "zoe"}) {
            ((EditText) activity.findViewById(R.id.input_search)).setText(query);
            SmsTesting.idle();
            SmsTesting.layout(activity.getWindow().getDecorView());
        }
        View zoe = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Zoe", ((TextView) zoe.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) zoe.findViewById(R.id.phone_number)).getText().toString());
    }
}
