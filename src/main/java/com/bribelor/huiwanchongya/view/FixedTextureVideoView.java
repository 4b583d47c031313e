/*
 * Plays one video on a TextureView through a MediaPlayer. The player can be created only once both
 * a URI (from setVideoPath) and a Surface (from the texture callback) exist, so openVideo is
 * called from both and acts on whichever comes second. A start() issued before preparation
 * finishes is remembered and carried out in the prepared callback. The player is released when the
 * surface is destroyed or the view is detached.
 */
package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that plays one video through a MediaPlayer, with a VideoView-like API. The
 * size given to setFixedSize overrides the measured size, so the video fills exactly that area.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "FixedTextureVideoView";

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    /**
     * True only between the prepared callback and the next release, so start() calls the player
     * only when it is prepared.
     */
    private boolean prepared;
    /**
     * Set by an early start(), then cleared once the player has been prepared. A failed open
     * leaves it set for the next attempt.
     */
    private boolean startWhenPrepared;
    /**
     * With both fixed sizes above zero, onMeasure ignores the parent's specs entirely.
     */
    private int fixedWidth;
    private int fixedHeight;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    /**
     * path is a file path or a URI such as android.resource://package/resId; playback is prepared
     * as soon as the surface is there.
     */
    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        openVideo();
    }

    public void start() {
        // Before preparation the request is only stored; it does not return an error.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    private void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // Any earlier player is released first, so switching paths never leaves two players on one
        // surface.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The caller's listener runs first, and it may already have started playback,
                // hence the isPlaying check.
                if (startWhenPrepared && !mp.isPlaying()) {
                    mp.start();
                }
                startWhenPrepared = false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            });
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + uri + ": " + e);
            // After a failed setDataSource or prepareAsync the player is dropped and prepared
            // stays false, so start() keeps deferring.
            release();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before the surface it renders into.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself. A new one brings
        // a fresh Surface and a fresh openVideo call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the player is released here; the Surface is freed in onSurfaceTextureDestroyed.
        release();
    }
}
