/*
 * Each flow starts by choosing fresh input and output files in a "photo" folder under the cache.
 * The matching result then comes back through attachToActivityForResult, which copies a gallery
 * pick into the input file, starts the crop, or calls finish. The four file and URI fields carry
 * state from the start call to its results, so the same instance must receive them. Starting a
 * second flow before the first returns overwrites that state. Without cropping, the output file
 * and URI are the input ones.
 */
package com.bribelor.huiwanchongya.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery, optionally crops it to a square,
 * and hands the resulting file to the listener. The activity forwards onActivityResult to
 * attachToActivityForResult. Files are shared through the app's FileProvider
 * (authority "&lt;package&gt;.fileprovider").
 */
public class LQRPhotoSelectUtils {

    /**
     * These codes tell attachToActivityForResult which step a result belongs to, so they must not
     * clash with other request codes the activity uses.
     */
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;
    public static final int REQ_ZOOM_PHOTO = 10003;

    /**
     * Side length, in pixels, of the square crop output.
     */
    private static final int OUTPUT_SIZE = 400;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;

    private File mInputFile;
    private Uri mInputUri;
    private File mOutputFile;
    private Uri mOutputUri;

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    private File photoDir() {
        // The external cache can be null (for example when storage is unavailable), so the
        // internal cache is used instead.
        File dir = mActivity.getExternalCacheDir();
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        File photos = new File(dir, "photo");
        if (!photos.exists()) {
            photos.mkdirs();
        }
        return photos;
    }

    private Uri shareUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Opens the camera; the photo goes to a new file. */
    public void takePhoto(Activity activity) {
        // The millisecond timestamp keeps each call's file names distinct. With cropping, a second
        // file is made for the crop result.
        mInputFile = new File(photoDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        mInputUri = shareUri(mInputFile);
        mOutputFile = mShouldCrop ? new File(photoDir(), "crop_" + System.currentTimeMillis() + ".jpg") : mInputFile;
        mOutputUri = mShouldCrop ? shareUri(mOutputFile) : mInputUri;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this URI, so the result intent's data is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mInputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Unlike selectPhoto, this starts from the activity passed in, so that activity must
        // forward its result here.
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /** Opens the gallery. */
    public void selectPhoto() {
        // The gallery cannot write here; on result, the picked image is copied into this file.
        mInputFile = new File(photoDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        mInputUri = shareUri(mInputFile);
        mOutputFile = mShouldCrop ? new File(photoDir(), "crop_" + System.currentTimeMillis() + ".jpg") : mInputFile;
        mOutputUri = mShouldCrop ? shareUri(mOutputFile) : mInputUri;

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    /**
     * Asks a cropper to write a 1:1, 400 x 400 JPEG to mOutputUri instead of returning the bitmap
     * in the intent.
     */
    private void zoomPhoto(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIZE);
        intent.putExtra("outputY", OUTPUT_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        // Putting the output URI in ClipData lets the grant flags below cover it as well as the
        // data URI.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mOutputUri));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no app to handle the crop action, the flow ends with the uncropped input.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            // no cropper on this device: use the photo as it is
            finish(mInputFile, mInputUri);
            return;
        }
        mActivity.startActivityForResult(intent, REQ_ZOOM_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the flow, and the listener is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                if (mShouldCrop) {
                    zoomPhoto(mInputUri);
                } else {
                    finish(mInputFile, mInputUri);
                }
                break;
            case REQ_SELECT_PHOTO:
                // A missing URI or a failed copy also ends the flow silently.
                if (data == null || data.getData() == null || !copy(data.getData(), mInputFile)) {
                    return;
                }
                if (mShouldCrop) {
                    zoomPhoto(mInputUri);
                } else {
                    finish(mInputFile, mInputUri);
                }
                break;
            case REQ_ZOOM_PHOTO:
                // Reached only after a crop, which wrote to the output file.
                finish(mOutputFile, mOutputUri);
                break;
        }
    }

    /**
     * Overwrites target with the content at source. Returns false when the resolver gives no
     * stream or any read or write fails.
     */
    private boolean copy(Uri source, File target) {
        try (InputStream in = mActivity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void finish(File file, Uri uri) {
        // The listener is called only when the file exists, so a camera that saved nothing
        // produces no callback.
        if (mListener != null && file != null && file.exists()) {
            mListener.onFinish(file, uri);
        }
    }

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
