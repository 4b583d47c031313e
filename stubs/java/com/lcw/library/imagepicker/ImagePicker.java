// Stand-in for ImagePicker (com.lcw.library.imagepicker), not served here: only the members this app calls.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Picker settings; start() opens ImagePickerActivity, which returns the selected file paths as
 * the "selectItems" string-list extra (the paths given to setImagePaths first, then the new ones).
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static volatile ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo;
    private boolean singleType;
    private int maxCount = 1;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * This flag is only stored: start() never passes it on, so no camera entry is offered. The
     * library's picker shows one in its grid when this is true.
     */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** True: one selection holds only images or only videos. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Paths already selected; they stay in the result. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<String>() : new ArrayList<>(imagePaths);
        return this;
    }

    /**
     * The loader is only stored and never used, since the system picker draws its own thumbnails.
     * The library's picker loads every thumbnail through it.
     */
    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, title)
                .putExtra(ImagePickerActivity.EXTRA_MIME_TYPE, mimeType())
                .putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS, imagePaths);
        activity.startActivityForResult(intent, requestCode);
    }

    private String mimeType() {
        if (showImage && showVideo && !singleType) {
            return "*/*";
        }
        return showVideo && !showImage ? "video/*" : "image/*";
    }
}
