/*
 * Robolectric tests of the main screen: its four bottom-bar tabs, the search bar and the upgrade
 * icon that depends on paid state. setUp grants SMS, contacts and call log permissions and seeds
 * two inbox messages from different numbers before building MainActivity, so the conversation tab
 * loads two threads. Tabs sit in the main fragment's child manager under R.id.container, while
 * search sits in the activity's own manager under R.id.search_container; shown picks the right
 * manager. Tests marked with PaidApp run with that application class.
 */
package vn.calmeren.messenger.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Telephony.Sms;
import android.support.v4.app.Fragment;
import android.view.View;
import com.huyanh.base.activity.UpgradePremiumActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.KeywordSearchFragment;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.PaidApp;
import vn.calmeren.messenger.testing.SmsTesting;
import vn.calmeren.messenger.testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Host.install();
        SmsTesting.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        long now = System.currentTimeMillis();
        Host.addSms(Sms.MESSAGE_TYPE_INBOX, "0901234567", "Lunch at noon?", now - 5000, false);
        Host.addSms(Sms.MESSAGE_TYPE_INBOX, "0907654321", "The meeting moved", now, true);
        activity = Robolectric.setupActivity(MainActivity.class);
        SmsTesting.idle();
    }

    @After
    public void tearDown() {
        SmsTesting.stop();
    }

    private Fragment shown(int containerId) {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // Only R.id.container is nested. Any other id is looked up in the activity, and null means
        // nothing is attached there.
        return containerId == R.id.container ? main.getChildFragmentManager().findFragmentById(containerId)
                : activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private int conversations(Fragment list) {
        // Lays the window out first so bound rows reflect the loaded data. The cast also succeeds
        // for the search fragment, so KeywordSearchFragment is a ListThreadSmsFragment.
        SmsTesting.layout(activity.getWindow().getDecorView());
        return ((ListThreadSmsFragment) list).mList.getAdapter().getItemCount();
    }

    @Test
    public void theBottomBarSwitchesBetweenTheFourTabs() {
        assertEquals(ListThreadSmsFragment.class, shown(R.id.container).getClass());
        assertEquals(2, conversations(shown(R.id.container)));
        Ui.click(activity.mBottomBar.findViewById(R.id.contact));
        assertEquals(ContactFragment.class, shown(R.id.container).getClass());
        Ui.click(activity.mBottomBar.findViewById(R.id.call));
        assertEquals(CallLogFragment.class, shown(R.id.container).getClass());
        Ui.click(activity.mBottomBar.findViewById(R.id.setting));
        assertEquals(SettingsFragment.class, shown(R.id.container).getClass());
        // Going back to the first tab brings the thread list back.
        Ui.click(activity.mBottomBar.findViewById(R.id.conversation));
        assertEquals(ListThreadSmsFragment.class, shown(R.id.container).getClass());
    }

    @Test
    public void searchFollowsTheTypedTextAndClearClosesIt() {
        Ui.click(activity.mSearch);
        assertTrue(activity.mInputSearch.isShown());
        Fragment search = shown(R.id.search_container);
        assertEquals(KeywordSearchFragment.class, search.getClass());
        // An empty search shows every thread, the same two as the tab.
        assertEquals(2, conversations(search));

        // Only Lunch at noon? contains lunch. idle lets the search react to the text change before
        // counting.
        activity.mInputSearch.setText("lunch");
        SmsTesting.idle();
        assertEquals(1, conversations(search));

        // Clear hides the bar and its container, empties the text and detaches the search
        // fragment.
        Ui.click(activity.mClear);
        assertFalse(activity.mInputSearch.isShown());
        assertFalse(activity.mSearchContainer.isShown());
        assertEquals("", activity.mInputSearch.getText().toString());
        assertNull(shown(R.id.search_container));
    }

    /** Billing answers unpaid: the premium screen opens, and the user stays unpaid after it. */
    @Test
    public void theUpgradeIconOpensThePremiumScreenAndTheUserStaysUnpaid() {
        // The default application answers as unpaid, so the icon opens the premium screen.
        // Finishing that screen without buying and rebuilding MainActivity still shows the icon.
        Ui.click(activity.ivUpgrade);
        assertEquals(UpgradePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(UpgradePremiumActivity.class).finish();
        activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.ivUpgrade.isShown());
    }

    @Test
    @Config(application = PaidApp.class)
    public void aPremiumUserSeesNoUpgradeIcon() {
        // With PaidApp, the activity built in setUp already hides the icon.
        assertFalse(activity.ivUpgrade.isShown());
    }
}
