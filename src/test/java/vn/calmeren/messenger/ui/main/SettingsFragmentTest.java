/*
 * Robolectric tests of the settings tab, reached through MainActivity's bottom bar. setUp clicks
 * the setting tab and takes SettingsFragment from the main fragment's child manager, so each test
 * starts on that tab. Rows are checked by clicking them and reading the class of the next started
 * activity. The application class sets the paid state, which decides whether security opens at
 * once or offers the upgrade.
 */
package vn.calmeren.messenger.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import com.huyanh.base.activity.UpgradePremiumActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.PaidApp;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.testing.Ui;
import vn.calmeren.messenger.ui.FeedbackActivity;
import vn.calmeren.messenger.ui.setting.ChatheadSettingActivity;
import vn.calmeren.messenger.ui.setting.LanguageSettingActivity;
import vn.calmeren.messenger.ui.setting.SecuritySettingsActivity;
import vn.calmeren.messenger.ui.setting.SettingCallFlashActivity;
import vn.calmeren.messenger.ui.setting.SettingsSmsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        Ui.click(activity.mBottomBar.findViewById(R.id.setting));
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
                .getChildFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    private String opens(int rowId) {
        Ui.click(settings.getView().findViewById(rowId));
        // getNextStartedActivity consumes the intent, so successive calls each see the screen
        // their own click opened. A click that starts nothing yields null and throws
        // NullPointerException here.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreenAndSecurityOffersTheUpgrade() {
        assertEquals(SettingsSmsActivity.class.getName(), opens(R.id.llSms));
        assertEquals(ChatheadSettingActivity.class.getName(), opens(R.id.llChathead));
        assertEquals(SettingCallFlashActivity.class.getName(), opens(R.id.llCallFlash));
        assertEquals(LanguageSettingActivity.class.getName(), opens(R.id.llLanguage));
        assertEquals(FeedbackActivity.class.getName(), opens(R.id.btnFeedback));
        assertEquals(UpgradePremiumActivity.class.getName(), opens(R.id.btnBuyPro));
        // For the unpaid default user the version reads 1.3.0, the buy button shows and the lock
        // is drawn closed.
        assertEquals("1.3.0", settings.mVersion.getText().toString());
        assertTrue(settings.btnBuyPro.isShown());
        assertEquals(R.drawable.holo_lock_closed, shadowOf(settings.ivLock.getDrawable()).getCreatedFromResId());

        // Unpaid, the security row shows a dialog instead of a screen. Its positive button leads
        // to the premium screen.
        Ui.click(settings.getView().findViewById(R.id.llSecuritySetting));
        AlertDialog offer = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_open_securuty),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        Ui.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(UpgradePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(application = PaidApp.class)
    public void aPremiumUserOpensSecurityAndIsOfferedNoPurchase() {
        // With PaidApp, security opens its screen directly, the buy button is hidden and the lock
        // is drawn open.
        assertEquals(SecuritySettingsActivity.class.getName(), opens(R.id.llSecuritySetting));
        assertFalse(settings.btnBuyPro.isShown());
        assertEquals(R.drawable.holo_lock_open, shadowOf(settings.ivLock.getDrawable()).getCreatedFromResId());
    }
}
