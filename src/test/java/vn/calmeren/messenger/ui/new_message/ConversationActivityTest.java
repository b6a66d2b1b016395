/*
 * Robolectric tests of the conversation screen. They cover how it lists messages and marks them
 * read, which intents open which conversation, the recipient picker for new messages, the options
 * menu, and actions on numbers and links in a message. Each test seeds SMS through Host; open then
 * builds the activity through its full lifecycle, lets pending work run and lays the window out
 * before rows are read from the ListMessageView. The newest message sits at position 0. Started
 * activities are read from the Robolectric shadow, and receiveResult feeds picker results back.
 */
package vn.calmeren.messenger.ui.new_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony.Sms;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SearchMessagesQuery;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.ui.NewConversationActivity;
import vn.calmeren.messenger.ui.PeopleAndOptionOfConversationActivity;
import vn.calmeren.messenger.widget.ConversationDetailView;
import vn.calmeren.messenger.widget.ListMessageView;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private Application app;

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
        app = RuntimeEnvironment.getApplication();
        Host.addContact("Linh Nguyen", false, "0901234567");
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    private ActivityController<ConversationActivity> open(Intent intent) {
        // Returns the controller rather than the activity, so a test can drive later lifecycle
        // steps such as pause.
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        SmsTesting.idle();
        SmsTesting.layout(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static TextView row(Activity activity, int position, int id) {
        // The message list is found by its ListMessageView type. Rows must already be laid out, or
        // findViewHolderForAdapterPosition gives null.
        RecyclerView list = SmsTesting.find(activity.getWindow().getDecorView(), ListMessageView.class);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Messages show newest at the bottom with their state; the thread is read and recorded as open. */
    @Test
    public void conversationShowsItsMessagesAndIsRead() {
        long now = System.currentTimeMillis();
        // The three messages are one second apart. The failed one is newest and lands at position
        // 0; the unread inbox one is oldest and lands at position 2.
        Host.addSms(Sms.MESSAGE_TYPE_INBOX, "0901234567", "Hi there", now - 3000, false);
        Host.addSms(Sms.MESSAGE_TYPE_SENT, "0901234567", "Hello", now - 2000, true);
        Host.addSms(Sms.MESSAGE_TYPE_FAILED, "0901234567", "Did you get it?", now - 1000, true);
        // Built from the saved contact's number, so the title shows the contact's name.
        Conversation conversation = new Conversation(app, new String[]{"0901234567"});
        ActivityController<ConversationActivity> controller =
                open(new Intent(app, ConversationActivity.class).putExtra("conversation", conversation));
        ConversationActivity activity = controller.get();

        assertEquals("Linh Nguyen", title(activity));
        assertEquals("Did you get it?", row(activity, 0, R.id.text).getText().toString());
        // A failed message shows a retry hint in place of its date.
        assertEquals("Not sent, tap to retry", row(activity, 0, R.id.date).getText().toString());
        // A long press on it is no tap: nothing is sent again.
        long down = SystemClock.uptimeMillis();
        // Down and up share the gesture's down time. Idling the main looper for one second between
        // them passes the long-press timeout, so the up does not count as a tap.
        row(activity, 0, R.id.text).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(activity, 0, R.id.text).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        SmsTesting.idle();
        // lastSent stays null, so nothing was sent again.
        assertNull(SmsTesting.lastSent());
        assertEquals("Hello", row(activity, 1, R.id.text).getText().toString());
        assertEquals("Hi there", row(activity, 2, R.id.text).getText().toString());
        // Showing the conversation marked the unread inbox message read, so the count is 0.
        // toBlocking().first() waits for the observable's first value.
        assertEquals(0, (int) SearchMessagesQuery.getUnreadCount(app).toBlocking().first());
        // The open thread id is recorded while the activity is resumed.
        assertEquals(conversation.getThreadId(), Settings.getInstance(app).getOpenThreadId());

        // The same view built in code shows the conversation too.
        ConversationDetailView inCode = new ConversationDetailView(activity);
        // setConversation loads the same messages into a separately built view; getMessage(0) is
        // the newest.
        inCode.setConversation(conversation);
        SmsTesting.idle();
        assertEquals("Did you get it?", SmsTesting.find(inCode, ListMessageView.class).getMessage(0).getBody());
        // Pausing resets the recorded open thread to -1.
        controller.pause();
        assertEquals(-1, Settings.getInstance(app).getOpenThreadId());
    }

    /** sms:, smsto: (VIEW, SENDTO) open the number's conversation; SEND or the shortcut without one is a new message. */
    @Test
    public void everyIntentFormOpensItsConversation() {
        // sms: with the contact's number shows the contact's name. smsto: with an unknown number
        // shows the number itself.
        assertEquals("Linh Nguyen", title(open(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:0901234567"))).get()));
        assertEquals("0907654321", title(open(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:0907654321"))).get()));

        // SEND with only a MIME type names no recipient, so the recipient picker is started for a
        // result.
        ConversationActivity activity = open(new Intent(Intent.ACTION_SEND).setType("text/plain")).get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewConversationActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The launcher shortcut the app publishes at start
        Intent shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getIntent();
        // get(0) expects at least one published shortcut. Its intent, like SEND, leads to the
        // picker.
        activity = open(shortcut).get();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewConversationActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    /** A new message asks for its recipients first; their numbers make the conversation, going back leaves. */
    @Test
    public void newMessageTakesThePickedContacts() {
        // With no action, data or extras, the activity starts the picker for a result right away.
        ConversationActivity activity = open(new Intent(app, ConversationActivity.class)).get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<Contact> picked = new ArrayList<>();
        picked.add(new Contact("0907654321"));
        // The picker answers with an ArrayList of Contact under contacts. A contact made from a
        // bare number puts that number in the title.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("contacts", picked));
        SmsTesting.idle();
        assertEquals("0907654321", title(activity));

        activity = open(new Intent(app, ConversationActivity.class)).get();
        // A cancelled pick with null data finishes the activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensPeopleAndOptions() {
        ConversationActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:0901234567"))).get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item as if it were chosen. The options screen
        // receives the same Conversation under conversation.
        toolbar.getMenu().performIdentifierAction(R.id.action_people_and_option, 0);
        Intent options = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeopleAndOptionOfConversationActivity.class.getName(), options.getComponent().getClassName());
        assertEquals("Linh Nguyen", options.<Conversation>getParcelableExtra("conversation").getName());
    }

    /** A number offers a call or a message to it; a link opens in a custom tab. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void numbersAndLinksInMessagesAct() {
        // The message holds a spaced international number and a URL. The native graphics mode set
        // on this test gives real text layout, so tap can find each word's position.
        Host.addSms(Sms.MESSAGE_TYPE_INBOX, "0901234567", "Call +84 907 654 321 or see https://example.com/menu",
                System.currentTimeMillis(), false);
        ConversationActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:0901234567"))).get();
        TextView text = row(activity, 0, R.id.text);

        // Touching inside 907 hits the number's span and opens a dialog offering a call or a
        // message.
        tap(text, "907");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        // The negative button is the message choice. It opens ConversationActivity for sms: with
        // the spaces removed, i.e. +84907654321.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SmsTesting.idle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("sms:+84907654321", sms.getDataString());

        tap(text, "example");
        // The link opens through a VIEW intent carrying the custom tabs session extra.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.com/menu", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    /** Presses and lifts a finger on the text's link at the word. */
    private static void tap(TextView text, String word) {
        // Measuring at an exact 1000 px width and laying out makes getLayout non-null and maps
        // text offsets to pixels.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, 1000, text.getMeasuredHeight());
        Layout layout = text.getLayout();
        int offset = text.getText().toString().indexOf(word);
        int line = layout.getLineForOffset(offset);
        // x is one pixel past the word's start plus the left padding, so the touch lands inside
        // the span and not on its edge. y is the middle of the word's line.
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft() + 1;
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Events go straight to the movement method, which resolves the span under the point.
            // Both events use the same time, so no long press arises.
            text.getMovementMethod().onTouchEvent(text, (Spannable) text.getText(), MotionEvent.obtain(time, time, action, x, y, 0));
        }
        // Lets the click's follow-up work run before the caller checks for a dialog or a started
        // activity.
        SmsTesting.idle();
    }
}
