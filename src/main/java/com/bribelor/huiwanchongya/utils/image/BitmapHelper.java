/*
 * Builds xUtils ImageOptions for image loading. Each call returns a new options object that keeps
 * GIFs animated. The two methods differ only in scaling: one center-crops, the other stretches to
 * the view.
 */
package com.bribelor.huiwanchongya.utils.image;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;

public class BitmapHelper {
    /**
     * 获取加载图片的配置
     */
    public static ImageOptions getBitmapWarpUtils() {
        ImageOptions options =
                new ImageOptions.Builder()
                        .setIgnoreGif(false) // 不忽略gif图片
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP) // scaleType拉伸方式
                        .build();
        return options;
    }
    /**
     * FIT_XY scales each axis independently, so the image's aspect ratio is not kept.
     */
    public static ImageOptions getBitmapUtils() {
        ImageOptions options =
                new ImageOptions.Builder()
                        .setIgnoreGif(false) // 不忽略gif图片
                        .setImageScaleType(ImageView.ScaleType.FIT_XY) // scaleType拉伸方式
                        .build();
        return options;
    }
}
