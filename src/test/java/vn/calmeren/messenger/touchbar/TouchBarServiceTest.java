package vn.calmeren.messenger.touchbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.calmeren.messenger.testing.Windows.chathead;
import static vn.calmeren.messenger.testing.Windows.idle;
import static vn.calmeren.messenger.testing.Windows.panel;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephony;

import unnamed.LockManager;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.LockInput;
import vn.calmeren.messenger.testing.Rx;
import vn.calmeren.messenger.testing.Windows;
import vn.calmeren.messenger.widget.ChatheadIconView;
import vn.calmeren.messenger.widget.LinearLayoutKeyEvent;

/**
 * The touch bar service as the app starts it: its notification, the chat-head over other apps and
 * the panel it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchBarServiceTest {
    @Rule
    public Rx rx = new Rx();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.install();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The badge's text and side, as "RIGHT 2", or null when none is shown. */
    private static String badge(ChatheadIconView chathead) {
        for (int i = 1; i < chathead.getChildCount(); i++) {
            TextView badge = (TextView) chathead.getChildAt(i);
            if (badge.getVisibility() == View.VISIBLE) {
                return (i == 1 ? "LEFT " : "RIGHT ") + badge.getText();
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void sendBroadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        idle(0);
    }

    @Test
    public void chatheadOpensThePanel() throws Exception {
        Host.addSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "0901234567", "Hello", System.currentTimeMillis(), false);
        Host.addContact("Minh", false, "0912345678");
        Host.addContact("Nam", false);
        Host.addCall("0912345678", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 10);
        TouchBarService service = Robolectric.buildService(TouchBarService.class).create().startCommand(0, 1).get();
        idle(0);
        assertEquals(777, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.notification_message_background),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());

        // A new message shows the unread count; a drag to the right saves the place, the badge
        // turns to the screen's middle and the chat-head fades after a while.
        sendBroadcast("vn.calmeren.messenger.RECEIVE_SMS");
        ChatheadIconView chathead = chathead();
        assertEquals("RIGHT 1", badge(chathead));
        View window = (View) chathead.getParent();
        touch(window, MotionEvent.ACTION_DOWN, 10, 100);
        touch(window, MotionEvent.ACTION_MOVE, 250, 150);
        touch(window, MotionEvent.ACTION_UP, 250, 150);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getInt("last_position_x", 0) > 160);
        assertEquals("LEFT 1", badge(chathead));
        idle(3500);
        assertEquals(0.6f, chathead.getAlpha(), 0.01f);

        // Until the app is the default SMS app a tap asks to become it; then it opens the panel.
        chathead.performClick();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getAction());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        chathead.performClick();
        idle(500);
        LinearLayoutKeyEvent panel = panel();
        assertNull(chathead());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lv_conversation).getVisibility());

        // The contacts and calls tabs lay their rows out once the looper runs.
        panel.findViewById(R.id.tab_contact).performClick();
        idle(0);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lv_contact).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.lv_conversation).getVisibility());
        assertEquals("Minh", ((TextView) panel.findViewById(R.id.lv_contact).findViewById(R.id.name)).getText()
                .toString());
        panel.findViewById(R.id.tab_call_log).performClick();
        idle(0);
        assertEquals("Minh", ((TextView) panel.findViewById(R.id.lv_calllog).findViewById(R.id.name)).getText()
                .toString());
        panel.findViewById(R.id.tab_conversation).performClick();

        // A conversation opens inline; back steps out of it.
        RecyclerView list = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.lv_conversation)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.conversation_detail).getVisibility());
        assertEquals("0901234567", ((TextView) panel.findViewById(R.id.tb_title)).getText().toString());
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.findViewById(R.id.conversation_detail).getVisibility());

        // A message from someone new refreshes the list.
        Host.addSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "0907654321", "Hi", System.currentTimeMillis(), false);
        sendBroadcast("vn.calmeren.messenger.RECEIVE_SMS");
        assertEquals(2, list.getAdapter().getItemCount());

        // The app's dismiss broadcast closes the panel and brings the chat-head back; show opens it.
        sendBroadcast("dismiss_touchbar");
        idle(1000);
        assertNull(panel());
        assertEquals("LEFT 1", badge(chathead()));
        sendBroadcast("show_touchbar");
        assertNotNull(panel());

        // A new message offers the contacts by name in its dropdown, also one without a number.
        ((ViewGroup) panel().findViewById(R.id.lv_conversation)).getChildAt(1).performClick();
        final AutoCompleteTextView to = (AutoCompleteTextView) panel().findViewById(R.id.recipientsInput);
        to.setText("Na");
        Windows.waitFor(() -> to.getAdapter().getCount() == 1);
        assertEquals("Nam", ((TextView) to.getAdapter().getView(0, null, (ViewGroup) to.getParent())
                .findViewById(R.id.name)).getText().toString());
        // Picked, that contact adds no recipient and leaves the new message empty.
        to.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(0);
        assertEquals(View.VISIBLE, panel().findViewById(R.id.conversation_detail).getVisibility());
        // Shown again while open, it stays one panel, which dismiss closes.
        sendBroadcast("show_touchbar");
        sendBroadcast("dismiss_touchbar");
        idle(1000);
        assertNull(panel());
    }

    /** Without the overlay permission the service stops and shows nothing over other apps. */
    @Test
    public void withoutOverlayPermissionItStops() {
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<TouchBarService> controller = Robolectric.buildService(TouchBarService.class).create();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(Windows.all().isEmpty());
        controller.destroy();
    }

    @Test
    public void appLockCoversThePanelUntilUnlocked() {
        Settings.getInstance(app).setPasscodeEnabled(true);
        LockManager.getSession("lock_app").setPassword("024680");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Robolectric.buildService(TouchBarService.class).create();
        idle(0);

        chathead().performClick();
        ViewGroup lock = (ViewGroup) panel().findViewById(R.id.lock_container);
        assertEquals(1, lock.getChildCount());
        LockInput.type(lock, "024680");
        assertEquals(0, lock.getChildCount());
    }
}
