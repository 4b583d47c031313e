package com.bribelor.huiwanchongya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bribelor.huiwanchongya.bean.UserInfo;
import com.bribelor.huiwanchongya.http.RequestParamUtil;
import com.bribelor.huiwanchongya.utils.DbUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/** Starts the backend stand-in on a free local port and points the app's server setting at it. */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        // ButterKnife's click guard is static; a test that ended before its reset ran must not mute the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider caches its roots statically; each test has new files dirs, so the roots are read again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // xUtils keeps its database open across tests: each test starts with an empty one, as on a new install.
        DbUtils.getDB().dropDb();
        BackendServer server = BackendServer.start(0);
        System.setProperty("huiwanchongya.server", server.baseUrl());
        return server;
    }

    /**
     * One call to the stand-in as HttpCom makes it (Base64 JSON both ways), with the user's login
     * when one is given; the decoded answer.
     */
    public static JSONObject call(BackendServer server, UserInfo user, String path, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (user != null) {
            params.put("user_uuid", user.uid);
            params.put("token", user.token);
        }
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/app.php/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(RequestParamUtil.getRequestParamString(params).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(Base64.getMimeDecoder().decode(in.readAllBytes()), StandardCharsets.UTF_8));
        }
    }

    /** The stand-in's own seed, for a test to change before startOn. */
    public static JSONObject seed() throws Exception {
        return new JSONObject(new String(TestBackend.class.getResourceAsStream("/seed.json").readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Starts the stand-in on a test's own seed (JSON text) and points the app's server setting at it. */
    public static BackendServer startOn(String seed) throws Exception {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        BackendServer server = BackendServer.start(0, file.getPath());
        System.setProperty("huiwanchongya.server", server.baseUrl());
        return server;
    }

    /**
     * Stops the stand-in once no app request is in flight, and delivers the last answers now, so
     * none reaches the next test's screens.
     */
    public static void stop(BackendServer server) {
        idleUntilAnswered();
        server.stop();
    }

    /** Runs the main looper until no app request is in flight, then delivers the answers they posted. */
    public static void idleUntilAnswered() {
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("HttpCom") && t.getState() == Thread.State.RUNNABLE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the backend answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
