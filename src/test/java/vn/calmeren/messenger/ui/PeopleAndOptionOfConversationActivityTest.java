/*
 * Checks that the per-thread options screen stores its switch and colour choices in Settings under
 * the conversation's thread id, and that ConversationActivity reads the colour back. One
 * Conversation for a single number is passed as the "conversation" extra to both screens. The
 * options are changed through the switches and onColorSelection, then read from Settings and from
 * the composer's send button.
 */
package vn.calmeren.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class PeopleAndOptionOfConversationActivityTest {

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    /** The thread's switches and colour are kept; the composer then shows the colour. */
    @Test
    public void optionsAreKeptForTheThread() {
        Application app = RuntimeEnvironment.getApplication();
        Conversation conversation = new Conversation(app, new String[]{"0901234567"});
        PeopleAndOptionOfConversationActivity activity = Robolectric.buildActivity(PeopleAndOptionOfConversationActivity.class,
                new Intent(app, PeopleAndOptionOfConversationActivity.class).putExtra("conversation", conversation)).setup().get();
        ((SwitchCompat) activity.findViewById(R.id.on_off_vibrate)).setChecked(false);
        ((SwitchCompat) activity.findViewById(R.id.on_off_notification)).setChecked(false);
        // Turning notifications off leaves the vibrate switch disabled, as this assertion expects.
        assertFalse(activity.findViewById(R.id.on_off_vibrate).isEnabled());
        // onColorSelection is called directly with a null dialog, without opening a colour picker.
        activity.onColorSelection(null, Color.MAGENTA);

        Settings settings = Settings.getInstance(app);
        assertFalse(settings.isConversationNotificationEnabled(conversation.getThreadId()));
        assertFalse(settings.isConversationVibrateEnabled(conversation.getThreadId()));
        // BLACK is only the fallback for a thread with no stored colour, so reading MAGENTA shows
        // the choice was saved.
        assertEquals(Color.MAGENTA, settings.getConversationColor(conversation.getThreadId(), Color.BLACK));

        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation", conversation)).setup().get();
        // A fresh ConversationActivity for the same conversation must show MAGENTA as the fill
        // colour of the send button's GradientDrawable background.
        GradientDrawable send = (GradientDrawable) screen.findViewById(R.id.send_button).getBackground();
        assertEquals(Color.MAGENTA, send.getColor().getDefaultColor());
    }
}
