/*
 * Tests of the feedback form against the HostServer that Host.install() returns, which records
 * each form posted to it. The setUp method opens the activity and sets a fixed ANDROID_ID. One
 * test sends a message with a topic and checks every field the server received. The other checks
 * that a blank message neither posts nor closes the screen.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioGroup;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.host.HostServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private HostServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = Host.install();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @Test
    public void sendsTheMessageAndTopicToTheServerThenCloses() throws Exception {
        activity.mMessage.setText("The list is slow");
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. It records which radio id the click checked.
        final int[] checked = {0};
        activity.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checked[0] = checkedId;
            }
        });
        activity.findViewById(R.id.type_application).performClick();
        assertEquals(R.id.type_application, checked[0]);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // The loop sleeps in real time and runs the main looper up to 500 times (about 5 s),
        // stopping once the activity finishes after sending.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Exactly one form reached the server.
        assertEquals(1, server.feedback().size());
        Map<String, String> form = server.feedback().get(0);
        assertEquals("The list is slow", form.get("message"));
        // With type_application checked, the form's topic is "2".
        assertEquals("2", form.get("topic"));
        assertEquals("81902", form.get("code"));
        // The device id is the ANDROID_ID written in setUp.
        assertEquals("a1b2c3", form.get("deviceID"));
        assertEquals(Build.MODEL, form.get("phone_name"));
        assertEquals(Build.VERSION.RELEASE, form.get("os_version"));
    }

    @Test
    public void aBlankMessageSendsNothing() {
        // A message of spaces alone counts as blank.
        activity.mMessage.setText("  ");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(server.feedback().isEmpty());
        // The screen stays open when nothing is sent.
        assertFalse(activity.isFinishing());
    }
}
