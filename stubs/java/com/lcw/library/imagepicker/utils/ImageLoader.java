// Stand-in for ImagePicker (com.lcw.library.imagepicker), not served here: only the members this app calls.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/**
 * How the picker loads thumbnails and previews; the app supplies it.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
