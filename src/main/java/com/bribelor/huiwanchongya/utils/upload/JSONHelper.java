/*
 * Wraps Gson and org.json for the upload layer. Every Gson call goes through jsonConverter, which
 * builds a freshly configured Gson each time. Under those settings JSON null strings read as "",
 * blank numbers read as 0, field names default to upper camel case, and output is pretty-printed
 * with nulls kept. The get* helpers parse with org.json and return a default on empty or malformed
 * input. The is* checks either look only at the first and last characters or run Gson's parser.
 */
package com.bribelor.huiwanchongya.utils.upload;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bribelor.huiwanchongya.utils.BigDecimalHelper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    /**
     * The input is not pre-checked, so malformed text makes Gson throw. Empty or null text gives
     * null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return jsonConverter().fromJson(json, clazz);
    }

    /**
     * Text that does not start with [ and end with ] yields an empty list instead of an exception.
     * For example, " [1]" with a leading space is rejected this way.
     */
    public static <T> ArrayList<T> fromJsonToArray(String json, Class<T> tClass) {
        if (!isJsonArray(json)) {
            return new ArrayList<>();
        }
        // Builds the runtime type ArrayList<tClass> so Gson creates tClass elements. A plain
        // ArrayList.class would give LinkedTreeMap elements for JSON objects.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, tClass);
        return jsonConverter().fromJson(json, type);
    }

    public static <K, V> Map<K, V> fromJsonToMap(String json, Class<K> kClass, Class<V> vClass) {
        // Uses the same runtime-type approach for Map<K,V>. There is no shape check, so non-object
        // input is left to Gson to reject.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, Map.class, kClass, vClass);
        return jsonConverter().fromJson(json, type);
    }

    public static String toJson(Object any) {
        return jsonConverter().toJson(any);
    }

    /**
     * optString gives "" for a missing key, and empty or unparseable json also gives "". Absent
     * and empty values therefore look alike to the caller.
     */
    public static String getValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
    /**
     * optBoolean accepts a JSON true or the string "true" in any case. Everything else gives
     * false, including a missing key or malformed json.
     */
    public static boolean getValueBoolean(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            return new JSONObject(json).optBoolean(key);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Returns null when json is empty or malformed, when the key is missing, or when the value at
     * the key is not an object.
     */
    public static JSONObject getJSONObject(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * This is a shape check only: "{x}" passes even though it is not valid JSON. Use isJsonValid
     * to actually parse.
     */
    public static boolean isJsonObject(String json) {
        return !TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}");
    }

    public static boolean isJsonArray(String json) {
        return !TextUtils.isEmpty(json) && json.startsWith("[") && json.endsWith("]");
    }

    /**
     * Unlike the other helpers, this throws on malformed text instead of returning a default.
     */
    public static JsonElement getJsonElement(String json) {
        return JsonParser.parseString(json);
    }

    /**
     * Returns false only for empty text or text the parser rejects. Once parsing succeeds, every
     * branch below returns true.
     */
    public static boolean isJsonValid(String json) {
        if (TextUtils.isEmpty(json))
            return false;

        JsonElement jsonElement = null;

        try {
            jsonElement = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            // 不合法的Json数据
            return false;
        }

        if (jsonElement == null)
            return false;

        if (json.startsWith("{") && json.endsWith("}")) {
            if (jsonElement.isJsonObject()) {
                return true;
            }
        } else if (json.startsWith("[") && json.endsWith("]")) {
            if (jsonElement.isJsonArray()) {
                return true;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Nothing is cached between calls, so each caller gets its own Gson. The registered adapters
     * replace Gson's default handling of String and Number.
     */
    public static Gson jsonConverter() {
        // UPPER_CAMEL_CASE maps a field userName to UserName unless @SerializedName overrides it.
        // setLenient accepts non-strict JSON. serializeNulls writes null fields instead of
        // omitting them.
        return new GsonBuilder()
                .registerTypeAdapter(String.class, StringNullAdapter.create())
                .registerTypeAdapter(Number.class, NumberEmptyAdapter.create())
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .enableComplexMapKeySerialization()
                .disableInnerClassSerialization()
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .serializeNulls()
                .setLenient()
                .create();
    }

    /**
     * String values that are JSON null are read as "" instead of null, while writing keeps null as
     * JSON null. After a parse, a String field is never null.
     */
    private static class StringNullAdapter extends TypeAdapter<String> {

        public static StringNullAdapter create() {
            return new StringNullAdapter();
        }

        @Override
        public String read(JsonReader reader) throws IOException {
            // 字符串为空时，返回空字符串
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts numeric tokens and returns their text, so 5 read into a
            // String field becomes "5". A boolean or object token makes it throw.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (null == value) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }

    }

    /**
     * Handles values Gson reads as Number. JSON null stays null, "" or a single space becomes 0,
     * and any other text goes through BigDecimalHelper.format. A NumberFormatException there also
     * becomes 0.
     */
    private static class NumberEmptyAdapter extends TypeAdapter<Number> {
        public static NumberEmptyAdapter create() {
            return new NumberEmptyAdapter();
        }

        @Override
        public Number read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            try {
                // nextString returns bare numeric tokens as text, so 12 and "12" reach the same
                // conversion.
                String value = reader.nextString();
                // 当数字为空字符串时，返回0
                if ("".equals(value) || " ".equals(value)) {
                    return 0;
                }
                return BigDecimalHelper.format(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
            if (null == value) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
