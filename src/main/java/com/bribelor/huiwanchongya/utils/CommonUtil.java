package com.bribelor.huiwanchongya.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared image helpers.
 */
public class CommonUtil {

    /**
     * Writes the bitmap as a PNG into the device's pictures folder, lets the media scanner index
     * it for the gallery and tells the user how it went.
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "invite_" + System.currentTimeMillis() + ".png");
        boolean saved = false;
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (saved) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        }
        ToastUtil.showToast(saved ? "图片已保存到相册" : "保存失败");
    }
}
