package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Stand-in for android-scalablevideoview (com.yqritc, not served here): a TextureView that plays
 * a video through a MediaPlayer, scaled to fill the view with its aspect ratio kept (centre crop).
 */
public class ScalableVideoView extends TextureView
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener {

    protected MediaPlayer mMediaPlayer;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Starts over with a new player (or the reset one) reading uri.
     */
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnVideoSizeChangedListener(this);
        } else {
            mMediaPlayer.reset();
        }
        if (isAvailable()) {
            mMediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        }
        mMediaPlayer.setDataSource(context, uri);
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void prepare() throws IOException {
        mMediaPlayer.prepare();
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public void release() {
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The texture is stretched to the view; scaling it back by the larger of the two ratios
     * leaves the video's aspect ratio intact and crops what passes the view's edges.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float sx = (float) videoWidth / viewWidth;
        float sy = (float) videoHeight / viewHeight;
        float scale = Math.max(1f / sx, 1f / sy);
        Matrix matrix = new Matrix();
        matrix.setScale(sx * scale, sy * scale, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
