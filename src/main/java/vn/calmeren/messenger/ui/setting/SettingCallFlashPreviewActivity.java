/*
 * Full-screen preview of one call flash item, passed in the intent extra "item". It plays the
 * item's cached video in a loop over its thumbnail. A select button lets the user make the item
 * the saved call flash, which also switches the feature on. The button is hidden when the item is
 * already the saved one. The video is started in onResume, paused in onPause and released in
 * onDestroy.
 */
package vn.calmeren.messenger.ui.setting;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yqritc.scalablevideoview.ScalableVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.FlashFileUtils;
import unnamed.FlashStorage;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.call.model.CallFlashItem;

public class SettingCallFlashPreviewActivity extends Activity {
    /**
     * Used inside the click listener, where a bare this would mean the listener object.
     */
    private SettingCallFlashPreviewActivity activity;

    private ImageView thumbView;
    private CircleImageView iconView;
    private ScalableVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_call_flash_preview);
        this.activity = this;
        // A missing extra closes the screen at once, so setupPreview always receives a non-null
        // item.
        final CallFlashItem selectedItem = (CallFlashItem) getIntent().getSerializableExtra("item");
        if (selectedItem == null) {
            finish();
        } else {
            try {
                setupPreview(selectedItem);
                final View selectButton = findViewById(R.id.select);
                CallFlashItem savedItem = FlashStorage.loadFlashItem(this);
                // Items are compared by id, not by object, because the saved item is read back
                // from FlashStorage and is a separate object from the one in the intent.
                if (savedItem != null && selectedItem.getId().equals(savedItem.getId())) {
                    selectButton.setVisibility(View.GONE);
                } else {
                    selectButton.setVisibility(View.VISIBLE);
                    // Selecting saves the item to the App, then to FlashStorage, then turns the
                    // feature on, the same three steps the settings screen uses. The button then
                    // hides, because this item is now the saved one.
                    selectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((App) activity.getApplicationContext()).setCallFlashItem(selectedItem);
                            FlashStorage.saveFlashItem(activity, selectedItem);
                            FlashStorage.setFlashEnabled(activity, true);
                            selectButton.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (Exception ignored) {
                // Any failure while setting up the preview, for example a video that cannot be
                // prepared from the cache file, closes the screen instead of showing a half-built
                // preview.
                finish();
            }
        }
    }

    /**
     * The video is read from the cache file that the settings screen downloads before opening this
     * screen. No network fetch happens here for the video.
     */
    private void setupPreview(CallFlashItem item) throws Exception {
        // Picasso loads the thumbnail scaled and center-cropped to a 1000 by 2000 pixel bitmap, a
        // 1:2 portrait shape.
        thumbView = (ImageView) findViewById(R.id.thumb);
        ((App) activity.getApplication()).getPicasso()
                .load(item.getThumb())
                .resize(1000, 2000)
                .centerCrop()
                .into(thumbView);
        iconView = (CircleImageView) findViewById(R.id.caller_icon);
        iconView.setImageResource(R.drawable.ic_flash_avatar);
        videoView = (ScalableVideoView) findViewById(R.id.video_view);
        videoView.setDataSource(this, Uri.fromFile(FlashFileUtils.getCacheFile(activity, item)));
        // Looping keeps the animation running for as long as the preview is visible. prepare must
        // come before start.
        videoView.setLooping(true);
        videoView.prepare();
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The null check covers onCreate having finished early, before the video view was set,
            // and calls after onDestroy has released it. Any player error is ignored.
            if (videoView != null) {
                videoView.start();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The player is released and the field cleared, so any lifecycle callback that runs
            // after this skips the video.
            if (videoView != null) {
                videoView.pause();
                videoView.stop();
                videoView.release();
                videoView = null;
            }
        } catch (Exception ignored) {
        }
    }
}
