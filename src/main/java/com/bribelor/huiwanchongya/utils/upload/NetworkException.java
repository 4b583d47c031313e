/*
 * Maps failures to ResponseException values with negative codes from -101 to -105. Each fixed case
 * is a single shared static instance, and handleException chooses one by the exception's runtime
 * type.
 */
package com.bribelor.huiwanchongya.utils.upload;

import android.net.ParseException;

import java.io.IOException;

import org.json.JSONException;

public class NetworkException {

    public static final int NETWORK_CONNECTED_EXCEPTION_CODE = -101;
    public static final int REQUEST_TIMEOUT_EXCEPTION_CODE = -102;
    public static final int HTTP_REQUEST_EXCEPTION_CODE = -103;
    public static final int DATA_PARSE_EXCEPTION_CODE = -104;
    public static final int UNKNOWN_NETWORK_EXCEPTION_CODE = -105;

    /**
     * Each of these is created once and reused, so every caller receiving one gets the same
     * object.
     */
    public static ResponseException NETWORK_CONNECTED_EXCEPTION = new ResponseException(NETWORK_CONNECTED_EXCEPTION_CODE, "网络链接异常");
    public static ResponseException REQUEST_TIMEOUT_EXCEPTION = new ResponseException(REQUEST_TIMEOUT_EXCEPTION_CODE, "请求超时");
    public static ResponseException HTTP_REQUEST_EXCEPTION = new ResponseException(HTTP_REQUEST_EXCEPTION_CODE, "网络异常");
    public static ResponseException DATA_PARSE_EXCEPTION = new ResponseException(DATA_PARSE_EXCEPTION_CODE, "解析异常");
    public static ResponseException UNKNOWN_NETWORK_EXCEPTION = new ResponseException(UNKNOWN_NETWORK_EXCEPTION_CODE, "网络异常");

    /**
     * An IOException becomes a new ResponseException with code -105 and the original message. A
     * JSONException or android.net.ParseException maps to the shared parse instance, and anything
     * else gets the shared unknown instance.
     */
    public static ResponseException handleException(Exception e) {
        if (e instanceof IOException) {
            return ResponseException.builder(UNKNOWN_NETWORK_EXCEPTION_CODE, e.getMessage());
        } else if (e instanceof JSONException || e instanceof ParseException) {
            return DATA_PARSE_EXCEPTION;
        }
        return UNKNOWN_NETWORK_EXCEPTION;
    }

}
