/*
 * Started for a ringing call with the caller's number in the "incoming_number" extra. It reads the
 * chosen flash item from App and stops at once when there is none. Otherwise it builds the overlay
 * once: caller name, thumbnail, the cached video looping when its file exists, and answer and
 * decline buttons that hand off to CallControl. Stopping the service runs onDestroy, which
 * releases the player and removes the overlay.
 */
package vn.calmeren.messenger.call.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;

import unnamed.CallControl;
import unnamed.ContactLookup;
import unnamed.FlashFileUtils;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.call.model.CallFlashItem;

/**
 * The call flash: while the phone rings, shows the chosen video full screen over everything,
 * with the caller's name and buttons that answer or decline the call.
 */
public class ServiceCallRing extends Service {

    private View flashView;
    private ScalableVideoView videoView;

    /**
     * Lets callers end the flash with only a Context, without a reference to the service.
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, ServiceCallRing.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CallFlashItem item = ((App) getApplication()).getCallFlashItem();
        if (item == null) {
            stopSelf();
        } else if (flashView == null) {
            showFlash(item, intent.getStringExtra("incoming_number"));
        }
        // If the system kills the service, it is not recreated afterwards.
        return START_NOT_STICKY;
    }

    private void showFlash(CallFlashItem item, String number) {
        flashView = LayoutInflater.from(this).inflate(R.layout.service_call_ring, null);
        // Element 2 of the lookup result is used as the display name. When it is null, the number
        // goes in the name field and the number field is cleared: an unknown "0901" shows "0901"
        // above an empty line.
        String name = ContactLookup.getContactInfo(this, number)[2];
        ((TextView) flashView.findViewById(R.id.name)).setText(name == null ? number : name);
        ((TextView) flashView.findViewById(R.id.number)).setText(name == null ? null : number);
        ((App) getApplication()).getPicasso().load(item.getThumb()).into((ImageView) flashView.findViewById(R.id.thumb));

        File video = FlashFileUtils.getCacheFile(this, item);
        // Only a video already in the cache file is played; without it the overlay shows just the
        // thumbnail.
        if (video.exists()) {
            videoView = (ScalableVideoView) flashView.findViewById(R.id.video_view);
            try {
                videoView.setDataSource(this, Uri.fromFile(video));
                videoView.setLooping(true);
                videoView.prepare();
                videoView.start();
            } catch (Exception ex) {
                // A player that fails to set up still leaves the overlay, thumbnail and buttons in
                // place.
                ex.printStackTrace();
            }
        }

        flashView.findViewById(R.id.answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallControl.answerCall(ServiceCallRing.this);
            }
        });
        flashView.findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallControl.endCall(ServiceCallRing.this);
            }
        });

        // From Android O on, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY;
        // older versions take TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Full screen, shown over the lock screen, laid out over the whole display, with a
        // translucent pixel format.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(flashView, params);
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released before its view leaves the window.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        if (flashView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(flashView);
        }
        super.onDestroy();
    }
}
