/*
 * Uploads local files to Alibaba Cloud OSS with STS credentials that are configured once through
 * setOSSClient. The three public upload methods each build an object key from the file's MD5 hash
 * and call upload. upload creates a fresh client from the stored config, puts the file
 * synchronously and returns the key. setOSSClient must run before any upload, because every key
 * builder and upload read the static config.
 */
package com.bribelor.huiwanchongya.utils;

import android.text.format.DateFormat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bribelor.huiwanchongya.base.BaseApplication;
import com.bribelor.huiwanchongya.bean.OSSDeployBean;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.io.File;
import java.util.Date;

public class OSSUploadHelper {
    private static final String TAG = "OSSUploadHelper";

    /**
     * 文件上传配置
     */
    private static OSSDeployBean ossClientBean;

    /**
     * 设置文件上传对象
     */
    public static void setOSSClient(OSSDeployBean bean) {
        ossClientBean = bean;
    }

    /**
     * 获取OSS上传类
     */
    private static OSS getOSSClient() {
        LogUtils.loger(TAG, "endpoint=" + ossClientBean.getEndpoint() + "  bucketName=" + ossClientBean.getBucketName()
                + "  AccessKeyId=" + ossClientBean.getAccessKeyId()
        );
        OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(ossClientBean.getAccessKeyId(), ossClientBean.getAccessKeySecret(), ossClientBean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(6);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        return new OSSClient(BaseApplication.getApplication(), ossClientBean.getEndpoint(), ossStsTokenCredentialProvider, conf);
    }

    /**
     * 上传方法
     *
     * @param objectKey 上传后的对象名
     * @param localPath 本地文件路径
     * @return 成功返回objectKey，失败返回null
     */
    private static String upload(String objectKey, String localPath) {
        // Built before the try block, so a missing config throws out of upload instead of
        // returning null.
        PutObjectRequest put = new PutObjectRequest(ossClientBean.getBucketName(), objectKey, localPath);
        try {
            OSS oss = getOSSClient();
            // putObject blocks until the transfer ends, so callers must not run on the main
            // thread.
            PutObjectResult result = oss.putObject(put);
            LogUtils.e(TAG, "上传结果:" + result.toString());
            // The signed public URL is only logged. Callers receive the object key and must build
            // any URL themselves.
            String url = oss.presignPublicObjectURL(ossClientBean.getBucketName(), objectKey);
            LogUtils.e(TAG, "上传:" + url);
            // Keys depend only on content, and on the date for portraits and audio. Uploading the
            // same file again writes to the same key.
            return objectKey;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "上传:" + e.getMessage());
        }
        return null;
    }

    public static String uploadImage(String localPath) {
        String object = getObjectImageKey(localPath);
        return upload(object, localPath);
    }

    public static String uploadPortrait(String localPath) {
        String object = getObjectPortraitKey(localPath);
        return upload(object, localPath);
    }

    public static String uploadAudio(String localPath) {
        String object = getObjectAudioKey(localPath);
        return upload(object, localPath);
    }


    private static String getDateString() {
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }


    private static String getObjectImageKey(String localFile) {
        String md5 = HashUtil.getMD5String(new File(localFile));
        // savePath is put in front of the hash as given, so it must carry its own trailing slash.
        // For example, "img/" gives "img/<md5>.jpg".
        return String.format(ossClientBean.getSavePath() + "%s.jpg", md5);
    }

    private static String getObjectPortraitKey(String localFile) {
        String md5 = HashUtil.getMD5String(new File(localFile));
        // Gives keys such as "portrait/yyyy-MM-dd/<md5>.jpg", grouped by the device's local date.
        return String.format("portrait/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectAudioKey(String localFile) {
        String md5 = HashUtil.getMD5String(new File(localFile));
        return String.format("audio/%s/%s.mp3", getDateString(), md5);
    }
}
