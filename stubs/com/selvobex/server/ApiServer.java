// Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1 with its data in memory.
package com.selvobex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Start in-process with {@code ApiServer.start(0)} (0 = a free port), point the app at {@link #base()}, or run
 * {@code main [port]} on its own. Every request is a POST form (multipart for uploads) except the connectivity GET;
 * paths match case-insensitively after doubled and trailing slashes are dropped. Requests run one at a time.
 */
public class ApiServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Ends a request with this status and body (e.g. 403 for an unknown ticket). */
    public static class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;

        public Halt(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** A non-JSON reply. */
    public static class Raw {
        final String type;
        final byte[] data;

        public Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    private ApiServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        new AccountApi(store).register(this);
        new HomeApi(store).register(this);
        new ContentApi(store).register(this);
        new PracticeApi(store).register(this);
        new RecordApi(store).register(this);
        new PlanApi(store).register(this);
        new CheckpointApi(store).register(this);
        new MockApi(store).register(this);
        new FormulaApi(store).register(this);
        new CourseApi(store).register(this);
        new ShopApi(store).register(this);
        new LegacyApi(store).register(this);
        on("files/*", r -> {
            byte[] f = store.files.get(r.rest);
            if (f == null) throw new Halt(404, Api.fail("文件不存在"));
            return new Raw(r.rest.endsWith(".png") ? "image/png" : r.rest.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : r.rest.endsWith(".amr") ? "audio/amr" : "image/jpeg", f);
        });
        on("img/*", r -> new Raw("image/png", placeholder(r.rest)));
    }

    /** Starts a server with the seed from Store.load() on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(Store.load(), port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ (the app's HOST). */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path (as the app's Address writes it); a trailing "/*" matches any rest, given as Req.rest. */
    public void on(String path, Handler h) {
        String key = normalise(path);
        if (key.endsWith("/*")) prefixes.put(key.substring(0, key.length() - 1), h);
        else routes.put(key, h);
    }

    static String normalise(String p) {
        p = p.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.ROOT);
    }

    static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
    }

    /** Requests being handled, and handled so far: a test waits until the app's requests are answered. */
    public final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.concurrent.atomic.AtomicLong handled = new java.util.concurrent.atomic.AtomicLong();

    private void dispatch(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
            handled.incrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            // The request target as sent: URI.getPath() would read a leading "//x" as a host name.
            String target = ex.getRequestURI().toString();
            String raw = target.replaceAll("[?#].*", "").replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            Req r = new Req(ex, raw, store);
            String key = normalise(raw);
            Handler h = routes.get(key);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet())
                    if (key.startsWith(e.getKey()) || (key + "/").equals(e.getKey())) {
                        h = e.getValue();
                        r.rest = raw.length() > e.getKey().length() ? raw.substring(e.getKey().length()) : "";
                    }
            }
            if (h == null) {
                status = 404;
                out = Api.fail("接口不存在：" + raw);
            } else {
                synchronized (store) {
                    try {
                        out = h.handle(r);
                    } catch (Halt halt) {
                        status = halt.status;
                        out = halt.body;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Api.fail("服务器错误");
        }
        String type = "application/json;charset=utf-8";
        byte[] data;
        if (out instanceof Raw) {
            type = ((Raw) out).type;
            data = ((Raw) out).data;
        } else if (out instanceof String) {
            type = ((String) out).startsWith("<!DOCTYPE") ? "text/html;charset=utf-8" : "text/plain;charset=utf-8";
            data = ((String) out).getBytes(StandardCharsets.UTF_8);
        } else {
            data = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** A one-colour PNG standing for a seed image; the colour follows the name, so different images look different. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        int rgb = (0x40 + (h & 0x7f)) << 16 | (0x40 + ((h >> 8) & 0x7f)) << 8 | (0x40 + ((h >> 16) & 0x7f));
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A plain page for a title and text (articles, share landing pages). */
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(body) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server stand-in at " + s.base());
    }
}
