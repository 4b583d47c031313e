/*
 * Crops each bitmap Glide loads into a circle and names the transformation to Glide's caches by
 * one fixed string. Every instance is equal to every other, has the same hash and writes the same
 * bytes into the disk cache key, so a result cached for one instance is reused for any other.
 */
package com.bribelor.huiwanchongya.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the loaded image to a circle (round avatars and icons).
 */
public class GlideRoundImage extends BitmapTransformation {

    private static final String ID = "com.bribelor.huiwanchongya.view.GlideRoundImage";
    /**
     * Encoded once, so updateDiskCacheKey adds the same bytes on every call.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop fits the source to outWidth by outHeight and can reuse a bitmap from pool for
        // the output.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundImage;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
