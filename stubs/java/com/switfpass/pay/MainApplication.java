// Stand-in for the SwiftPass payment SDK (com.switfpass.pay), not served here: only the members this app calls.
package com.switfpass.pay;

public class MainApplication {

    /** Trade type of a WeChat in-app payment. */
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
