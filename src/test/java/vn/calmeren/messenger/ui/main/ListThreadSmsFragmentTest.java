/*
 * Robolectric tests of the thread list screen, the touch bar's list and keyword search, all run
 * against one saved contact and two seeded SMS threads. setUp builds a bare FragmentActivity. Each
 * test then attaches a fragment or view and reads rows through the RecyclerView's view holders,
 * after show or refresh has let pending work run and laid the window out. Steps within a test
 * depend on each other. A received message, a click or a posted keyword changes the same host data
 * and activity that the next assertions read.
 */
package vn.calmeren.messenger.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Telephony.Sms;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.KeywordSearchFragment;
import unnamed.TextHolder;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.receiver.SmsReceiver;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;
import vn.calmeren.messenger.widget.ListConversationView;

@RunWith(RobolectricTestRunner.class)
public class ListThreadSmsFragmentTest {
    private Application app;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Host.install and SmsTesting.start run before any data is added. Both messages are seeded
        // before the activity is built, so the first list load already sees them.
        Host.install();
        SmsTesting.start();
        app = RuntimeEnvironment.getApplication();
        Host.addContact("Linh Nguyen", false, "0901234567");
        long now = System.currentTimeMillis();
        // The last argument is false only for the newer inbox message from the contact's number.
        // That row is later expected in bold and counted in the badge; the older sent message is
        // expected in the plain typeface.
        Host.addSms(Sms.MESSAGE_TYPE_SENT, "0907654321", "Thanks", now - 5000, true);
        Host.addSms(Sms.MESSAGE_TYPE_INBOX, "0901234567", "Dinner at 7?", now - 1000, false);
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        // Pairs with SmsTesting.start in setUp.
        SmsTesting.stop();
    }

    private RecyclerView show(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view and list exist before refresh
        // looks them up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return refresh();
    }

    /**
     * Idles and lays out before looking the list up again, because
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out.
     */
    private RecyclerView refresh() {
        SmsTesting.idle();
        SmsTesting.layout(activity.getWindow().getDecorView());
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    private static TextView text(RecyclerView list, int position, int id) {
        // Fails with NullPointerException when the row has no bound view holder, so callers call
        // show or refresh first.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Every thread shows its name or number, last text and unread state, and the list follows new messages. */
    @Test
    public void listShowsTheThreadsAndFollowsNewMessages() {
        RecyclerView list = show(ListThreadSmsFragment.newInstance());
        // The newer thread, from the saved contact, sorts first and shows the contact's name
        // instead of its number.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Linh Nguyen", text(list, 0, R.id.name).getText().toString());
        assertEquals("Dinner at 7?", text(list, 0, R.id.snippet).getText().toString());
        assertEquals(Typeface.DEFAULT_BOLD, text(list, 0, R.id.name).getTypeface());
        assertEquals("0907654321", text(list, 1, R.id.name).getText().toString());
        assertEquals(Typeface.DEFAULT, text(list, 1, R.id.name).getTypeface());
        // Only the unread inbox message counts toward the badge, giving 1.
        assertEquals(1, SmsTesting.badgeCount());

        // Calling the receiver directly adds a third thread. Being newest, it moves to position 0
        // and, with no saved contact, shows its bare number.
        new SmsReceiver().onReceive(app, SmsTesting.deliverIntent("0912345678", "New here"));
        list = refresh();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("0912345678", text(list, 0, R.id.name).getText().toString());

        // The new thread pushed the contact's thread to position 1. Clicking it starts the
        // conversation for a result, carrying the Conversation parcelable under the conversation
        // extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("Linh Nguyen", opened.intent.<vn.calmeren.messenger.model.sms.Conversation>getParcelableExtra("conversation").getName());
        activity.findViewById(R.id.new_message).performClick();
        // The new message button starts ConversationActivity with no extras at all.
        Intent newMessage = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), newMessage.getComponent().getClassName());
        assertNull(newMessage.getExtras());
    }

    /** A thread of this week's number in an earlier year shows its date with the year, not a weekday. */
    @Test
    public void threadOfAnEarlierYearShowsItsYear() {
        Calendar then = Calendar.getInstance();
        // Keeps this week's number, moves back one year, then restores the week, e.g. week 20 of
        // this year becomes week 20 of last year. A weekday label alone would then be ambiguous.
        int week = then.get(Calendar.WEEK_OF_YEAR);
        then.add(Calendar.YEAR, -1);
        then.set(Calendar.WEEK_OF_YEAR, week);
        Host.addSms(Sms.MESSAGE_TYPE_INBOX, "0911111111", "Last year", then.getTimeInMillis(), true);
        // This thread is older than both seeded ones, so it lands at position 2.
        RecyclerView list = show(ListThreadSmsFragment.newInstance());
        // Both sides use the default locale and the same instant, so the strings match when the
        // year format is chosen.
        assertEquals(new SimpleDateFormat("MMMM dd, yyyy").format(then.getTime()),
                text(list, 2, R.id.date).getText().toString());
    }

    /** The touch bar's list shows the same threads and its button asks for a new message. */
    @Test
    public void touchBarListShowsTheThreads() {
        ListConversationView view = new ListConversationView(activity, null);
        // A one-element array lets the anonymous listener record the call, since it can only
        // capture effectively final locals.
        final boolean[] asked = new boolean[1];
        view.setOnCreateNewMessage(new ListConversationView.OnCreateNewMessageListener() {
            @Override
            public void onCreateNewMessage() {
                asked[0] = true;
            }
        });
        activity.setContentView(view);
        // The view is idled and laid out on its own, and the list is found by type instead of by
        // R.id.list.
        SmsTesting.idle();
        SmsTesting.layout(view);
        RecyclerView list = SmsTesting.find(view, RecyclerView.class);
        assertEquals("Linh Nguyen", text(list, 0, R.id.name).getText().toString());
        assertEquals("0907654321", text(list, 1, R.id.name).getText().toString());
        // Child 1 of the view is clicked and must reach the listener set above.
        view.getChildAt(1).performClick();
        assertTrue(asked[0]);
    }

    /** A keyword finds the threads by text or name, also after a new SMS, and the conversation opened from there highlights it. */
    @Test
    public void keywordFindsThreadsAndIsHighlighted() {
        RecyclerView list = show(KeywordSearchFragment.newInstance("dinner"));
        // Only the contact's text, Dinner at 7?, contains dinner, so matching ignores case. In
        // search mode the new message button is gone.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.new_message).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The intent started from the search result is replayed into a real ConversationActivity
        // to see what the search passed on.
        View screen = Robolectric.buildActivity(ConversationActivity.class, opened).setup().get().getWindow().getDecorView();
        SmsTesting.idle();
        SmsTesting.layout(screen);
        RecyclerView messages = SmsTesting.find(screen, vn.calmeren.messenger.widget.ListMessageView.class);
        // The only message row is Dinner at 7?. One BackgroundColorSpan at offset 0 marks the
        // keyword.
        Spanned body = (Spanned) text(messages, 0, R.id.text).getText();
        BackgroundColorSpan[] highlights = body.getSpans(0, body.length(), BackgroundColorSpan.class);
        assertEquals(1, highlights.length);
        assertEquals(0, body.getSpanStart(highlights[0]));

        // Posting a TextHolder on the default EventBus swaps the keyword in place. 0907 appears in
        // no message text, only in the sent thread's number, so that single row remains.
        EventBus.getDefault().post(new TextHolder("0907"));
        list = refresh();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0907654321", text(list, 0, R.id.name).getText().toString());

        // This SMS arrives by broadcast instead of a direct onReceive call. 0912345678 with New
        // here does not contain 0907, so the count stays at 1.
        app.sendBroadcast(SmsTesting.deliverIntent("0912345678", "New here"));
        list = refresh();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
