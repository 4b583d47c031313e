package com.bribelor.huiwanchongya.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bribelor.huiwanchongya.utils.zhengli.ToastUtil;

/**
 * Shared image helpers.
 */
public class CommonUtil {

    /**
     * Saves the bitmap into the device gallery and tells the user how it went.
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        String title = "invite_" + System.currentTimeMillis();
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(uri != null ? "图片已保存到相册" : "保存失败");
    }
}
