// Stand-in for Umeng U-Share (com.umeng.socialize), not served here: only the members this app calls.
package com.umeng.socialize;

/**
 * App ids and keys of the share platforms.
 */
public class PlatformConfig {

    static String qqZoneId;
    static String qqZoneKey;
    static String weixinId;
    static String weixinSecret;

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
