/*
 * Exercises the SMS receive path from start to end. setUp installs Host and SmsTesting and adds
 * one contact. receive broadcasts a delivered SMS from that contact's number, lets the work finish
 * and returns the first posted notification, or null. The tests check the stored conversation, the
 * notification's title, text, channel and two actions, and the badge count. They also check how
 * privacy mode, a muted thread and the thread open on screen mask or suppress notifications, and
 * that mark-read and reply update the thread and send text. tearDown stops SmsTesting after each
 * test.
 */
package vn.calmeren.messenger.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.SearchMessagesQuery;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.testing.SmsTesting;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
        app = RuntimeEnvironment.getApplication();
        // Reads posted notifications from the shadow, so each test sees everything the receiver
        // posted.
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        Host.addContact("Linh Nguyen", false, "0901234567");
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    private Notification receive(String body) {
        app.sendBroadcast(SmsTesting.deliverIntent("0901234567", body));
        SmsTesting.idle();
        List<Notification> all = notifications.getAllNotifications();
        // Null when nothing was posted.
        return all.isEmpty() ? null : all.get(0);
    }

    /** The message is stored, shown under the contact's name with its actions, and counted on the badge; the next is stored alone. */
    @Test
    public void receivedMessageIsStoredNotifiedAndCounted() {
        Notification notification = receive("Are you coming tonight?");

        // toBlocking().first() waits for the first emission, so the query result is read in line.
        List<Conversation> conversations = SearchMessagesQuery.getConversations(app).toBlocking().first();
        assertEquals(1, conversations.size());
        assertEquals("Linh Nguyen", conversations.get(0).getName());
        assertEquals("Are you coming tonight?", conversations.get(0).getLastMessage());
        assertTrue(conversations.get(0).isHasUnreadMessage());

        assertEquals("Linh Nguyen", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Are you coming tonight?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("sms_messages", notification.getChannelId());
        // The other tests rely on this order: index 0 is mark-as-read and index 1 is reply with
        // the key_text_reply input.
        assertEquals(2, notification.actions.length);
        assertEquals("key_text_reply", notification.actions[1].getRemoteInputs()[0].getResultKey());
        assertEquals(1, SmsTesting.badgeCount());

        // A sender with no contact must still get a stored message in its own thread, found by
        // address.
        app.sendBroadcast(SmsTesting.deliverIntent("0912345678", "On my way"));
        SmsTesting.idle();
        assertEquals("On my way", SearchMessagesQuery.getMessages(app,
                Telephony.Threads.getOrCreateThreadId(app, "0912345678")).toBlocking().first().get(0).getBody());
    }

    /** Privacy hides the text; a muted thread, or the thread open on screen, gets no notification. */
    @Test
    public void notificationFollowsTheSettings() {
        Settings settings = Settings.getInstance(app);
        // The thread id for the contact's number is fetched before any message, so settings can
        // target that thread.
        long threadId = Telephony.Threads.getOrCreateThreadId(app, "0901234567");
        settings.setPrivacyMode(true);
        Notification notification = receive("Secret");
        // With privacy on, the body is replaced by a fixed text.
        assertEquals("New message", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Cleared so that only notifications from the next two messages are checked.
        app.getSystemService(NotificationManager.class).cancelAll();
        settings.setOpenThreadId(threadId);
        // Calls onReceive directly while the thread is marked open on screen.
        new SmsReceiver().onReceive(app, SmsTesting.deliverIntent("0901234567", "Seen on screen"));
        // -1 clears the open thread, so only the mute setting applies to the next message.
        settings.setOpenThreadId(-1);
        settings.setNotificationEnabled(threadId, false);
        new SmsReceiver().onReceive(app, SmsTesting.deliverIntent("0901234567", "Muted"));
        SmsTesting.idle();
        // Neither the on-screen message nor the muted one may leave a notification.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    /** Mark as read: the thread is read, the notification goes and the badge drops. */
    @Test
    public void markReadActionReadsTheThread() throws Exception {
        Notification notification = receive("Call me");
        // Fires the mark-as-read action with no fill-in intent.
        notification.actions[0].actionIntent.send();
        SmsTesting.idle();

        // The unread count must drop to zero.
        assertEquals(0, (int) SearchMessagesQuery.getUnreadCount(app).toBlocking().first());
        assertTrue(notifications.getAllNotifications().isEmpty());
        assertEquals(0, SmsTesting.badgeCount());
    }

    /** Reply: the typed text goes to the sender and the notification goes. */
    @Test
    public void replyActionSendsTheText() throws Exception {
        Notification.Action reply = receive("Call me").actions[1];
        Intent fillIn = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", "In five minutes");
        // Puts the typed text where RemoteInput reads reply results, as a real inline reply does.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), fillIn, results);
        // send with a fill-in intent merges the reply results into the action's intent.
        reply.actionIntent.send(app, 0, fillIn);
        SmsTesting.idle();

        // The reply goes to the sender's number as a single part.
        assertEquals("0901234567", SmsTesting.lastSent().getDestinationAddress());
        assertEquals(Arrays.asList("In five minutes"), SmsTesting.lastSent().getParts());
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
