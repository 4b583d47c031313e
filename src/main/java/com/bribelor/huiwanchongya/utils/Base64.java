package com.bribelor.huiwanchongya.utils;

/**
 * Standard-alphabet Base64 of the wire format (request bodies and server answers).
 */
public class Base64 {

    /**
     * Line breaks and other whitespace in the text are ignored.
     */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    /**
     * One line, no wrapping.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
