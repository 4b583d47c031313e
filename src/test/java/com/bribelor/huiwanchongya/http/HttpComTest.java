/*
 * Exercises HttpCom.POST and HttpCom.mapUrl against an in-process HttpServer bound to loopback on
 * a free port. startServer records each request's path and body, and answers with the Base64 of
 * the `answer` JSON under the current `status`. It then points HttpCom.SERVER_PROPERTY at that
 * port, so every mapped URL reaches this server. post() hands HttpCom a main-looper Handler and
 * idles the looper until a message arrives. Each test sets `status` or `answer` first, then checks
 * msg.what, msg.obj and the captured request. stopServer clears the property, so mapUrl passes
 * URLs through unchanged afterwards.
 */
package com.bribelor.huiwanchongya.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HttpCom against a local HTTP answer: the wire encoding both ways, the message codes and the
 * server setting that maps every URL's host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpComTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, so both captures are
     * AtomicReferences.
     */
    private final AtomicReference<String> seenPath = new AtomicReference<>();
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    /** What the next request is answered with: HTTP status and the JSON to encode. */
    private volatile int status = 200;
    /**
     * Volatile because tests assign it on the test thread while the server thread reads it. By
     * default the answer is a success (code 1) whose data.url is "x".
     */
    private volatile String answer = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"url\":\"x\"}}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, so parallel runs cannot collide. A backlog of 0
        // requests the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" catches every path, so any mapped URL gets an answer.
        server.createContext("/", exchange -> {
            seenPath.set(exchange.getRequestURI().toString());
            // Reads the whole request body in 4096-byte chunks before answering, so seenBody holds
            // the full payload.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            seenBody.set(new String(body.toByteArray(), StandardCharsets.UTF_8));
            // The reply is Base64 of the UTF-8 JSON, not raw JSON. The success test shows msg.obj
            // carrying the decoded JSON, so HttpCom decodes it. The content length is the exact
            // encoded size.
            byte[] out = Base64.getEncoder().encode(answer.getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The value is scheme, host and port with no trailing slash; mapUrl appends the original
        // path and query to it.
        System.setProperty(HttpCom.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared first so later tests see unmapped URLs. server is null when
        // unreachableServerIsWhatTwo has already stopped it.
        System.clearProperty(HttpCom.SERVER_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Posts and idles the main looper until the handler has the answer. */
    private Message post(String url, Map<String, ?> params) throws Exception {
        // The reply is stored as a copy made by Message.obtain(msg), because Android recycles a
        // Message once handleMessage returns and its fields would be cleared.
        AtomicReference<Message> got = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.set(Message.obtain(msg));
            }
        };
        HttpCom.POST(handler, url, params, false);
        // Each pass drains the main looper so a posted reply reaches the handler. It then sleeps 5
        // ms so the request can progress off the main thread. The loop gives up after 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (got.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails with a readable message instead of returning null to the caller.
        assertNotNull("no answer from HttpCom", got.get());
        return got.get();
    }

    @Test
    public void mapUrlReplacesSchemeAndHostKeepingPathAndQuery() {
        String base = System.getProperty(HttpCom.SERVER_PROPERTY);
        assertEquals(base + "/app.php/v3.user/getGameLists?p=2",
                HttpCom.mapUrl("https://api.example/app.php/v3.user/getGameLists?p=2"));
        assertEquals(base + "/app.php/down/getImage", HttpCom.mapUrl("http://app.host.example:8080/app.php/down/getImage"));
        // With the property cleared, mapUrl returns its input unchanged.
        System.clearProperty(HttpCom.SERVER_PROPERTY);
        assertEquals("https://api.example/app.php/v3.user/getGameLists",
                HttpCom.mapUrl("https://api.example/app.php/v3.user/getGameLists"));
    }

    @Test
    public void successReachesTheHandlerAsCodeOneWithTheDecodedJson() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // An int, an ASCII string and a non-ASCII string. The int 2 comes back as the string "2",
        // and the Chinese name survives the UTF-8 and Base64 round trip.
        params.put("p", 2);
        params.put("token", "t-1");
        params.put("name", "王者");
        Message msg = post("https://api.example/app.php/v3.user/getGameLists", params);

        assertEquals(1, msg.what);
        assertEquals("x", new JSONObject(msg.obj.toString()).getJSONObject("data").getString("url"));
        // The server saw only the path, so the host was swapped while the path was kept.
        assertEquals("/app.php/v3.user/getGameLists", seenPath.get());
        // The request body is itself Base64 of a JSON object; it is decoded before parsing.
        JSONObject sent = new JSONObject(new String(Base64.getDecoder().decode(seenBody.get()), StandardCharsets.UTF_8));
        assertEquals("2", sent.getString("p"));
        assertEquals("t-1", sent.getString("token"));
        assertEquals("王者", sent.getString("name"));
    }

    @Test
    public void failureCodesBecomeTheMessageWhat() throws Exception {
        // A failure code is not collapsed to a generic value: -1, 111 and 999 each arrive
        // unchanged as msg.what, and msg.obj still carries the server's msg.
        answer = "{\"code\":-1,\"msg\":\"密码错误\"}";
        Message failed = post("https://app.example/app.php/v3.login/userLogin", new HashMap<String, String>());
        assertEquals(-1, failed.what);
        assertEquals("密码错误", new JSONObject(failed.obj.toString()).getString("msg"));

        answer = "{\"code\":111,\"msg\":\"登录已过期\"}";
        assertEquals(111, post("https://app.example/app.php/v3.user/getUserInfo", new HashMap<String, String>()).what);

        answer = "{\"code\":999,\"msg\":\"操作过于频繁\"}";
        assertEquals(999, post("https://app.example/app.php/v3.login/sendCode", new HashMap<String, String>()).what);
    }

    @Test
    public void httpErrorIsWhatTwoWithANetworkErrorJson() throws Exception {
        // An HTTP 500 gives what 2, and msg.obj is not the server body but a JSON with code -1 and
        // msg "网络异常".
        status = 500;
        Message msg = post("https://app.example/app.php/v3.user/getUserInfo", new HashMap<String, String>());
        assertEquals(2, msg.what);
        JSONObject json = new JSONObject(msg.obj.toString());
        assertEquals(-1, json.getInt("code"));
        assertEquals("网络异常", json.getString("msg"));
    }

    @Test
    public void unreachableServerIsWhatTwo() throws Exception {
        // Stopping the server gives a refused connection, which also ends as what 2. Nulling the
        // field makes stopServer skip the second stop.
        server.stop(0);
        server = null;
        Message msg = post("https://app.example/app.php/v3.user/getUserInfo", new HashMap<String, String>());
        assertEquals(2, msg.what);
    }

    @Test
    public void requestBodyIsBase64OfTheParamsJson() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("id", 7L);
        params.put("flag", true);
        // Called directly, with no network. The long 7 and the boolean true come back as strings
        // "7" and "true", and the length check of 2 shows no extra fields are added.
        String body = RequestParamUtil.getRequestParamString(params);
        JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
        assertEquals("7", json.getString("id"));
        assertEquals("true", json.getString("flag"));
        assertEquals(2, json.length());
    }
}
