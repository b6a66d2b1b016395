package vn.calmeren.messenger.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aPreferenceWrittenUnderOneNameIsReadUnderTheOther() {
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());

        settings.setThreadColor(7, Color.RED);
        settings.setNotificationEnabled(7, false);
        settings.setVibrateEnabled(7, false);
        settings.setSoundOutgoingEnabled(false);
        settings.setPrivacyMode(true);
        settings.setPasscodeEnabled(true);

        assertEquals(Color.RED, settings.getConversationColor(7, Color.BLACK));
        assertEquals(Color.BLACK, settings.getConversationColor(8, Color.BLACK));
        assertFalse(settings.isConversationNotificationEnabled(7));
        assertTrue(settings.isConversationNotificationEnabled(8));
        assertFalse(settings.isConversationVibrateEnabled(7));
        assertTrue(settings.isConversationVibrateEnabled(8));
        assertFalse(settings.isSendSoundEnabled());
        assertTrue(settings.isHideNotificationContent());
        assertTrue(settings.isLockRequired());
    }
}
