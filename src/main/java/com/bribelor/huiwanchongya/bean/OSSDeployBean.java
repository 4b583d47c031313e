/*
 * Carries the settings for uploading a file to OSS: a temporary key pair with its security token
 * and expiry, the bucket, the endpoint and the target folder. These are plain private fields with
 * accessors, and no value is checked.
 */
package com.bribelor.huiwanchongya.bean;

/**
 * OSS upload settings from the backend (temporary credentials, bucket and target path).
 */
public class OSSDeployBean {

    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Belongs with the key pair, because temporary credentials are only accepted together with
     * their token.
     */
    private String securityToken;
    /**
     * Kept as the string the backend sends, and nothing here parses it.
     */
    private String expiration;//凭证过期时间
    private String bucketName;
    private String endpoint;
    private String savePath;//上传目录

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
