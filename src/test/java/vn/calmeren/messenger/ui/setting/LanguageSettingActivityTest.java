/*
 * Checks, under a French device configuration, that choosing English on the language settings
 * screen saves it, restarts the app's task from the main screen and makes screens opened later use
 * English. It then checks that choosing the first entry goes back to the system language. One
 * Settings instance, taken after the first click, is read in both halves, and each screen's
 * language is read from its resources.
 */
package vn.calmeren.messenger.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.FeedbackActivity;
import vn.calmeren.messenger.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class LanguageSettingActivityTest {

    /**
     * Returns the language code of the first locale in the screen's resource configuration, which
     * is the language that screen actually renders in.
     */
    private static String language(Activity screen) {
        return screen.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void theChosenLanguageIsSavedAndEveryScreenThenShowsInIt() {
        LanguageSettingActivity activity = Robolectric.setupActivity(LanguageSettingActivity.class);
        // Nothing is saved yet, so the screen follows the "fr" qualifier set on the class.
        assertEquals("fr", language(activity));
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals("English", list.getItemAtPosition(1));

        // Position 1 is the English entry checked above; position 0, used later, is the
        // system-language entry.
        shadowOf(list).performItemClick(1);
        Settings settings = Settings.getInstance(activity);
        assertFalse(settings.useSystemLanguage());
        assertEquals("en", settings.getSavedLanguage());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the current task, so no screen stays open in the old language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("en", language(Robolectric.setupActivity(FeedbackActivity.class)));

        activity = Robolectric.setupActivity(LanguageSettingActivity.class);
        // A freshly opened screen must show the saved choice checked.
        assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getCheckedItemPosition());
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        assertTrue(settings.useSystemLanguage());
        // Once the system language is chosen again, a new screen follows the "fr" configuration.
        assertEquals("fr", language(Robolectric.setupActivity(FeedbackActivity.class)));
    }
}
