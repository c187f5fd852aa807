// Stand-in for the app's own backend (not served): the APIs behind the URL resources of res/values/model_urls.xml,
// the files and web pages their answers point at.
import com.google.gson.*;

import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.*;

/**
 * Serves the app's API and file host from JSON fixtures held in static fields, so init must run
 * before serve, since signOk and every handler read them. Init loads config, resorts, products,
 * orders, news, accounts and comments, builds a small MP4 and one zipped APK per configured
 * release, and registers each API path in routes with an envelope name and a handler. Serve tries
 * uploaded and static files, images, HTML pages and two /dev helpers first, then the routed APIs:
 * it checks the request sign, calls the handler and wraps its result, or an Err's code and
 * message, in that route's envelope. Handlers share and change the in-memory lists, collections
 * and the token, ticket and SMS maps, so state lasts only while the process runs. List answers go
 * through page, which uses pageIndex and pageSize and falls back to 20 rows when the size is zero
 * or negative.
 */
public class Backend extends StubServer {
    static JsonObject cfg;
    static JsonArray cities, resorts, products, news, accounts, orders, refunds, comments;
    static JsonObject collections;
    /** access_token -> uid (issued by /api/oauth/ticket), sso ticket -> uid (issued by the SSO login), "uid/phone" -> SMS code. */
    static final Map<String, String> tokens = new HashMap<>(), tickets = new HashMap<>(), sms = new HashMap<>();
    /** path -> {envelope, handler}; envelopes: data = {code,msg,data}, merge = {code,msg,...}, ret = {ret,info}, raw. */
    static final Map<String, Object[]> routes = new HashMap<>();

    static void on(String env, String path, Fn f) { routes.put(path, new Object[]{env, f}); }

    static void init() throws Exception {
        cfg = load("config.json").getAsJsonObject();
        JsonObject r = load("resorts.json").getAsJsonObject(), p = load("products.json").getAsJsonObject(), od = load("orders.json").getAsJsonObject();
        cities = r.getAsJsonArray("cities"); resorts = r.getAsJsonArray("resorts");
        products = p.getAsJsonArray("products"); collections = p.getAsJsonObject("collections");
        orders = od.getAsJsonArray("orders"); refunds = od.getAsJsonArray("refunds");
        news = load("news.json").getAsJsonArray(); accounts = load("accounts.json").getAsJsonArray(); comments = load("comments.json").getAsJsonArray();
        files.put("/files/home.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        for (JsonElement rel : cfg.getAsJsonArray("releases")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("assets/version.txt"));
                z.write((s(rel, "versionCode") + " " + s(rel, "versionName")).getBytes("UTF-8"));
            }
            files.put("/files/outdoor-" + s(rel, "versionName") + ".apk", b.toByteArray());
        }

