// Stand-in for every server the app calls (none is served here): the app's own backend on 127.0.0.1:8090 and
// the outside hosts the code names (LeTV SSO and captcha, sso.letv.com, WeChat token, LePay gateway, weather,
// image CDNs) on ports 80 and 443, told apart by the Host header. It works from the seeded files in data/ and
// keeps its state (orders, refunds, comments, collections, accounts, tokens) in memory.
import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.*;

public class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String BASE = "http://127.0.0.1:8090";
    static final SecureRandom RND = new SecureRandom();
    static final Map<String, byte[]> files = new HashMap<>();
    /** Codes the server "sent" (SMS codes, captcha answers), by phone number or captchaId; read by tests. */
    static final Map<String, String> outbox = new HashMap<>();
    static Path dir;

    public static void main(String[] a) throws Exception {
        dir = Paths.get(a[0]);
        Backend.init();
        Outside.init();
        HttpHandler h = StubServer::handle;
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(a[1])) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : new int[]{8090, 80, 443}) {
            HttpServer s = port == 443 ? HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50)
                    : HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            if (s instanceof HttpsServer) ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", h);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stub server up on 8090, 80, 443");
    }

    static void handle(HttpExchange ex) throws IOException {
        Resp out;
        try {
            Req r = new Req(ex);
            synchronized (StubServer.class) { out = r.local() ? Backend.serve(r) : Outside.serve(r); }
            System.out.println(ex.getRequestMethod() + " " + r.host + ex.getRequestURI() + " -> " + out.status);
        } catch (Throwable t) {
            t.printStackTrace();
            out = Resp.json(500, o("code", 500, "msg", String.valueOf(t)));
        }
        Headers hs = ex.getResponseHeaders();
        hs.set("Content-Type", out.type);
        hs.set("Cache-Control", "no-store");
        byte[] b = out.body;
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the start offset of a Range header is read, so a closed range such as bytes=0-99 is
        // answered with 206 and everything from byte 0 to the end of the body, and a suffix range
        // such as bytes=-500 gets the full body with 200; an HTTP server that honours ranges would
        // send only bytes 0 to 99 for the first and the last 500 bytes for the second.
        Matcher m = range == null || out.status != 200 || out.type.startsWith("application/json") ? null
                : Pattern.compile("bytes=(\\d+)-").matcher(range);
        if (m != null && m.find() && Integer.parseInt(m.group(1)) < b.length) {
            int from = Integer.parseInt(m.group(1));
            hs.set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
            b = Arrays.copyOfRange(b, from, b.length);
            out.status = 206;
        }
        ex.sendResponseHeaders(out.status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    /** A business refusal: the envelope's code/ret (or the HTTP status where the envelope has none). */
    static class Err extends Exception {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    interface Fn { Object call(Req r) throws Exception; }

    static class Resp {
        int status; String type; byte[] body;
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Resp json(int status, JsonElement e) { return new Resp(status, "application/json; charset=utf-8", G.toJson(e).getBytes(StandardCharsets.UTF_8)); }
        static Resp text(String type, String s) { return new Resp(200, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Resp html(String title, String body) {
            return text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + body + "</p></body></html>");
        }
    }

    static class Req {
        final HttpExchange ex; final String host, path; final byte[] body;
        final List<String[]> pairs = new ArrayList<>();
        final Map<String, String> q = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1" : h.replaceAll(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) add(kv, true);
        }

        private void add(String kv, boolean decode) {
            if (kv.isEmpty()) return;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            if (decode) try { k = URLDecoder.decode(k, "UTF-8"); v = URLDecoder.decode(v, "UTF-8"); } catch (Exception ignored) { }
            pairs.add(new String[]{k, v});
            q.putIfAbsent(k, v);
        }

        /** Adds a URL-encoded `k=v&...` body. */
        Req form() {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || !ct.contains("multipart")) for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) add(kv, true);
            return this;
        }

        boolean local() { return host.equals("127.0.0.1") || host.equals("localhost"); }
        String p(String k) { String v = q.get(k); return v == null ? "" : v; }
        String need(String k) throws Err { String v = p(k); if (v.trim().isEmpty()) throw new Err(400, "missing " + k); return v; }
        int i(String k, int def) throws Err {
            String v = p(k).trim();
            try { return v.isEmpty() ? def : Integer.parseInt(v); } catch (NumberFormatException e) { throw new Err(400, "bad " + k); }
        }

        /** The multipart parts named file1..fileN, in number order. */
        List<byte[]> files() {
            TreeMap<Integer, byte[]> parts = new TreeMap<>();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher bm = ct == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (bm == null || !bm.find()) return new ArrayList<>();
            byte[] d = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = find(body, d, 0);
            while (pos >= 0) {
                int start = pos + d.length + 2, next = find(body, d, start);
                if (next < 0) break;
                int he = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                Matcher m = Pattern.compile("name=\"file(\\d+)\"").matcher(new String(body, start, Math.max(0, he - start), StandardCharsets.UTF_8));
                if (he > 0 && he < next && m.find()) parts.put(Integer.parseInt(m.group(1)), Arrays.copyOfRange(body, he + 4, next - 2));
                pos = next;
            }
            return new ArrayList<>(parts.values());
        }
    }

    static int find(byte[] a, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonElement load(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8).replace("{base}", BASE));
    }

    static String s(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? "" : v.getAsString(); }
    static long n(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? 0 : v.getAsLong(); }
    static double d(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? 0 : v.getAsDouble(); }

    static List<JsonObject> list(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (!value.isEmpty() && value.equals(s(e, key))) return e.getAsJsonObject();
        return null;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    static String token() { return new java.math.BigInteger(96, RND).toString(36); }
    static String digits(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(RND.nextInt(10)); return b.toString(); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static double money(double v) { return Math.round(v * 100) / 100.0; }

    /** A placeholder picture: a solid colour picked from the label, with the label written on it. */
    static byte[] image(String label, int w, int h, boolean jpg) throws IOException {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((label.hashCode() & 0xff) / 255f, 0.45f, 0.8f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(h * 2 / 3, 3 * w / 2 / Math.max(1, label.length())))));
        g.drawString(label, 6, h / 2 + g.getFont().getSize() / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, jpg ? "jpg" : "png", out);
        return out.toByteArray();
    }

    /** Serves a generated picture for any *.png / *.jpg path. */
    static Resp picture(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean jpg = !name.endsWith(".png");
        String label = name.replaceAll("\\.[A-Za-z]+$", "");
        byte[] b = files.get(path);
        if (b == null) files.put(path, b = label.startsWith("avatar") ? image(label, 120, 120, jpg) : image(label, 320, 180, jpg));
        return new Resp(200, jpg ? "image/jpeg" : "image/png", b);
    }
}
