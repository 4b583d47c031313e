/*
 * Converts between files, Base64 text and Bitmaps. Two nearly identical readers load a whole file
 * and encode it as Base64; the second also logs read failures. base64ToFile decodes text and
 * writes the bytes to a path, and stringToBitmap decodes text into a Bitmap. I/O failures come
 * back as null or false rather than being thrown.
 */
package com.bribelor.huiwanchongya.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片转成字符串
 */
public class ImageUtils {

    /**
     * Returns null for a null or empty path, and also when opening or reading fails. The buffer is
     * sized from available() and filled by a single read call.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Uses the same encoding steps as imageToBase64; the only addition is the LogUtils error entry
     * written on IOException.
     */
    public static String imageToBase642(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("IOException:",e.toString());
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * 将base64转换成文件
     *
     * @param base64 　文件base64码
     * @param filePath  存放文件路径
     * */
    public static boolean base64ToFile(String base64, String filePath) {
        // Flag 0 is the same as Base64.DEFAULT. Malformed input makes decode throw, and that
        // exception is not caught here, so it reaches the caller.
        byte[] buffer = Base64.decode(base64, 0);
        // 调整异常数据
        for (int i = 0; i < buffer.length; ++i) {
            if (buffer[i] < 0) {
                buffer[i] += 256;
            }
        }
        OutputStream out = null;
        try {
            // FileOutputStream creates or truncates the file at filePath. A missing parent
            // directory surfaces as FileNotFoundException, and the method then returns false.
            out = new FileOutputStream(filePath);
            out.write(buffer);
            out.flush();
            // The stream is closed here and again in finally. A second close on a FileOutputStream
            // has no further effect.
            out.close();
            // True is returned only after write and flush both succeed; the finally block still
            // runs before the method returns.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    /**
     * string转成bitmap
     *
     * @param st
     */
    public static Bitmap stringToBitmap(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // A null argument and an invalid Base64 string both end in the catch below, which
            // returns null.
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            // decodeByteArray returns null, without throwing, when the bytes are not a
            // recognizable image, so callers must null-check the result in every case.
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
