/*
 * Runs the touch bar service's Facebook tab end to end against the host pages, which hold four
 * friends. The tab is opened by broadcast, and its login tap leads through LoginFBActivity and the
 * SDK's FacebookActivity, whose result is handed back by hand. The test then waits for the friend
 * list to fill, filters it by typed text and taps a friend to start an fb-messenger link. Activity
 * checking is on, so that link only resolves through the activity and filter registered with the
 * package manager. The Windows helpers idle the loopers and find the floating panel, which closes
 * after the chat opens.
 */
package vn.calmeren.messenger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static vn.calmeren.messenger.testing.Windows.idle;
import static vn.calmeren.messenger.testing.Windows.panel;
import static vn.calmeren.messenger.testing.Windows.waitFor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.facebook.FacebookActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephony;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.fbmess.LoginFBActivity;
import vn.calmeren.messenger.host.FacebookPages;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.Rx;
import vn.calmeren.messenger.touchbar.TouchBarService;

/**
 * The touch bar's Facebook tab: logged out it offers the login, which signs in through the
 * stand-in sign-in; then it lists the friends of the mobile site's pages, searches them and
 * opens a chat in Messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class FBMessViewTest {
    @Rule
    public Rx rx = new Rx();
    /**
     * The friend list the tab fills is read from the App object.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void loginThenFriendsOpenInMessenger() throws Exception {
        FacebookPages.install(Host.install()).addFriend("Anna Nguyen", "anna.nguyen", "100001")
                .addFriend("Binh Tran", "binh.tran", "100002").addFriend("Daniel Le", "daniel.le", "100003")
                .addFriend("Tom & Jerry", "tom.jerry", "100004");
        // Overlay permission is granted so the service may draw its panel.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        ShadowApplication shadowApp = shadowOf(app);
        // With activity checking on, starting an intent that no registered activity handles fails,
        // so the registration below is needed.
        shadowApp.checkActivities(true);
        ComponentName messenger = new ComponentName("com.facebook.orca", "com.facebook.orca.Messenger");
        IntentFilter deepLinks = new IntentFilter(Intent.ACTION_VIEW);
        deepLinks.addCategory(Intent.CATEGORY_DEFAULT);
        deepLinks.addDataScheme("fb-messenger");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, deepLinks);
        // Creating the service puts up the touch bar that receives the broadcast below.
        Robolectric.buildService(TouchBarService.class).create();

        app.sendBroadcast(new Intent("show_fb_mess_tab"));
        idle(500);
        panel().findViewById(R.id.login).performClick();
        idle(1000);
        // The login tap must start LoginFBActivity.
        Intent login = shadowApp.getNextStartedActivity();
        assertEquals(LoginFBActivity.class.getName(), login.getComponent().getClassName());

        LoginFBActivity loginActivity = Robolectric.buildActivity(LoginFBActivity.class, login).setup().get();
        // LoginFBActivity starts the sign-in for a result; running FacebookActivity with that
        // intent and passing its result back completes the login.
        ShadowActivity.IntentForResult signIn = shadowOf(loginActivity).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(FacebookActivity.class, signIn.intent).setup().get();
        shadowOf(loginActivity).receiveResult(signIn.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(1000);
        // The pages change the lists on the main thread only: while it waits, the lists stay.
        int shown = app.getFriends().size();
        // Real time passes while the main looper is not idled, and the list size must not change.
        Thread.sleep(1000);
        assertEquals(shown, app.getFriends().size());

        final RecyclerView friends = (RecyclerView) panel().findViewById(R.id.recycler_view);
        // Polls until the list is complete, as the condition below describes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All four friends, the "loading" row gone, and the last id found.
                return app.getFriends().size() == 4 && friends.getAdapter().getItemCount() == 4
                        && app.getFriends().get(3).getId() != null;
            }
        });
        // The fourth friend's name keeps its ampersand.
        assertEquals("Tom & Jerry", app.getFriends().get(3).getName());

        ((EditText) panel().findViewById(R.id.edit_text)).setText("an");
        // Three rows remain for "an"; Tom & Jerry is the one filtered out.
        assertEquals(3, friends.getAdapter().getItemCount());
        ((EditText) panel().findViewById(R.id.edit_text)).setText("Dan ");
        idle(0);
        friends.getChildAt(0).performClick();
        assertEquals(Uri.parse("fb-messenger://user/100003"), shadowApp.getNextStartedActivity().getData());
        idle(1000);
        // After the chat opens the panel is gone.
        assertNull(panel());
    }
}
