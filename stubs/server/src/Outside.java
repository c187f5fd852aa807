// Stand-in for the outside hosts the code names (not served): LeTV SSO sign-in (Weibo's too), registration, captcha and password
// mail (sso.vendor.example, api.vendor.example, *.login.example), the WeChat sign-in through sso.letv.com and the
// WeChat token host, the LePay gateway (it answers unpaid), the China Weather API, and the image CDNs.
import com.google.gson.*;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.*;

public class Outside extends StubServer {
    /** failed sign-ins by login name; captcha answers by captchaId; WeChat token -> openid; LePay trades by token. */
    static final Map<String, Integer> fails = new HashMap<>();
    static final Map<String, String> captchas = new HashMap<>(), wxTokens = new HashMap<>();
    static final Set<String> usedCodes = new HashSet<>();
    static final Map<String, JsonObject> trades = new HashMap<>();
    static final Map<String, Fn> routes = new HashMap<>();

    static void init() {
        routes.put("sso.vendor.example/sdk/login", Outside::login);
        routes.put("sso.vendor.example/sdk/reg", Outside::register);
        routes.put("sso.vendor.example/sdk/getCaptcha", q -> Resp.text("text/plain", "https://sso.vendor.example/captcha/generate?v=" + System.nanoTime()));
        routes.put("sso.vendor.example/sdk/findPwd", q -> {
            JsonObject a = account(q.p("email").trim());
            return a == null || s(a, "email").isEmpty() ? sso("1004", "邮箱未注册") : o("errorCode", "0", "message", "重置密码邮件已发送至 " + s(a, "email"));
        });
        routes.put("api.weixin.qq.com/sns/oauth2/access_token", Outside::wxToken);
        routes.put("sso.letv.com/oauth/appssoweixin", Outside::wxLogin);
        routes.put("sso.vendor.example/oauth/appssosina", Outside::weiboLogin);
        routes.put("gateway.pay.vendor.example/gateway-app/api/androidapi", Outside::pay);
        routes.put("open.weather.com.cn/data/", Outside::weather);
    }

    static Resp serve(Req q) throws Exception {
        Fn f = routes.get(q.host + q.path);
        if (f != null) { Object r = f.call(q.form()); return r instanceof Resp ? (Resp) r : Resp.json(200, (JsonElement) r); }
        if (q.path.equals("/captcha/generate")) return captcha(q);
        if (q.path.matches(".*\\.(png|jpe?g)$")) return picture(q.path);
        if (q.path.startsWith("/user/") || q.path.startsWith("/oauth/")) return Resp.html(q.host + q.path, q.q.toString());
        return Resp.json(404, o("error", "no such path on " + q.host));
    }

    static JsonObject sso(String code, String msg) { return o("errorCode", code, "message", msg, "bean", null); }

    static JsonObject account(String name) {
        for (JsonObject a : list(Backend.accounts)) if (!name.isEmpty() && (name.equals(s(a, "loginname")) || name.equals(s(a, "email")) || name.equals(s(a, "mobile")))) return a;
        return null;
    }

    static Object login(Req q) {
        String name = q.p("loginname").trim(), pw = q.p("password");
        if (name.isEmpty() || pw.isEmpty()) return sso("1000", "参数错误");
        if (!Backend.cfg.getAsJsonArray("plats").contains(new JsonPrimitive(q.p("plat")))) return sso("1005", "非法请求");
        int failed = fails.getOrDefault(name, 0);
        if (failed >= Backend.cfg.get("loginFailLimit").getAsInt()) {
            String want = captchas.remove(q.p("captchaId"));
            if (want == null || !want.equalsIgnoreCase(q.p("verify").trim())) return sso("1035", "请输入正确的验证码");
        }
        JsonObject a = account(name);
        if (a == null || !pw.equals(s(a, "password"))) {
            fails.put(name, failed + 1);
            return sso("1002", "用户名或密码错误");
        }
        if (s(a, "shield").equals("true")) return sso("1003", "账号已被封禁");
        fails.remove(name);
        return signedIn(a);
    }

    static Object register(Req q) {
        String email = q.p("email").trim(), pw = q.p("password");
        if (email.isEmpty() || pw.isEmpty() || pw.length() < 6 || pw.length() > 16) return sso("1000", "参数错误");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return sso("1005", "邮箱格式错误");
        if (account(email) != null) return sso("1010", "邮箱已注册");
        String want = captchas.remove(q.p("captchaId"));
        if (want == null || !want.equalsIgnoreCase(q.p("verify").trim())) return sso("1023", "验证码错误");
        JsonObject a = newAccount(email.substring(0, email.indexOf('@')));
        a.addProperty("loginname", email);
        a.addProperty("email", email);
        a.addProperty("password", pw);
        return signedIn(a);
    }

    static JsonObject newAccount(String nick) {
        long uid = 10000;
        for (JsonObject a : list(Backend.accounts)) uid = Math.max(uid, Long.parseLong(s(a, "uid")));
        uid++;
        JsonObject a = o("uid", String.valueOf(uid), "nickname", find(Backend.accounts, "nickname", nick) == null ? nick : nick + uid,
                "gender", "", "mobile", "", "avatar", "");
        Backend.accounts.add(a);
        return a;
    }

