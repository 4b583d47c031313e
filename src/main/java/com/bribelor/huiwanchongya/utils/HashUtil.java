/*
 * Reads the file in 8 KB chunks into an MD5 digest, so the whole file is never held in memory,
 * then turns the 16-byte result into 32 hex characters.
 */
package com.bribelor.huiwanchongya.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Content digests of files.
 */
public class HashUtil {

    /**
     * Lower-case hex MD5 of the file's bytes; null when the file cannot be read.
     */
    public static String getMD5String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte gives two digits, high nibble first. Masking with 0xF removes sign
                // extension, so byte -1 (0xFF) becomes "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
