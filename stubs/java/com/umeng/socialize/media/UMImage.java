// Stand-in for Umeng U-Share (com.umeng.socialize), not served here: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A share thumbnail given by URL.
 */
public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
