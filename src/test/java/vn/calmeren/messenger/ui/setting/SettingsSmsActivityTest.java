/*
 * Checks that the SMS settings screen writes each switch, the chosen primary colour and the font
 * size to the Settings other screens read. It sets the switches and calls the colour callback
 * directly, then opens the font size dialog, lays it out so its rows exist, and clicks one. The
 * test runs between SmsTesting.start and SmsTesting.stop.
 */
package vn.calmeren.messenger.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.testing.SmsTesting;

@RunWith(RobolectricTestRunner.class)
public class SettingsSmsActivityTest {

    /** Each switch, the colour and the font size are written to the settings the other screens read. */
    @Test
    public void settingsAreWritten() {
        SmsTesting.start();
        SettingsSmsActivity activity = Robolectric.setupActivity(SettingsSmsActivity.class);
        Settings settings = Settings.getInstance(activity);
        assertEquals("SMS settings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        ((SwitchCompat) activity.findViewById(R.id.on_off_privacy)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.on_off_sound_outgoing)).setChecked(false);
        ((SwitchCompat) activity.findViewById(R.id.on_off_delivery_report)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.on_off_simple_characters)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.on_off_notification)).setChecked(false);
        // With notifications switched off the vibrate switch is expected to be disabled.
        assertFalse(activity.findViewById(R.id.on_off_vibrate).isEnabled());
        assertTrue(settings.isHideNotificationContent());
        assertFalse(settings.isSendSoundEnabled());
        assertTrue(settings.isDeliveryReportEnabled());
        assertTrue(settings.isSimpleCharacters());
        assertFalse(settings.isNotificationEnabled());

        // Calls the colour callback with no dialog; BLACK is only the default for an unset colour,
        // so reading RED proves the write.
        activity.onColorSelection(null, Color.RED);
        assertEquals(Color.RED, settings.getPrimaryColor(Color.BLACK));

        activity.findViewById(R.id.font_size_row).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is laid out so position 2, expected to be LARGE, has a view holder to
        // click.
        SmsTesting.layout(dialog.getWindow().getDecorView());
        dialog.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Settings.FontSize.LARGE, settings.getFontSize());
        // The row's value label must update to the new size's name as well.
        assertEquals("Large", ((TextView) activity.findViewById(R.id.font_size_value)).getText().toString());
        SmsTesting.stop();
    }
}
