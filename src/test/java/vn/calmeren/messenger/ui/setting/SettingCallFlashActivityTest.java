/*
 * Tests the call flash settings screen against the host installed before each test. The first test
 * lists three server videos, switches the flash on so the first video is downloaded and kept, then
 * taps a second row so that video is downloaded and previewed, and keeps it from the preview
 * screen both in FlashStorage and on the App object. The second test points the API client at a
 * local port nobody listens on and checks that the list stays empty, the spinner stops and a toast
 * names the port. Downloads report from their own thread, so await polls in real time before
 * draining the main looper.
 */
package vn.calmeren.messenger.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import unnamed.ApiClient;
import unnamed.FlashFileUtils;
import unnamed.FlashStorage;
import unnamed.GlobalPreferences;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.call.model.CallFlashItem;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.Rx;

@RunWith(RobolectricTestRunner.class)
public class SettingCallFlashActivityTest {

    @Rule
    public Rx rx = new Rx();

    @Before
    public void setUp() {
        Host.install();
    }

    private static SettingCallFlashActivity open() {
        SettingCallFlashActivity activity = Robolectric.buildActivity(SettingCallFlashActivity.class).setup().get();
        // Runs 200 ms of main-looper time so the list request and the spinner update finish before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /** DownloadTask reports from its own thread: wait for what it leaves, then run what it posted. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 250 times with 20 ms sleeps, about five seconds of real time, because the
        // download thread is not driven by the paused main looper.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
        }
        // Runs what the download posted to the main looper, then checks the condition once more so
        // a timeout fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    @Test
    public void listsTheServersVideosThenDownloadsPreviewsAndKeepsTheChoice() throws Exception {
        final SettingCallFlashActivity activity = open();
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());

        // The switch turns the flash on; with none chosen yet the first video is downloaded and kept.
        activity.mOnOffSetting.setChecked(true);
        assertEquals(activity.getString(R.string.call_flash_enabled), activity.mLabelStateSetting.getText().toString());
        // Switching on with no video chosen must save the first one, flash_1, once its download
        // ends.
        await(() -> FlashStorage.loadFlashItem(activity) != null);
        assertTrue(FlashStorage.isFlashEnabled(activity));
        assertEquals("flash_1", ((App) activity.getApplication()).getCallFlashItem().getId());

        // Another video is downloaded, then previewed; its select button keeps it.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 5000);
        activity.recyclerView.getChildAt(1).performClick();
        // Waits until the preview screen is started, which only happens after the second download.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        CallFlashItem item = (CallFlashItem) preview.getSerializableExtra("item");
        assertEquals("flash_2", item.getId());
        // The cached file must already hold bytes, so the preview is given a finished download.
        assertTrue(FlashFileUtils.getCacheFile(activity, item).length() > 0);
        SettingCallFlashPreviewActivity previewActivity = Robolectric.buildActivity(SettingCallFlashPreviewActivity.class,
                preview).setup().get();
        View select = previewActivity.findViewById(R.id.select);
        select.performClick();
        // The select button hides itself once its video is chosen.
        assertEquals(View.GONE, select.getVisibility());
        assertEquals("flash_2", FlashStorage.loadFlashItem(activity).getId());
        assertEquals("flash_2", ((App) activity.getApplication()).getCallFlashItem().getId());

        // Switching off clears the enabled flag in FlashStorage.
        activity.mOnOffSetting.setChecked(false);
        assertFalse(FlashStorage.isFlashEnabled(activity));
    }

    @Test
    public void anUnreachableServerStopsTheSpinnerWithItsMessage() throws Exception {
        int port;
        // Opening and closing a server socket on port 0 yields a free local port with nothing
        // listening, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Clears the static apiService through reflection so the next request builds a client with
        // the new base URL; it is cleared again in finally so later tests build their own.
        Field service = ApiClient.class.getDeclaredField("apiService");
        service.setAccessible(true);
        service.set(null, null);
        GlobalPreferences.setGlobalPreference(org.robolectric.RuntimeEnvironment.getApplication(), ApiClient.KEY_BASE_URL,
                "http://127.0.0.1:" + port);
        try {
            SettingCallFlashActivity activity = open();
            assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
            assertFalse(activity.swipeRefresh.isRefreshing());
            // The error toast must include the failing address, checked by its port number.
            assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(port)));
        } finally {
            service.set(null, null);
        }
    }
}
