// Stand-in for the SwiftPass payment SDK (com.switfpass.pay), not served here: only the members this app calls.
package com.switfpass.pay.activity;

import android.text.TextUtils;

/**
 * Reads a pay result string of the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {

    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String rest = part.substring(key.length());
        if (rest.startsWith("=")) {
            rest = rest.substring(1);
        }
        if (rest.startsWith("{") && rest.endsWith("}")) {
            rest = rest.substring(1, rest.length() - 1);
        }
        return rest;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
