/*
 * Starts the number-choosing activity for a contact with two numbers and the CALL action, then
 * checks that picking a number in its dialog starts ACTION_CALL for that number and finishes the
 * activity. The action travels as the enum's ordinal and the contact as a parcelable extra.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityChooseNumberTest {

    @Test
    public void callsTheNumberPickedInTheDialogAndCloses() {
        // CALL_PHONE is granted so the activity may start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Contact contact = new Contact("7", "Anna", null);
        contact.setNumbers(Arrays.asList(new PhoneNumber("0901000002", "Mobile"), new PhoneNumber("0901000004", "Work")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivityChooseNumber.class)
                .putExtra("action", TransparentActivityChooseNumber.Action.CALL.ordinal())
                .putExtra("contact", contact);
        TransparentActivityChooseNumber activity = Robolectric.buildActivity(TransparentActivityChooseNumber.class, intent)
                .setup().get();
        // Idling the main looper runs the posted work, after which the dialog is found under the
        // "choose_number" tag.
        shadowOf(Looper.getMainLooper()).idle();

        ChooseNumberDialogFragment dialog = (ChooseNumberDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("choose_number");
        assertEquals("Call - Anna", dialog.mTitleView.getText().toString());
        ListView numbers = dialog.mListNumberView;
        // populateItems builds the ListView's rows so the item click can land. Item 1 is the
        // second number, "Work" 0901000004, which the tel: uri below must carry.
        shadowOf(numbers).populateItems();
        assertEquals(2, numbers.getCount());
        shadowOf(numbers).performItemClick(1);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0901000004", call.getDataString());
        assertTrue(activity.isFinishing());
    }
}