        on("data", "/api/cities", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : cities) a.add(o("id", n(c, "id"), "name", s(c, "name"), "cnt", list(resorts).stream().filter(x -> n(c, "id") == 0 || n(x, "cityId") == n(c, "id")).count()));
            return a;
        });
        on("data", "/api/snowpacks", q -> {
            int loc = q.i("location", 0), by = q.i("orderBy", 0), ticket = q.i("hasTicket", 0);
            List<JsonObject> l = list(resorts).stream().filter(x -> (loc == 0 || n(x, "cityId") == loc) && (ticket != 1 || !s(x, "price").isEmpty())).collect(Collectors.toList());
            if (by == 2) l.sort(Comparator.comparingDouble(x -> s(x, "price").isEmpty() ? Double.MAX_VALUE : d(x, "price")));
            if (by == 3) l.sort(Comparator.comparingDouble(x -> -d(x, "score")));
            return page(l.stream().map(x -> o("id", n(x, "id"), "title", s(x, "title"), "location", s(x, "location"), "imageUrl", resortImg(x),
                    "price", s(x, "price"), "star", d(x, "star"), "score", d(x, "score"), "detailUrl", resortUrl(x))).collect(Collectors.toList()), q);
        });
        on("data", "/api/search", q -> {
            String k = q.p("keyword").trim().toLowerCase();
            return page(list(resorts).stream().filter(x -> (s(x, "title") + " " + s(x, "location")).toLowerCase().contains(k))
                    .map(x -> o("id", n(x, "id"), "title", s(x, "title"), "image", resortImg(x), "address", s(x, "location"), "price", s(x, "price"), "detailUrl", resortUrl(x)))
                    .collect(Collectors.toList()), q);
        });
        on("data", "/api/news", q -> page(list(news).stream().sorted(Comparator.comparingLong(x -> -n(x, "pubTime")))
                .map(x -> o("title", s(x, "title"), "pubTime", n(x, "pubTime"), "description", s(x, "description"),
                        "leftImg", BASE + "/img/news" + s(x, "id") + ".jpg", "action", BASE + "/page/news?id=" + s(x, "id")))
                .collect(Collectors.toList()), q));
        on("merge", "/api/banner", q -> {
            JsonObject pos = new JsonObject(), b = cfg.getAsJsonObject("banners");
            for (String name : q.need("positions").split(",")) if (b.has(name)) {
                JsonArray data = new JsonArray();
                for (JsonElement id : b.getAsJsonObject(name).getAsJsonArray("resorts")) {
                    JsonObject x = find(resorts, "id", id.getAsString());
                    data.add(o("imgUrl", resortImg(x), "href", resortUrl(x)));
                }
                pos.add(name, o("version", n(b.get(name), "version"), "data", data));
            }
            return o("position", pos);
        });
        on("data", "/api/products/home", q -> page(list(products).stream().filter(x -> q.p("category").isEmpty() || q.p("category").equals(s(x, "category")))
                .map(Backend::product).collect(Collectors.toList()), q));
        on("data", "/api/collections", q -> {
            JsonArray ids = collections.getAsJsonArray(q.need("userId"));
            List<JsonObject> l = new ArrayList<>();
            if (ids != null) for (JsonElement id : ids) { JsonObject x = product(find(products, "id", id.getAsString())); x.addProperty("collection", true); l.add(x); }
            return page(l, q);
        });
        on("data", "/api/collections/update", q -> {
            String user = q.need("userId"), id = q.need("productId");
            int op = q.i("operation", 0);
            if (find(products, "id", id) == null) throw new Err(404, "no such product");
            if (!collections.has(user)) collections.add(user, new JsonArray());
            JsonArray ids = collections.getAsJsonArray(user);
            JsonElement e = new JsonPrimitive(Integer.parseInt(id));
            if (op == 1) { if (!ids.contains(e)) ids.add(e); }
            else if (op == 2) { if (!ids.remove(e)) throw new Err(404, "not in the collection"); }
            else throw new Err(400, "bad operation");
            return null;
        });
        on("data", "/api/orders", q -> {
            String user = q.need("userId");
            return page(list(orders).stream().filter(x -> s(x, "userId").equals(user)).sorted(Comparator.comparingLong(x -> -n(x, "orderTime")))
                    .map(Backend::order).collect(Collectors.toList()), q);
        });
        on("data", "/api/order/info", q -> { JsonObject x = userOrder(q); return x == null ? null : order(x); });
        on("data", "/api/refund/info", q -> {
            JsonObject x = userOrder(q);
            if (x == null) return null;
            double fee = money(d(x, "amount") * cfg.get("refundFeeRate").getAsDouble());
            return o("orderNo", s(x, "orderNo"), "fee", fee, "money", money(d(x, "amount") - fee));
        });
        on("data", "/api/refund/apply", q -> {
            JsonObject x = userOrder(q);
            int reason = q.i("reason", 0);
            if (x == null) throw new Err(404, "no such order");
            if (reason < 1 || reason >= cfg.getAsJsonArray("refundReasons").size()) throw new Err(400, "bad reason");
            if (n(x, "cancelable") != 1) throw new Err(400, "this order cannot be refunded");
            refunds.add(o("orderNo", s(x, "orderNo"), "reason", reason, "applyTime", now(), "handleTime", 0, "payWayTime", 0, "completeTime", 0));
            x.addProperty("status", 220);
            x.addProperty("cancelable", 0);
            return progress(x);
        });
        on("data", "/api/refund/progress", q -> {
            JsonObject x = userOrder(q);
            if (x == null || find(refunds, "orderNo", s(x, "orderNo")) == null) throw new Err(404, "no refund for this order");
            return progress(x);
        });
        on("data", "/api/comment/publish", q -> {
            JsonObject x = userOrder(q), user = find(accounts, "uid", q.p("userId"));
            String content = q.need("content").trim();
            double score;
            try { score = Double.parseDouble(q.need("score")); } catch (NumberFormatException e) { throw new Err(400, "bad score"); }
            if (x == null) throw new Err(404, "no such order");
            if (n(x, "status") != 10) throw new Err(400, "this order cannot be commented");
            if (score <= 0 || score > 5) throw new Err(400, "bad score");
            JsonArray pics = new JsonArray();
            for (byte[] f : q.files()) pics.add(upload(f));
            JsonObject pr = find(products, "id", s(x, "productId"));
            comments.add(o("id", comments.size() + 1, "resortId", n(pr, "resortId"), "productId", n(pr, "id"),
                    "userName", user == null ? q.p("userId") : s(user, "nickname"), "avatar", user == null ? "" : s(user, "avatar").split(",")[0],
                    "score", score, "content", content, "pics", pics, "time", now()));
            x.addProperty("status", 20);
            x.addProperty("star", score);
            x.addProperty("score", score);
            return null;
        });
        on("data", "/api/comments", q -> {
            String resort = q.p("resortId"), product = q.p("productId");
            int withPic = q.i("withPic", 0);
            return page(list(comments).stream().filter(c -> (resort.isEmpty() || resort.equals("0") || resort.equals(s(c, "resortId")))
                            && (product.isEmpty() || product.equals("0") || product.equals(s(c, "productId")))
                            && (withPic != 1 || c.getAsJsonArray("pics").size() > 0))
                    .sorted(Comparator.comparingLong(c -> -n(c, "time"))).collect(Collectors.toList()), q);
        });
        on("data", "/api/home/version", q -> o("main", n(cfg.getAsJsonObject("home").get("MAIN"), "version"), "ad", n(cfg.getAsJsonObject("home").get("AD"), "version")));
        on("data", "/api/home/detail", q -> {
            JsonArray a = new JsonArray();
            for (String name : q.need("positions").split(",")) for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject("home").entrySet()) {
                if (!e.getKey().equalsIgnoreCase(name.trim())) continue;
                JsonObject h = e.getValue().getAsJsonObject();
                JsonArray items = h.has("data") ? h.getAsJsonArray("data").deepCopy() : new JsonArray();
                if (h.has("resorts")) for (JsonElement id : h.getAsJsonArray("resorts")) {
                    JsonObject x = find(resorts, "id", id.getAsString());
                    items.add(o("type", "JPG", "url", resortImg(x), "action", resortUrl(x)));
                }
                a.add(o("position", e.getKey(), "version", n(h, "version"), "data", items));
            }
            return a;
        });
        on("data", "/api/app/version", q -> {
            int client = q.i("clientVersion", 0);
            String channel = q.p("channelId");
            JsonObject best = null;
            boolean force = false;
            for (JsonObject rel : list(cfg.getAsJsonArray("releases"))) {
                if (n(rel, "versionCode") <= client || !(s(rel, "channels").equals("*") || Arrays.asList(s(rel, "channels").split(",")).contains(channel))) continue;
                force |= n(rel, "force") == 1;
                if (best == null || n(rel, "versionCode") > n(best, "versionCode")) best = rel;
            }
            return best == null ? null : o("versionCode", n(best, "versionCode"), "versionName", s(best, "versionName"), "updateDesc", s(best, "updateDesc"),
                    "forceUpdate", force ? 1 : 0, "downloadUrl", BASE + "/files/outdoor-" + s(best, "versionName") + ".apk");
        });

        on("raw", "/api/oauth/ticket", q -> {
            String uid = tickets.get(q.need("tk"));
            if (uid == null) throw new Err(401, "unknown ticket");
            String t = token();
            tokens.put(t, uid);
            return o("access_token", t, "uid", uid);
        });
        on("ret", "/api/user/info", q -> {
            JsonObject a = find(accounts, "uid", q.need("uid"));
            if (a == null) throw new Err(17, "no such user");
            if (!s(a, "uid").equals(tokens.get(q.need("access_token")))) throw new Err(401, "bad access_token");
            return o("uid", s(a, "uid"), "nickname", s(a, "nickname"), "avatar", s(a, "avatar"), "gender", s(a, "gender"), "mobile", s(a, "mobile"));
        });
        on("ret", "/api/user/head", q -> {
            JsonObject a = account(q);
            List<byte[]> f = q.files();
            if (f.isEmpty()) throw new Err(400, "no picture");
            String url = upload(f.get(0));
            a.addProperty("avatar", url + "," + url);
            return null;
        });
        on("ret", "/api/user/name", q -> {
            JsonObject a = account(q), other = find(accounts, "nickname", q.need("nickname").trim());
            if (other != null && other != a) throw new Err(109, "nickname taken");
            a.addProperty("nickname", q.p("nickname").trim());
            return null;
        });
        on("ret", "/api/user/send_code", q -> {
            JsonObject a = account(q);
            String phone = q.need("target");
            if (!phone.matches("1\\d{10}")) throw new Err(400, "bad phone number");
            String code = digits(6);
            sms.put(s(a, "uid") + "/" + phone, code);
            outbox.put(phone, code);
            return null;
        });
        on("ret", "/api/user/bind_phone", q -> {
            JsonObject a = account(q), other = find(accounts, "mobile", q.need("target"));
            String phone = q.p("target");
            if (other != null && other != a) throw new Err(108, "phone bound to another account");
            if (!q.need("code").equals(sms.get(s(a, "uid") + "/" + phone))) throw new Err(107, "wrong code");
            sms.remove(s(a, "uid") + "/" + phone);
            a.addProperty("mobile", phone.equals(s(a, "mobile")) ? "" : phone);
            return null;
        });
        on("ret", "/api/user/reg_phone", q -> {
            JsonObject a = account(q);
            if (!q.need("target").equals(s(a, "mobile")) || !q.need("code").equals(sms.remove(s(a, "uid") + "/" + q.p("target")))) throw new Err(107, "wrong code");
            return null;
        });
    }

    static Resp serve(Req q) throws Exception {
        String path = q.path;
        if (path.startsWith("/upload/") || path.startsWith("/files/")) {
            if (path.endsWith(".apk") && !signOk(q)) return Resp.json(401, o("code", 401, "msg", "invalid sign"));
            byte[] b = files.get(path);
            return b == null ? Resp.json(404, o("code", 404, "msg", "no such file"))
                    : new Resp(200, path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : path.endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        if (path.startsWith("/img/")) return picture(path);
        if (path.startsWith("/page/")) return page(q);
        if (path.equals("/dev/order")) { // a copy of order `from` for tests that use one up (refund, comment); other query fields override
            JsonObject x = find(orders, "orderNo", q.p("from"));
            if (x == null) return Resp.json(404, o("code", 404, "msg", "no such order"));
            x = x.deepCopy();
            for (String[] p : q.pairs) if (!p[0].equals("from")) x.add(p[0], p[0].equals("userId") ? new JsonPrimitive(p[1]) : JsonParser.parseString(p[1]));
            x.addProperty("orderNo", "T" + (orders.size() + 1) + digits(6));
            x.addProperty("orderTime", now());
            orders.add(x);
            return Resp.json(200, o("code", 0, "data", x));
        }
        if (path.equals("/dev/outbox")) {
            String code = outbox.get(q.p("to"));
            return Resp.json(code == null ? 404 : 200, o("code", code == null ? 404 : 0, "data", code));
        }
        Object[] rt = routes.get(path);
        if (rt == null) return Resp.json(404, o("code", 404, "msg", "no such api"));
        String env = (String) rt[0];
        try {
            if (!signOk(q)) throw new Err(401, "invalid sign");
            Object d = ((Fn) rt[1]).call(q);
            JsonElement data = d instanceof JsonElement ? (JsonElement) d : JsonNull.INSTANCE;
            switch (env) {
                case "data": return Resp.json(200, o("code", 0, "msg", "ok", "data", data));
                case "merge": JsonObject m = o("code", 0, "msg", "ok"); data.getAsJsonObject().entrySet().forEach(e -> m.add(e.getKey(), e.getValue())); return Resp.json(200, m);
                case "ret": return Resp.json(200, data.isJsonNull() ? o("ret", 0) : o("ret", 0, "info", data));
                default: return Resp.json(200, data);
            }
        } catch (Err e) {
            System.out.println("refused " + path + ": " + e.code + " " + e.getMessage());
            switch (env) {
                case "ret": return Resp.json(200, o("ret", e.code, "msg", e.getMessage()));
                case "raw": return Resp.json(e.code, o("error", e.getMessage()));
                default: return Resp.json(200, o("code", e.code, "msg", e.getMessage(), "data", null));
            }
        }
    }

    /** The sign: the values sorted by name (case-blind, stable) between key chars 0,2,4 and n-2,n-4,n-6, MD5 in hex. */
    static boolean signOk(Req q) {
        List<String[]> ps = new ArrayList<>();
        String sign = null;
        for (String[] p : q.pairs) if (p[0].equals("sign")) sign = p[1]; else ps.add(p);
        ps.sort((a, b) -> a[0].equals(b[0]) ? 0 : a[0].compareToIgnoreCase(b[0]));
        String k = cfg.get("appKey").getAsString();
        int n = k.length();
        StringBuilder b = new StringBuilder().append(k.charAt(0)).append(k.charAt(2)).append(k.charAt(4));
        for (String[] p : ps) b.append(p[1]);
        b.append(k.charAt(n - 2)).append(k.charAt(n - 4)).append(k.charAt(n - 6));
        return sign != null && md5(b.toString()).equalsIgnoreCase(sign);
    }

    static JsonArray page(List<JsonObject> rows, Req q) throws Err {
        int index = Math.max(0, q.i("pageIndex", 0)), size = q.i("pageSize", 20);
        if (size <= 0) size = 20;
        JsonArray a = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) a.add(rows.get(i));
        return a;
    }

    static String resortImg(JsonObject x) { return BASE + "/img/resort" + s(x, "id") + ".jpg"; }
    static String resortUrl(JsonObject x) { return BASE + "/page/resort/detail?id=" + s(x, "id"); }

    static JsonObject product(JsonObject x) {
        return o("id", n(x, "id"), "title", s(x, "title"), "coverUrl", BASE + "/img/product" + s(x, "id") + ".jpg", "remarks", s(x, "remarks"),
                "url", BASE + "/page/product/detail?id=" + s(x, "id"), "price", d(x, "price"), "stars", d(x, "stars"), "stock", n(x, "stock"));
    }

    /** The stored order joined with its product and resort, as the Order bean reads it. */
    static JsonObject order(JsonObject x) {
        JsonObject v = x.deepCopy(), p = find(products, "id", s(x, "productId")), r = find(resorts, "id", s(p, "resortId"));
        v.remove("userId");
        String no = s(x, "orderNo");
        for (Object[] kv : new Object[][]{{"productName", s(p, "title")}, {"subTitle", s(p, "remarks")}, {"productLogo", BASE + "/img/product" + s(p, "id") + ".jpg"},
                {"productUrl", BASE + "/page/product/detail?id=" + s(p, "id")}, {"resortId", n(r, "id")}, {"resortName", s(r, "title")},
                {"address", s(r, "location")}, {"location", s(r, "location")}, {"resortPhone", s(r, "phone")}, {"navUrl", BASE + "/page/nav?resortId=" + s(r, "id")},
                {"payUrl", BASE + "/page/cashierPay.htm?orderNo=" + no}, {"statusDesc", s(cfg.get("statusDesc"), s(x, "status"))},
                {"expired", n(x, "expireTime") > 0 && n(x, "expireTime") < now() ? 1 : 0}})
            v.add((String) kv[0], G.toJsonTree(kv[1]));
        return v;
    }

    static JsonObject userOrder(Req q) throws Err {
        JsonObject x = find(orders, "orderNo", q.need("orderNo"));
        return x != null && s(x, "userId").equals(q.need("userId")) ? x : null;
    }

    static JsonObject progress(JsonObject x) {
        JsonObject r = find(refunds, "orderNo", s(x, "orderNo")).deepCopy();
        double fee = money(d(x, "amount") * cfg.get("refundFeeRate").getAsDouble());
        r.addProperty("reason", cfg.getAsJsonArray("refundReasons").get((int) n(r, "reason")).getAsString());
        r.addProperty("fee", fee);
        r.addProperty("money", money(d(x, "amount") - fee));
        return r;
    }

    /** The account whose access_token the request carries (401 otherwise). */
    static JsonObject account(Req q) throws Err {
        JsonObject a = find(accounts, "uid", Objects.toString(tokens.get(q.need("access_token")), ""));
        if (a == null) throw new Err(401, "bad access_token");
        return a;
    }

    static String upload(byte[] b) {
        String path = "/upload/" + (files.size() + 1) + (b.length > 1 && b[0] == (byte) 0x89 && b[1] == 'P' ? ".png" : ".jpg");
        files.put(path, b);
        return BASE + path;
    }

    static Resp page(Req q) {
        String p = q.path;
        JsonObject x;
        if (p.equals("/page/resort/detail") && (x = find(resorts, "id", q.p("id"))) != null)
            return Resp.html(s(x, "title"), s(x, "location") + " · " + (s(x, "price").isEmpty() ? "暂无门票" : "¥" + s(x, "price")) + " · " + s(x, "score"));
        if (p.equals("/page/product/detail") && (x = find(products, "id", q.p("id"))) != null)
            return Resp.html(s(x, "title"), s(x, "remarks") + " · ¥" + s(x, "price"));
        if (p.equals("/page/news") && (x = find(news, "id", q.p("id"))) != null) return Resp.html(s(x, "title"), s(x, "description"));
        if (p.equals("/page/nav") && (x = find(resorts, "id", q.p("resortId"))) != null) return Resp.html(s(x, "title"), s(x, "location"));
        if (p.equals("/page/cashierPay.htm") && (x = find(orders, "orderNo", q.p("orderNo"))) != null)
            return Resp.html("订单 " + s(x, "orderNo"), "应付 ¥" + s(x, "amount") + " · " + s(cfg.get("statusDesc"), s(x, "status")));
        Resp r = Resp.html("页面不存在", p);
        r.status = p.equals("/page/not_found") ? 200 : 404;
        return r;
    }
}
