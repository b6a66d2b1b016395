/*
 * Builds a DialpadContainer in a Robolectric activity and types 0, 1, #, # on its dialpad. It
 * deletes one character and presses call. It then checks that an ACTION_CALL intent went out for
 * the typed number and that RecentDb holds it as the only recent number. It also builds the
 * container through its one-argument constructor and checks that it holds a DialpadView after
 * being hidden and shown again.
 */
package vn.calmeren.messenger.widget.dialpadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.RecentDb;

@RunWith(RobolectricTestRunner.class)
public class DialpadContainerTest {

    @Test
    public void callsTheTypedNumberAndRecordsItAsRecent() {
        // Granted before the activity and the container are built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialpadContainer container = new DialpadContainer(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(container);
        DialpadView dialpad = (DialpadView) container.getChildAt(0);

        // Children 1 and 4 of the dialpad are its first and last key rows; the key each click
        // presses is named beside it.
        ViewGroup firstRow = (ViewGroup) dialpad.getChildAt(1);
        ViewGroup lastRow = (ViewGroup) dialpad.getChildAt(4);
        lastRow.getChildAt(1).performClick();   // 0
        firstRow.getChildAt(0).performClick();  // 1
        lastRow.getChildAt(2).performClick();   // #
        lastRow.getChildAt(2).performClick();   // #
        // Delete drops the last character, so 01## becomes 01#.
        dialpad.findViewById(R.id.dialpad_delete).performClick();
        dialpad.findViewById(R.id.dialpad_call).performClick();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // In the tel: URI the # is percent-encoded as %23, while the recent list keeps the raw
        // "01#".
        assertEquals("tel:01%23", call.getDataString());
        assertEquals(Arrays.asList("01#"), RecentDb.getRecentNumbers(activity));

        // Built in code, the container holds its dialpad and can be hidden and shown.
        DialpadContainer inCode = new DialpadContainer(activity);
        inCode.setVisibility(View.GONE);
        inCode.setVisibility(View.VISIBLE);
        assertTrue(inCode.getChildAt(0) instanceof DialpadView);
    }
}
