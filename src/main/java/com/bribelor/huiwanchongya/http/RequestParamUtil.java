package com.bribelor.huiwanchongya.http;

import com.bribelor.huiwanchongya.utils.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request body the backend reads: Base64 of the UTF-8 JSON object of the params.
 */
public class RequestParamUtil {

    public static String getRequestParamString(Map<String, ?> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                try {
                    // Values travel as strings; a null value becomes "null" like String.valueOf.
                    json.put(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encode(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
