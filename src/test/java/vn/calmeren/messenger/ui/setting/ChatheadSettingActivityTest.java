/*
 * A single Robolectric test that changes chat-head preferences in ChatheadSettingActivity while a
 * TouchBarService is running, then checks that the overlay window follows. Overlay permission is
 * granted and the service created before the activity, so the chat head already exists when the
 * preferences change. After each change Windows.idle runs before the chat head is read back
 * through Windows.chathead, all under the Rx rule.
 */
package vn.calmeren.messenger.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.calmeren.messenger.testing.Windows.chathead;

import android.graphics.drawable.GradientDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.WindowManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.Rx;
import vn.calmeren.messenger.touchbar.TouchBarService;
import vn.calmeren.messenger.testing.Windows;
import vn.calmeren.messenger.widget.ChatheadIconView;

/**
 * The chat-head settings reach the running touch bar service at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatheadSettingActivityTest {
    @Rule
    public Rx rx = new Rx();

    @Test
    public void settingsApplyToTheRunningChathead() {
        Host.install();
        ShadowSettings.setCanDrawOverlays(true);
        TouchBarService service = Robolectric.buildService(TouchBarService.class).create().get();
        ChatheadSettingActivity activity = Robolectric.buildActivity(ChatheadSettingActivity.class).setup().get();
        PreferenceFragment preferences = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.preferences_container);

        ((ListPreference) preferences.findPreference("settings_move_direction")).setValue("Left");
        ((ListPreference) preferences.findPreference("settings_shape")).setValue("Rectangle");
        Windows.idle(1000);
        ChatheadIconView chathead = chathead();
        View window = (View) chathead.getParent();
        // Moving to the left sets the window's x to minus the notification bar height, so adding
        // that height gives 0.
        assertEquals(0, ((WindowManager.LayoutParams) window.getLayoutParams()).x
                + activity.getResources().getDimensionPixelOffset(R.dimen.notification_bar_height));
        // The Rectangle shape still leaves a positive corner radius on the first child's
        // background.
        assertTrue(((GradientDrawable) chathead.getChildAt(0).getBackground()).getCornerRadius() > 0);

        ((ListPreference) preferences.findPreference("settings_display_mode")).setValue("Hide");
        Windows.idle(0);
        // Hide keeps the chat head attached but sets its window to GONE.
        assertEquals(View.GONE, ((View) chathead().getParent()).getVisibility());

        // The switch turns the touch bar setting on and removes the chat-head window, so chathead
        // returns null.
        activity.findViewById(R.id.on_off_touch_bar).performClick();
        Windows.idle(0);
        assertTrue(Settings.getInstance(activity).isTouchBarEnabled());
        assertNull(chathead());
        // The notification now opens the panel.
        assertEquals("show_touchbar", shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent)
                .getSavedIntent().getAction());
    }
}
