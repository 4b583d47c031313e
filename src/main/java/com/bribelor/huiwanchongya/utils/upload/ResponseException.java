/*
 * An IOException that also carries a numeric code, with its message kept in a field of its own and
 * passed to the superclass as well.
 */
package com.bribelor.huiwanchongya.utils.upload;

import java.io.IOException;

/**
 * A failed upload request: the server's or a client-side code with its message.
 */
public class ResponseException extends IOException {

    private final int code;
    private final String msg;

    public ResponseException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    /**
     * Same result as the constructor, for callers that build then throw.
     */
    public static ResponseException builder(int code, String message) {
        return new ResponseException(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResponseException{code=" + code + ", msg='" + msg + "'}";
    }
}
