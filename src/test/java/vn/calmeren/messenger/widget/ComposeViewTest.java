/*
 * Exercises the message composer inside the conversation screen opened for one contact's number:
 * sending, choosing a SIM, resending a failed message, scheduling for later, emoji, drafts and
 * inserting contacts. setUp installs the host, starts SmsTesting, adds the contact, records its
 * thread id and makes this app the default SMS package; tearDown stops SmsTesting. The helpers
 * share the controller and screen fields, so open must run before them and again after the screen
 * is destroyed. Each send idles and lays the screen out again so the message list has fresh view
 * holders.
 */
package vn.calmeren.messenger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.provider.Telephony.Sms;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephony;

import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import unnamed.DraftStore;
import unnamed.EmojiStore;
import unnamed.MessageRepository;
import unnamed.SearchMessagesQuery;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.RecentDb;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.FreshJobsApp;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.testing.Ui;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class ComposeViewTest {
    private Application app;
    /**
     * Set by open; scheduleTomorrow looks up picker fragments through it and the draft test
     * destroys the screen with it.
     */
    private ActivityController<ConversationActivity> controller;
    /**
     * Decor view of the most recently opened screen; every view lookup goes through it.
     */
    private View screen;
    /**
     * Thread id of the contact's number, used to read stored messages, scheduled messages and
     * drafts for this conversation.
     */
    private long threadId;

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
        app = RuntimeEnvironment.getApplication();
        Host.addContact("Linh Nguyen", false, "0901234567");
        threadId = Telephony.Threads.getOrCreateThreadId(app, "0901234567");
        // This app must be the default SMS app; otherwise the composer sends nothing and asks to
        // change the default, as the first test shows.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    private void open() {
        // An sms: URI opens the conversation for the contact added in setUp.
        controller = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sms:0901234567"))).setup();
        SmsTesting.idle();
        screen = controller.get().getWindow().getDecorView();
        // Lays the screen out so lists create their rows before the tests look them up.
        SmsTesting.layout(screen);
    }

    private EditText input() {
        return (EditText) screen.findViewById(R.id.embedded_text_editor);
    }

    private void send(String text) {
        input().setText(text);
        screen.findViewById(R.id.send_button).performClick();
        SmsTesting.idle();
        // Lays the screen out again so a new message row gets a view holder.
        SmsTesting.layout(screen);
    }

    /**
     * Finds the message list by type and returns a TextView from the row at that adapter position;
     * the row must already be laid out, or its view holder is null.
     */
    private TextView row(int position, int id) {
        RecyclerView list = SmsTesting.find(screen, ListMessageView.class);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Typed text goes out, is stored as sent and shown; empty text or another default SMS app sends nothing. */
    @Test
    public void sendSendsTheTypedText() {
        open();
        // Empty text sends nothing.
        send("");
        assertNull(SmsTesting.lastSent());

        // With another package as default the send is refused and the system prompt to change the
        // default SMS app is started instead.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        send("See you soon");
        assertNull(SmsTesting.lastSent());
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, shadowOf(app).getNextStartedActivity().getAction());

        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        send("See you soon");
        assertEquals("0901234567", SmsTesting.lastSent().getDestinationAddress());
        assertEquals(Arrays.asList("See you soon"), SmsTesting.lastSent().getParts());
        // No delivery intents are attached, because this test never turns delivery reports on.
        assertNull(SmsTesting.lastSent().getDeliveryIntents());
        // The sent text is stored in the thread and listed first, the input is cleared and the
        // number becomes the most recent one.
        assertEquals("See you soon", SearchMessagesQuery.getMessages(app, threadId).toBlocking().first().get(0).getBody());
        assertEquals("See you soon", row(0, R.id.text).getText().toString());
        assertEquals("", input().getText().toString());
        assertEquals("0901234567", RecentDb.getRecentNumbers(app).get(0));
    }

    /** With two SIMs the one picked for the thread sends; a delivery report is asked when the setting says. */
    @Test
    public void pickedSimSendsWithDeliveryReport() {
        // Two active subscriptions, ids 1 and 2, in slots 0 and 1, so the composer has a SIM to
        // choose.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("SIM 1").setIccId("8984001").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("SIM 2").setIccId("8984002").buildSubscriptionInfo());
        Settings.getInstance(app).setDeliveryReportEnabled(true);
        open();
        input().setText("From my work SIM");
        View sendButton = screen.findViewById(R.id.send_button);
        // Builds the press by hand: down, then one second of looper time, then up, which is long
        // enough to count as a long press.
        long down = SystemClock.uptimeMillis();
        sendButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sendButton.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        SmsTesting.idle();
        // A long press offers the SIMs and sends nothing.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The text stays in the input because the long press sent nothing.
        assertEquals("From my work SIM", input().getText().toString());
        screen.findViewById(R.id.and_sim_button).performClick();
        RadioGroup options = (RadioGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rgOption);
        // Checking the option with id 1 is expected to select the second SIM, which the slot label
        // then shows as "2".
        options.check(1);
        assertEquals("2", ((TextView) screen.findViewById(R.id.sim_slot)).getText().toString());

        send("From my work SIM");
        // The message must go through subscription 2's SmsManager and, with reports on, carry
        // delivery intents.
        assertEquals("From my work SIM", shadowOf(SmsManager.getSmsManagerForSubscriptionId(2))
                .getLastSentMultipartTextMessageParams().getParts().get(0));
        assertNotNull(shadowOf(SmsManager.getSmsManagerForSubscriptionId(2))
                .getLastSentMultipartTextMessageParams().getDeliveryIntents());
    }

    /** Tapping a failed message sends it again, shown as sending. */
    @Test
    public void failedMessageIsResentFromItsRow() {
        // A failed message to the contact becomes row 0 of the conversation.
        Host.addSms(Sms.MESSAGE_TYPE_FAILED, "0901234567", "Are you there?", System.currentTimeMillis(), true);
        open();
        // Tapping the failed row's text resends it.
        row(0, R.id.text).performClick();
        SmsTesting.idle();
        SmsTesting.layout(screen);

        assertEquals(Arrays.asList("Are you there?"), SmsTesting.lastSent().getParts());
        assertTrue(row(0, R.id.date).getText().toString().endsWith("Sending…"));
        // No log line may contain the message body, so resending does not write message text to
        // the log.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, String.valueOf(log.msg).contains("Are you there?"));
        }
    }
    /** A message set for tomorrow waits in the store and goes out when android-job's alarm fires. */
    @Test
    @Config(application = FreshJobsApp.class)
    public void scheduledMessageGoesOutAtItsTime() throws Exception {
        open();
        scheduleTomorrow();
        // Picking a date and time shows the date button above the input.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.date_button).getVisibility());

        send("Happy birthday!");
        // A scheduled send must not go out at once.
        assertNull(SmsTesting.lastSent());
        assertEquals("Happy birthday!", MessageRepository.getInstance(app).getScheduledMessages(threadId).get(0).getBody());
        assertEquals("Happy birthday!", row(0, R.id.text).getText().toString());
        // Back on the schedule tab, nothing is scheduled (not today at 23:59 either).
        screen.findViewById(R.id.emoji_tab).performClick();
        screen.findViewById(R.id.schedule_tab).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.date_button).getVisibility());

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // Exactly one alarm waits for the scheduled send.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        // Firing the alarm's PendingIntent starts the job service; it is then built and started
        // with that intent, as the system would.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        SmsTesting.idle();
        Robolectric.buildService(PlatformAlarmServiceExact.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(Arrays.asList("Happy birthday!"), SmsTesting.lastSent().getParts());
        // Once sent, the message no longer waits in the repository.
        assertTrue(MessageRepository.getInstance(app).getMessages().isEmpty());
    }

    /** Picks tomorrow at 23:59 on the schedule tab. */
    private void scheduleTomorrow() {
        screen.findViewById(R.id.schedule_tab).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add carries over into the next month or year, so the last day of a month still
        // gives a valid date.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Ui.click(screen.findViewById(R.id.date));
        // The date picker fragment is found by its tag, and the day is selected directly rather
        // than through its calendar view.
        DatePickerDialog date = (DatePickerDialog) controller.get().getFragmentManager().findFragmentByTag("Datepickerdialog");
        date.onDayOfMonthSelected(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Ui.click(date.getDialog().findViewById(R.id.mdtp_ok));
        Ui.click(screen.findViewById(R.id.time));
        // The time picker is found the same way; 23:59 keeps the time on tomorrow's date.
        Dialog time = ((DialogFragment) controller.get().getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        ((RadialPickerLayout) time.findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(23, 59));
        Ui.click(time.findViewById(R.id.mdtp_ok));
    }

    /** A cleared schedule leaves nothing waiting for its time. */
    @Test
    public void clearedScheduleLeavesNothingPending() {
        open();
        scheduleTomorrow();
        Ui.click(screen.findViewById(R.id.clear));
        assertEquals(View.GONE, screen.findViewById(R.id.date_button).getVisibility());
        // After clearing, the last task queued on the main looper is under an hour away, so no
        // delayed send for tomorrow remains queued.
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toHours() < 1);
    }

    /** An emoji goes into the text and then shows on the recent page. */
    @Test
    public void emojiIsTypedAndRemembered() {
        open();
        screen.findViewById(R.id.emoji_toggle).performClick();
        // Gives the emoji panel 200 ms of looper time to open before it is laid out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        SmsTesting.layout(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emojiPanel).getVisibility());
        // The grid with 56 emoji is used as the page to type from; its first entry is clicked.
        page(56).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("\uD83D\uDE00", input().getText().toString());

        screen.findViewById(R.id.emoji_tab).performClick();
        SmsTesting.layout(screen);
        // The recent page, found as the grid holding one emoji, now shows the typed one first, and
        // the store keeps it as the code shown.
        assertEquals("\uD83D\uDE00", ((TextView) page(1).findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(Arrays.asList("1F600"), new EmojiStore(app).getEmojis());
    }

    /**
     * Returns the first grid in the pager whose adapter holds that many items, or null when none
     * does; the item count is what tells the pages apart, and only pages the pager has created are
     * searched.
     */
    private RecyclerView page(int emojis) {
        ViewPager pager = SmsTesting.find(screen, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) pager.getChildAt(i);
            if (grid.getAdapter().getItemCount() == emojis) {
                return grid;
            }
        }
        return null;
    }

    /** Text left in the composer is kept for the thread and comes back when it opens again. */
    @Test
    public void draftIsKeptForTheConversation() {
        open();
        // The trailing space is expected to be trimmed when the draft is saved.
        input().setText("Half-written ");
        // Taking the screen through pause, stop and destroy is what saves the draft.
        controller.pause().stop().destroy();
        DraftStore drafts = new DraftStore(app);
        assertEquals("Half-written", drafts.getDraft(threadId));
        drafts.close();

        // A second open builds a new controller and screen, which must load the saved draft.
        open();
        assertEquals("Half-written", input().getText().toString());
    }

    /** Picked contacts' names and numbers are typed into the message. */
    @Test
    public void contactDetailsAreInserted() {
        Host.addContact("Minh Tran", false, "0912345678");
        open();
        screen.findViewById(R.id.contacts_button).performClick();
        SmsTesting.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's order of the two contacts is not fixed, so the index of the added contact
        // is found first.
        int minh = dialog.getListView().getAdapter().getItem(0).toString().equals("Minh Tran") ? 0 : 1;
        dialog.getListView().performItemClick(null, minh, minh);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SmsTesting.idle();
        // The picked contact is inserted as name, " : ", then number.
        assertEquals("Minh Tran : 0912345678", input().getText().toString());
    }
}
