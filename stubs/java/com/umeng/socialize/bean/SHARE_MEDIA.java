// Stand-in for Umeng U-Share (com.umeng.socialize), not served here: only the members this app calls.
package com.umeng.socialize.bean;

/**
 * Share platforms, with the name a share board shows.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
