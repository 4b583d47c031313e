package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (stubs/server): an HTTP server on 127.0.0.1 speaking the app's
 * protocol. POST body = Base64 of the JSON params (multipart: field "param" + files), answer =
 * Base64 of {code, msg, data}; routed by the last two path segments (controller matched
 * case-insensitively). PUT stores a file (OSS-style upload), GET serves stored files and the
 * seed's web pages (web_pages: path -> title and body, as text/html).
 * SMS codes go to an outbox read through outbox()/lastCode().
 */
public class BackendServer {

    /** One endpoint: computes the answer from the state and the request. */
    public interface Handler {
        Result handle(Request r) throws Exception;
    }

    private static class Route {
        final boolean logged;
        final Handler handler;

        Route(boolean logged, Handler handler) {
            this.logged = logged;
            this.handler = handler;
        }
    }

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(Store store) {
        this.store = store;
        new StartRoutes(this).register();
        new AccountRoutes(this).register();
        new UploadRoutes(this).register();
        new HomeRoutes(this).register();
        new GameRoutes(this).register();
        new WelfareRoutes(this).register();
        new WalletRoutes(this).register();
        new TradeRoutes(this).register();
        new MineRoutes(this).register();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the classpath seed /seed.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts with the seed file at seedPath (null = classpath /seed.json). */
    public static BackendServer start(int port, String seedPath) throws IOException {
        BackendServer s = new BackendServer(Store.load(seedPath));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every SMS sent so far, oldest first: {phone, code, type}. */
    public List<String[]> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    /** The last code sent to phone, null when none. */
    public String lastCode(String phone) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i)[0].equals(phone)) {
                    return outbox.get(i)[1];
                }
            }
        }
        return null;
    }

    void sendSms(String phone, String code, String type) {
        synchronized (outbox) {
            outbox.add(new String[]{phone, code, type});
        }
        System.out.println("[backend] SMS to " + phone + " (type " + type + "): " + code);
    }

    // ---- route table ----

    private static String key(String path) {
        String[] seg = path.replaceAll("/+$", "").split("/");
        if (seg.length < 2) {
            return path.toLowerCase(Locale.ROOT);
        }
        return (seg[seg.length - 2] + "/" + seg[seg.length - 1]).toLowerCase(Locale.ROOT);
    }

    /** An endpoint any caller may use. */
    void route(String path, Handler h) {
        routes.put(key(path), new Route(false, h));
    }

    /** An endpoint that needs the caller's current token. */
    void logged(String path, Handler h) {
        routes.put(key(path), new Route(true, h));
    }

    /** The guest and logged-in forms of one call (e.g. v3.game/X and v3.user/X). */
    void pair(String guestPath, String loggedPath, Handler h) {
        route(guestPath, h);
        logged(loggedPath, h);
    }

    /** The seed's images (/static/..., listing screenshots under /image/business_img/) have no files: each is a plain solid square, its colour taken from its path. */
    private static byte[] placeholderPng(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = objectPath(ex);
            byte[] body = readAll(ex.getRequestBody());
            if (method.equals("GET") || method.equals("HEAD")) {
                Store.StoredFile f = store.file(path);
                JsonObject pages = store.cfg("web_pages");
                if (f == null && (path.startsWith("/static/") || path.startsWith("/image/business_img/")) && path.matches(".*\\.(png|jpe?g|gif|webp)")) {
                    // A listed image path with no stored file answers 200 with a freshly drawn
                    // PNG, labelled image/png even for a .jpg, .gif or .webp request, where a
                    // server holding real files would answer with that file or a 404.
                    send(ex, 200, "image/png", placeholderPng(path));
                } else if (f == null && pages.has(path)) {
                    JsonObject page = pages.getAsJsonObject(path);
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.s(page, "title")
                            + "</title></head><body><h1>" + Store.s(page, "title") + "</h1><p>" + Store.s(page, "body") + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                } else if (f == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType, method.equals("HEAD") ? new byte[0] : f.bytes);
                }
            } else if (method.equals("PUT")) {
                // Any PUT is stored as sent, without looking at authorization headers, whereas OSS
                // checks the request signature unless the bucket allows anonymous writes.
                store.putFile(path, body, ex.getRequestHeaders().getFirst("Content-Type"));
                String md5 = hex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase(Locale.ROOT);
                ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                Result res = call(ex, body);
                String text = Result.GSON.toJson(res.toJson());
                byte[] out = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
                send(ex, 200, "text/plain; charset=utf-8", out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Result call(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host;
        try {
            Request req;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                Map<String, String> params = new LinkedHashMap<>();
                List<Request.Part> parts = Multipart.parse(body, type);
                for (Request.Part part : parts) {
                    if (part.fileName == null && part.field.equals("param")) {
                        params.putAll(decodeParams(new String(part.bytes, StandardCharsets.UTF_8)));
                    } else if (part.fileName == null) {
                        params.put(part.field, new String(part.bytes, StandardCharsets.UTF_8));
                    }
                }
                req = new Request(this, store, path, base, params);
                for (Request.Part part : parts) {
                    if (part.fileName != null) {
                        req.files.add(part);
                    }
                }
            } else {
                req = new Request(this, store, path, base, decodeParams(new String(body, StandardCharsets.UTF_8)));
            }
            Route route = routes.get(key(path));
            if (route == null) {
                return Result.fail("接口不存在: " + path);
            }
            synchronized (store) {
                if (route.logged) {
                    req.requireUser();
                }
                return route.handler.handle(req);
            }
        } catch (Result.Fail f) {
            return f.result;
        } catch (IllegalArgumentException | IllegalStateException e) {
            return Result.fail("请求参数错误");
        } catch (Exception e) {
            e.printStackTrace();
            return Result.fail("服务器异常: " + e.getMessage());
        }
    }

    /** Base64 text of a JSON object -> its members as strings; "" -> no params. */
    static Map<String, String> decodeParams(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        text = text.trim();
        if (text.isEmpty()) {
            return params;
        }
        String json = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return params;
    }

    /** The request path; a virtual-hosted OSS request (bucket.host) is filed under /bucket/... */
    private String objectPath(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String bucket = Store.s(store.cfg("oss"), "bucketName");
        if (host != null && !bucket.isEmpty() && host.startsWith(bucket + ".")) {
            return "/" + bucket + path;
        }
        return path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** java -cp ... backend.BackendServer [port] [seed.json]: runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        System.out.println("Run the app with -Dhuiwanchongya.server=" + s.baseUrl());
        Thread.currentThread().join();
    }
}
