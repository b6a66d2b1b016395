/*
 * Follows an incoming call from start to end. A contact, a flash item with a cached video file and
 * an enabled flash are set up. A ringing call state must then start ServiceCallRing with the
 * caller's number, and the service must add an overlay view that shows the contact's name. That
 * view's answer button must fire the answer intent of a call notification. Going off the hook must
 * stop the service, and destroying the service must then remove the overlay.
 */
package vn.calmeren.messenger.call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;

import unnamed.FlashFileUtils;
import unnamed.FlashStorage;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.call.model.CallFlashItem;
import vn.calmeren.messenger.call.util.NotificationServiceCustom;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.host.HostServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallRingTest {

    @Before
    public void setUp() {
        Host.install();
    }

    @Test
    public void aRingingCallShowsTheChosenFlashWhoseButtonsAnswerAndTheCallsEndStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.addContact("Linh", false, "0901234567");
        CallFlashItem item = new com.google.gson.Gson().fromJson(
                "{\"id\":\"flash_1\",\"thumb\":\"" + HostServer.get().url() + "/flash/flash_1.png\",\"video\":\""
                        + HostServer.get().url() + "/flash/flash_1.mp4\"}", CallFlashItem.class);
        // Writes a one-byte file at the path FlashFileUtils gives for the item, so a cached video
        // file exists for it.
        try (FileOutputStream video = new FileOutputStream(FlashFileUtils.getCacheFile(app, item))) {
            video.write(new byte[]{0});
        }
        FlashStorage.saveFlashItem(app, item);
        FlashStorage.setFlashEnabled(app, true);
        ((App) app).setCallFlashItem(item);

        // The phone rings: the listener App registered starts the flash with the caller's number.
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0901234567");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceCallRing.class.getName(), started.getComponent().getClassName());
        assertEquals("0901234567", started.getStringExtra("incoming_number"));

        // startCommand passes flags 0 and start id 1. The overlay must be in the window manager by
        // then, and get(0) takes it as the first view added.
        ServiceController<ServiceCallRing> ring = Robolectric.buildService(ServiceCallRing.class, started).create()
                .startCommand(0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View flash = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertEquals("Linh", ((TextView) flash.findViewById(R.id.name)).getText().toString());

        // Answer goes through CallControl to the answer action of the phone's call notification.
        NotificationServiceCustom listener = Robolectric.buildService(NotificationServiceCustom.class).create().get();
        // onListenerConnected is called directly before the notification that the answer path
        // looks for is added.
        listener.onListenerConnected();
        // The test later recognises this broadcast only by its "answer" action.
        PendingIntent answer = PendingIntent.getBroadcast(app, 0, new Intent("answer"), PendingIntent.FLAG_IMMUTABLE);
        Bundle extras = new Bundle();
        extras.putParcelable(Notification.EXTRA_ANSWER_INTENT, answer);
        // Posted as a call-category notification carrying EXTRA_ANSWER_INTENT.
        shadowOf(listener).addActiveNotification("com.android.dialer", 1,
                new Notification.Builder(app, "calls").setCategory(Notification.CATEGORY_CALL).addExtras(extras).build());
        flash.findViewById(R.id.answer).performClick();
        // Only the most recent broadcast is checked.
        assertEquals("answer", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1)
                .getAction());

        // Off the hook, the listener stops the flash, which leaves the screen.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "0901234567");
        // The stop is only recorded here, so ring.destroy() drives the teardown that must remove
        // the overlay.
        assertEquals(ServiceCallRing.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ring.destroy();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().isEmpty());
    }
}
