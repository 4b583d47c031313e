package com.bribelor.huiwanchongya.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bribelor.huiwanchongya.utils.Base64;
import com.bribelor.huiwanchongya.utils.zhengli.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The app's one way to the backend, plus the SDK keys and the service names.
 * <p>
 * POST sends Base64(JSON of the params) off the main thread; the answer is Base64 of
 * {code, msg, data}. The handler gets what = code and obj = the decoded JSON text, or what = 2 and
 * a JSON text with code -1 when the request fails.
 */
public class HttpCom {

    private static final String TAG = "HttpCom";

    /** Vendor keys of the share/push/pay SDKs; they are not part of the sources. */
    public static String PLATFORM_WECHAT_APP_ID = "";
    public static String PLATFORM_WECHAT_APP_SECRET = "";
    public static String PLATFORM_QQ_APP_ID = "";
    public static String PLATFORM_QQ_APP_KEY = "";
    public static String PLATFORM_UMENG_APP_KEY = "";

    /** Class names of the app's services, for ServiceUtils.isServiceRunning(String). */
    public static String DownServer = "manager.DownloadManager";
    public static String TimeServer = "manager.TimeService";

    /** System property naming the server base (scheme://host[:port]) every URL is sent to. */
    public static final String SERVER_PROPERTY = "huiwanchongya.server";

    /** what of the message when the request itself fails. */
    public static final int NETWORK_ERROR = 2;
    private static final String NETWORK_ERROR_JSON = "{\"code\":-1,\"msg\":\"网络异常\"}";

    private static final int TIMEOUT = 15000;
    private static final Pattern ORIGIN = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpCom");
        t.setDaemon(true);
        return t;
    });

    /**
     * The URL with its scheme://host[:port] replaced by the configured server; unchanged when no
     * server is set.
     */
    public static String mapUrl(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Matcher m = ORIGIN.matcher(url);
        if (!m.find()) {
            return url;
        }
        return base + url.substring(m.end());
    }

    /**
     * Posts params to url and reports to handler (see the class comment). The flag is carried
     * for callers' compatibility; every request uses the same encoding.
     */
    public static void POST(final Handler handler, final String url, final Map<String, ?> params, boolean flag) {
        final String body = RequestParamUtil.getRequestParamString(params);
        final String target = mapUrl(url);
        EXECUTOR.execute(() -> {
            int what;
            String obj;
            try {
                String json = request(target, body);
                what = new JSONObject(json).getInt("code");
                obj = json;
            } catch (Exception e) {
                LogUtils.e(TAG, url + " failed: " + e);
                what = NETWORK_ERROR;
                obj = NETWORK_ERROR_JSON;
            }
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, what, obj));
            }
        });
    }

    /**
     * One blocking round trip; returns the decoded JSON text of a 200 answer.
     */
    static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(out.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(out);
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
            }
            String answer = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
            String json = new String(Base64.decode(answer), StandardCharsets.UTF_8);
            LogUtils.loger(TAG, url + " -> " + json);
            return json;
        } finally {
            conn.disconnect();
        }
    }
}
