/*
 * Gets a square-cropped image either from the camera or from the gallery. takePhoto or
 * startPicture starts a system activity. The host activity passes its results to onActivityResult,
 * which sends each picked or captured image to clipPhoto. When the crop activity returns, the
 * callback receives the crop output file. The field result carries the current target file across
 * these steps, so the same instance must stay alive from the start call until the final
 * onActivityResult.
 */
package com.bribelor.huiwanchongya.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;
import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 媒体资源获取的工具类
 * 该类仅支持从系统相册选择或者相机拍照，获取的图片会经过裁剪后返回
 * <p>
 * 使用注意：
 * 1. 在目标activity的onActivityResult中调用{@link #onActivityResult}
 * 2. 通过{@link #setOnMediaResultCallback}设置结果回调
 * 3. 调用{@link #startPicture}或{@link #takePhoto}来选择
 */

public class MediaCompatTools {
    /*
        获取结果回调
     */
    public interface OnMediaResultCallback {
        void onMediaResult(File file);
    }

    /**
     * File that the most recent system activity was told to write to. takePhoto sets it to the
     * camera target, and clipPhoto replaces it with the crop output. The CROP_RESULT branch hands
     * it to the callback.
     */
    private File result;

    /**
     * These three codes are how onActivityResult tells the camera, gallery and crop returns apart,
     * so each must differ from any other request code the host activity uses.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 10001;
    private static final int PICTURE_SELECTOR_REQUEST_CODE = 10002;
    private static final int CROP_RESULT_REQUEST_CODE = 10003;

    private OnMediaResultCallback callback;


    public MediaCompatTools() {

    }

    /**
     * 调用相机获取图片，图片保存到相册Pictures目录
     */
    public void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断是否有相机应用
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // createImageFile returns null on IOException; any exception thrown while building
                // the URI below is caught and shown as the camera-failure toast.
                result = createImageFile(activity);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider", so a FileProvider
                    // registered under exactly that authority is needed, and it must cover the
                    // Pictures folder.
                    uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", result);
                } else {
                    uri = Uri.fromFile(result);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // These flags let the camera app write the capture into the content URI it was
                // given.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
            } catch (Exception e) {
                LogUtils.e("启动相机失败",e.toString());
                ToastUtil.showToast("启动相机失败");
            }

        } else {
            // Reached when no installed app handles ACTION_IMAGE_CAPTURE.
            ToastUtil.showToast("启动相机失败");
        }
    }

    /**
     * 调用系统相册选择图片，通过clipPhoto()裁剪后返回结果
     */
    public void startPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PICTURE_SELECTOR_REQUEST_CODE);
    }


    public MediaCompatTools setOnMediaResultCallback(OnMediaResultCallback callback) {
        this.callback = callback;
        return this;

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns from any step are ignored with no callback and no toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                    // The file that takePhoto created becomes the crop source.
                    clipPhoto(activity, result);
                    break;
                case PICTURE_SELECTOR_REQUEST_CODE:
                    if (data != null) {
                        // Turns the picked content URI into a filesystem path through the DATA
                        // column, because clipPhoto takes a File.
                        final String[] proj = {MediaStore.Images.Media.DATA};
                        try (Cursor cursor = activity.getContentResolver().query(data.getData(), proj, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                String img_path = cursor.getString(column);
                                // If the cursor is null or empty, the flow stops silently.
                                clipPhoto(activity, new File(img_path));
                            }
                        }
                    }
                    break;

                case CROP_RESULT_REQUEST_CODE:
                    if (callback != null) {
                        // If no callback is set, the crop result is dropped, and the failure toast
                        // is not shown either.
                        if (data != null && result != null) {
                            callback.onMediaResult(result);
                        } else {
                            ToastUtil.showToast("获取失败");
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param file Source File
     */
    private void clipPhoto(Activity activity, File file) {
        // The extras below ask for a 1:1 crop scaled to 480 by 480. return-data is false, so the
        // image comes back only through the EXTRA_OUTPUT file and not in the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            Uri newUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                newUri = Uri.fromFile(file);
            }
            intent.setDataAndType(newUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            intent.putExtra("circleCrop", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            // 将剪切后的图片存入到自定义的uri对象中，返回后可以不用解析data拿到剪切后的图片，可以直接decode_file形式拿到图片文件
            result = createImageFile(activity);
            Uri outUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", result);
                // The grant flags also cover URIs in ClipData, so the crop app may write the
                // output.
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
            } else {
                outUri = Uri.fromFile(result);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//N及以上使用FileProvider的uri，以下使用Uri.fromFile
            // The output format is passed as the enum's name string.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // 启动系统裁剪图片的应用
            activity.startActivityForResult(intent, CROP_RESULT_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("裁剪失败");
        }
    }


    /**
     * 创建图片文件，保存图片的公共空间在外部公共空间下新建目录，这里可定制
     */
    public File createImageFile(Activity activity) {
        try {
            // Images go in a subfolder of the public Pictures directory named after the app_name
            // string.
            String folderName = activity.getString(R.string.app_name);
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), folderName);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            File image = null;
            // The name has one-second resolution. Two calls in the same second, such as a capture
            // followed at once by its crop, get the same path, and createNewFile is then skipped,
            // so both refer to one file.
            String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            image = new File(storageDir.getAbsolutePath() + File.separator + imageFileName);
            if (!image.exists()) {
                image.createNewFile();
            }
            return image;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null here makes the callers' URI step fail inside their catch blocks.
        return null;
    }


}