    /** A good sign-in: a new SSO ticket that the backend's /api/oauth/ticket takes in exchange for an access token. */
    static JsonObject signedIn(JsonObject a) {
        String tk = token(), tv = token();
        Backend.tickets.put(tk, s(a, "uid"));
        return o("errorCode", "0", "message", "ok", "bean", o("uid", s(a, "uid"), "username", s(a, "loginname"), "nickname", s(a, "nickname"),
                "email", s(a, "email"), "mobile", s(a, "mobile"), "sso_tk", tk, "tv_token", tv), "sso_tk", tk, "tv_token", tv);
    }

    static Resp captcha(Req q) throws IOException {
        String id = token(), code = digits(4);
        captchas.put(id, code);
        outbox.put(id, code);
        q.ex.getResponseHeaders().add("Set-Cookie", "captchaId=" + id + "; Path=/");
        return new Resp(200, "image/png", image(code, 120, 48, false));
    }

    /** WeChat code -> token for the device's WeChat user (config weixinOpenid); a code works once. */
    static Object wxToken(Req q) {
        String code = q.p("code");
        if (code.isEmpty() || !usedCodes.add(code)) return o("errcode", 40163, "errmsg", "invalid or used code");
        String t = token(), openid = Backend.cfg.get("weixinOpenid").getAsString();
        wxTokens.put(t, openid);
        return o("access_token", t, "expires_in", 7200, "refresh_token", token(), "openid", openid, "scope", "snsapi_userinfo");
    }

    /** Signs in (or up, on first use) the LeTV account linked to a WeChat openid. */
    static Object wxLogin(Req q) {
        String openid = q.p("openid");
        if (openid.isEmpty() || !openid.equals(wxTokens.get(q.p("access_token")))) return sso("1002", "微信授权无效");
        return signedIn(linked("openid", openid, "微信用户"));
    }

    /** The account linked to a third-party id (key: its field), made on first use and named after the id's end. */
    static JsonObject linked(String key, String id, String nick) {
        JsonObject a = find(Backend.accounts, key, id);
        if (a == null) {
            a = newAccount(nick + id.substring(Math.max(0, id.length() - 4)));
            a.addProperty(key, id);
        }
        return a;
    }

    /** Signs in (or up, on first use) the LeTV account linked to the Weibo uid that the Weibo app answered with. */
    static Object weiboLogin(Req q) {
        String uid = q.p("uid");
        if (uid.isEmpty() || q.p("access_token").isEmpty()) return sso("1002", "微博授权无效");
        return signedIn(linked("weiboUid", uid, "微博用户"));
    }

    /** LePay: the cashier opens a trade for the signed-in user (with the cards of the account), which stays unpaid;
     *  every paying or card service is refused. */
    static Object pay(Req q) {
        String svc = q.p("d_service");
        if (svc.equals("lepay.app.api.show.cashier")) {
            JsonObject t = new JsonObject(), a = find(Backend.accounts, "uid", Objects.toString(Backend.tokens.get(q.p("letv_user_access_token")), ""));
            if (a == null) return o("status", "fail", "message", "invalid letv_user_access_token");
            for (String[] p : q.pairs) if (!p[0].startsWith("d_")) t.addProperty(p[0], p[1]);
            JsonArray cards = new JsonArray();
            if (a.has("cards")) for (JsonElement c : a.getAsJsonArray("cards")) cards.add(o("creditcard_token", md5(s(a, "uid") + s(c, "card_no")), "bank_name", s(c, "bank_name")));
            t.add("cards", cards);
            String tok = token();
            t.addProperty("access_token", tok);
            t.addProperty("pay_status", "unpaid");
            trades.put(tok, t);
            return o("status", "success", "message", "", "data", t);
        }
        JsonObject t = trades.get(q.p("access_token"));
        if (svc.equals("lepay.app.api.query.order") && t != null)
            return o("status", "success", "message", "", "data", o("access_token", s(t, "access_token"), "pay_status", s(t, "pay_status")));
        return o("status", "fail", "message", t == null ? "no such trade" : "payment is not available (" + svc + ")");
    }

    static Object weather(Req q) {
        JsonObject w = Backend.cfg.getAsJsonObject("weather").getAsJsonObject(q.p("areaid"));
        if (w == null) return Resp.json(404, o("error", "unknown areaid"));
        JsonArray days = new JsonArray();
        for (JsonElement d : w.getAsJsonArray("f")) {
            JsonObject day = new JsonObject();
            for (int i = 0; i < d.getAsJsonArray().size(); i++) day.add("f" + (char) ('a' + i), d.getAsJsonArray().get(i));
            days.add(day);
        }
        String date = q.p("date").isEmpty() ? new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) : q.p("date");
        return o("c", w.get("c"), "f", o("f0", date, "f1", days));
    }
}
