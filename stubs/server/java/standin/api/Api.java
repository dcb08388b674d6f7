/*
 * Stand-in for the app's API backend: the in-memory store and the interpreter of its one table,
 * routes.txt (path -> steps over the store -> reply shape; view lines map each kind's fields).
 * Not the real service. seed.json fills the store at start. See ApiServer.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The store (kind -> records, each with a string id) and the routes that read and fill it. */
final class Api {
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<String[]>> views = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A request as the steps see it. */
    private static final class Ctx {
        Map<String, List<String>> params;
        JsonObject me;
        String nav = "";
        String since = ""; // counts take only the records made since then (a ranking's period)
    }

    /** A step's outcome: records of a kind (a page of them when listed), or a ready object. */
    private static final class Res {
        String kind;
        List<JsonObject> rows = new ArrayList<>();
        boolean list;
        int count, page = 1, size = 20;
        JsonElement value;
    }

    /** A failed step: its status (0 failure, -1 not logged in) and message. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg, null, false, false);
            this.status = status;
        }
    }

    private static final class Step {
        String verb, kind = "", view, as, order = "-id", guard, since;
        boolean side;
        int limit;
        List<String[]> where = new ArrayList<>(), to = new ArrayList<>();
    }

    private static final class Route {
        String[] path;
        Map<String, String> query = new HashMap<>();
        List<Step> steps = new ArrayList<>();
        String shape = "";
    }

    Api() {
        try (InputStream table = Api.class.getResourceAsStream("routes.txt");
             InputStream seed = Api.class.getResourceAsStream("seed.json")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(table, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] words = line.split("\\s+");
                if (words[0].equals("view")) {
                    List<String[]> fields = views.computeIfAbsent(words[1], k -> new ArrayList<>());
                    for (int i = 2; i < words.length; i++) fields.add(words[i].contains("=") ? words[i].split("=", 2) : new String[] {"", words[i]});
                } else {
                    for (String path : words[0].split(",")) routes.add(route(path, line.substring(words[0].length()).trim()));
                }
            }
            JsonObject data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String kind : data.keySet()) {
                for (JsonElement e : data.getAsJsonArray(kind)) insert(kind, e.getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in: bad routes.txt or seed.json", e);
        }
    }

    private Route route(String path, String rest) {
        Route r = new Route();
        int q = path.indexOf('?');
        if (q > 0) {
            for (String kv : path.substring(q + 1).split("&")) r.query.put(kv.split("=")[0], kv.split("=")[1]);
            path = path.substring(0, q);
        }
        r.path = path.split("/");
        int arrow = rest.indexOf("=>");
        if (arrow >= 0) {
            r.shape = rest.substring(arrow + 2).trim();
            rest = rest.substring(0, arrow);
        }
        for (String text : rest.split(";")) {
            String[] w = text.trim().split("\\s+");
            Step s = new Step();
            s.side = w[0].startsWith("+");
            s.verb = w[0].replace("+", "");
            String mode = "";
            for (int i = 1; i < w.length; i++) {
                switch (w[i]) {
                    case "where": case "to": mode = w[i]; break;
                    case "as": s.as = w[++i]; break;
                    case "order": s.order = w[++i]; break;
                    case "limit": s.limit = Integer.parseInt(w[++i]); break;
                    case "if": s.guard = w[++i]; break;
                    case "since": s.since = w[++i]; break;
                    default:
                        if (mode.isEmpty()) {
                            s.kind = w[i].split("@")[0];
                            s.view = w[i].contains("@") ? w[i].split("@")[1] : s.kind;
                        }
                        else (mode.equals("where") ? s.where : s.to).add(cond(w[i]));
                }
            }
            r.steps.add(s);
        }
        return r;
    }

    /** Splits "field OP expr" at its first operator: = ?= != ~ or < (a join: f<kind.a.b=expr). */
    private static String[] cond(String c) {
        for (int i = 1; i < c.length(); i++) {
            char ch = c.charAt(i);
            if (ch == '<') {
                int eq = c.indexOf('=', i);
                return new String[] {c.substring(0, i), "<", c.substring(eq + 1), c.substring(i + 1, eq)};
            }
            if (ch == '~') return new String[] {c.substring(0, i), "~", c.substring(i + 1)};
            if (ch == '>') return new String[] {c.substring(0, i), ">", c.substring(i + 1)};
            if (ch == '=') {
                char before = c.charAt(i - 1);
                if (before == '?' || before == '!') return new String[] {c.substring(0, i - 1), before + "=", c.substring(i + 1)};
                return new String[] {c.substring(0, i), "=", c.substring(i + 1)};
            }
        }
        return new String[] {c, "=", ""};
    }

    // ---- store ----

    JsonObject insert(String kind, JsonObject r) {
        int next = ids.getOrDefault(kind, 1);
        if (!r.has("id")) r.addProperty("id", String.valueOf(next));
        ids.put(kind, Math.max(next, num(str(r, "id")) + 1));
        if (!r.has("create_time")) r.addProperty("create_time", now());
        db.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
        return r;
    }

    private List<JsonObject> all(String kind) {
        return db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject byId(String kind, String id) {
        for (JsonObject r : all(kind)) if (str(r, "id").equals(id)) return r;
        return null;
    }

    static String str(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---- requests ----

    static void form(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String param(Ctx c, String name) {
        List<String> v = c.params.get(name);
        if (v == null) v = c.params.get(name + "[]");
        if (v == null) {
            List<String> indexed = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : c.params.entrySet()) {
                if (e.getKey().matches(java.util.regex.Pattern.quote(name) + "\\[\\d+\\]")) indexed.addAll(e.getValue());
            }
            if (!indexed.isEmpty()) v = indexed;
        }
        return v == null ? "" : String.join(",", v);
    }

    /** Answers one request with the JSON text of the first route that matches its path. */
    String handle(String path, Map<String, List<String>> params, Map<String, String> headers,
                  Map<String, byte[]> uploads, String base) {
        Ctx c = new Ctx();
        c.params = params;
        String token = first(param(c, "access-token"), param(c, "access_token"), param(c, "token"),
                headers.getOrDefault("access-token", ""), headers.getOrDefault("authorization", "").replace("Bearer ", ""));
        c.me = byId("user", tokens.getOrDefault(token, ""));
        if (c.me == null && path.startsWith("/aos")) {
            // The older generations name the signed-in user in each call instead of a token.
            c.me = byId("user", first(param(c, "session_uid"), param(c, "session_id")));
        }
        for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
            JsonObject up = new JsonObject();
            up.addProperty("uid", c.me == null ? "" : str(c.me, "id"));
            try { // an image's size, read from the file itself
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(f.getValue()));
                if (img != null) {
                    up.addProperty("width", img.getWidth());
                    up.addProperty("height", img.getHeight());
                }
            } catch (java.io.IOException e) {
                // not an image: no size
            }
            insert("upload", up);
            up.addProperty("url", base + str(up, "id"));
            files.put(java.net.URI.create(str(up, "url")).getPath(), f.getValue());
            params.put(f.getKey(), new ArrayList<>(List.of(str(up, "id"))));
        }
        Route route = match(path, c);
        if (route == null) return envelope(1, "ok", JsonNull.INSTANCE).toString();
        try {
            JsonObject composite = new JsonObject();
            Res result = null;
            for (Step s : route.steps) {
                try {
                    if (s.guard != null && !guard(s.guard, c)) continue;
                    Res r = run(s, c);
                    if (s.as != null) {
                        // "as a.b" nests; "as k:page" gives the page object; a list k_list adds k_total.
                        String[] key = s.as.split(":")[0].split("\\.");
                        JsonObject into = composite;
                        for (int i = 0; i < key.length - 1; i++) {
                            if (!into.has(key[i])) into.add(key[i], new JsonObject());
                            into = into.getAsJsonObject(key[i]);
                        }
                        into.add(key[key.length - 1], s.as.endsWith(":page") ? page(r, render(r, c), "") : render(r, c));
                        if (r.list) {
                            into.addProperty(key[key.length - 1].replace("_list", "") + "_total", r.count);
                            composite.addProperty("page", r.page);
                            composite.addProperty("len", r.rows.size());
                        }
                    } else if (!s.side) {
                        result = r;
                    }
                } catch (Fail f) {
                    if (!s.side) throw f;
                }
            }
            if (composite.size() > 0) {
                // Named results go beside the main object's fields, or make the reply alone.
                JsonElement main = result == null ? null : render(result, c);
                if (main != null && main.isJsonObject()) composite.entrySet().forEach(e -> main.getAsJsonObject().add(e.getKey(), e.getValue()));
                result = new Res();
                result.value = main != null && main.isJsonObject() ? main : composite;
            }
            if (route.shape.equals("oldarr")) return render(result, c).toString();
            return shape(route.shape, result, c).toString();
        } catch (Fail f) {
            return envelope(f.status, f.getMessage(), JsonNull.INSTANCE).toString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(0, "stand-in error: " + e, JsonNull.INSTANCE).toString();
        }
    }

    /** The first route for the path: lines without '*' first; @nav is the segment after /aos or /aos2. */
    private Route match(String path, Ctx c) {
        String[] parts = path.split("/");
        for (boolean wild : new boolean[] {false, true}) {
            for (Route r : routes) {
                if (r.path.length != parts.length || Arrays.asList(r.path).contains("*") != wild) continue;
                boolean ok = true;
                for (int i = 0; i < parts.length && ok; i++) ok = r.path[i].equals("*") || r.path[i].equals(parts[i]);
                for (Map.Entry<String, String> q : r.query.entrySet()) {
                    ok &= q.getValue().equals("*") ? !param(c, q.getKey()).isEmpty() : q.getValue().equals(param(c, q.getKey()));
                }
                if (ok) {
                    c.nav = parts.length > 3 ? parts[2].replace("skins", "skin") : "";
                    return r;
                }
            }
        }
        return null;
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    /** $param, @me, @now, @nav, kind.field($param) or a literal; alternatives split by '|'. */
    private String ev(String expr, Ctx c) {
        java.util.regex.Matcher lookup = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(expr);
        if (lookup.matches()) return str(byId(lookup.group(1), ev(lookup.group(3), c)), lookup.group(2));
        for (String alt : expr.split("\\|")) {
            String v = alt.startsWith("$") ? param(c, alt.substring(1))
                    : alt.equals("@me") ? str(c.me, "id")
                    : alt.equals("@now") ? now()
                    : alt.equals("@nav") ? c.nav
                    : alt.replace("'", "");
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    private boolean guard(String g, Ctx c) {
        String[] p = cond(g);
        boolean eq = ev(p[0], c).equals(ev(p[2], c));
        return p[1].equals("!=") != eq;
    }

    private boolean test(JsonObject r, String[] cd, Ctx c) {
        String v = ev(cd[2], c);
        switch (cd[1]) {
            case "?=":
                // id 0 is how the lists ask for "all" (no category, no tag)
                return v.isEmpty() || v.equals("0") || str(r, cd[0]).equals(v);
            case "!=":
                return !str(r, cd[0]).equals(v);
            case "~":
                if (v.isEmpty() || v.equals("0")) return true;
                for (String f : cd[0].split("\\|")) {
                    String have = str(r, f);
                    for (String one : v.split(",")) if (has(r, f, one)) return true;
                    if (!v.matches("[\\d,]+") && have.toLowerCase(Locale.ROOT).contains(v.toLowerCase(Locale.ROOT))) return true;
                }
                return false;
            case ">":
                // numbers only: a non-numeric value (an anchor the store never gave) matches nothing
                return v.matches("\\d+") && str(r, cd[0]).matches("\\d+") && Long.parseLong(str(r, cd[0])) > Long.parseLong(v);
            case "<": {
                String[] j = cd[3].split("\\.");
                Set<String> in = new HashSet<>();
                for (JsonObject o : all(j[0])) {
                    for (String b : j[2].split("\\|")) if (str(o, b).equals(v)) in.addAll(Arrays.asList(str(o, j[1]).split(",")));
                }
                for (String have : str(r, cd[0]).split(",")) if (in.contains(have)) return true;
                return false;
            }
            default:
                return str(r, cd[0]).equals(v);
        }
    }

    private List<JsonObject> select(Step s, Ctx c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(s.kind)) {
            boolean ok = true;
            for (String[] cd : s.where) ok = ok && test(r, cd, c);
            if (ok) out.add(r);
        }
        Comparator<JsonObject> order = null;
        for (String f : s.order.split(",")) {
            boolean desc = f.startsWith("-");
            String field = f.replaceAll("^[-+]", "");
            Comparator<JsonObject> by = Comparator.comparing(
                    (JsonObject r) -> field.startsWith("#") ? count(field.substring(1), r, c) : str(r, field),
                    (a, b) -> a.matches("-?\\d+") && b.matches("-?\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));
            if (desc) by = by.reversed();
            order = order == null ? by : order.thenComparing(by);
        }
        out.sort(order);
        return out;
    }

    private String count(String spec, JsonObject r, Ctx c) {
        String[] k = spec.split("\\.");
        int n = 0;
        for (JsonObject o : all(k[0])) if (has(o, k[1], str(r, "id")) && str(o, "create_time").compareTo(c.since) >= 0) n++;
        return String.valueOf(n);
    }

    private static boolean has(JsonObject o, String field, String id) {
        return Arrays.asList(str(o, field).split(",")).contains(id);
    }

    private JsonObject need(Ctx c) {
        if (c.me == null) throw new Fail(-1, "请先登录");
        return c.me;
    }

    private Res run(Step s, Ctx c) {
        Res res = new Res();
        res.kind = s.view;
        switch (s.verb) {
            case "list": {
                if (s.since != null) {
                    // a period (day, week, month; anything else is all time) back from now
                    int days = Map.of("day", 1, "week", 7, "month", 30).getOrDefault(ev(s.since, c), 0);
                    c.since = days == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                            .format(new Date(System.currentTimeMillis() - days * 86400000L));
                }
                List<JsonObject> rows = select(s, c);
                res.list = true;
                res.count = rows.size();
                res.size = s.limit > 0 ? s.limit : num(first(param(c, "len"), param(c, "page_size"), param(c, "size"),
                        param(c, "reply_page_size"), "20"));
                if (res.size <= 0) res.size = 20;
                int start;
                if (s.limit > 0) {
                    // a fixed page size; a reply pager still asks for its page by reply_page
                    res.page = Math.max(1, num(first(param(c, "reply_page"), "1")));
                    start = (res.page - 1) * res.size;
                } else if (!param(c, "start").isEmpty()) {
                    start = num(param(c, "start"));
                    res.page = start / res.size + 1;
                } else {
                    res.page = Math.max(1, num(first(param(c, "page"), param(c, "reply_page"), "1")));
                    start = (res.page - 1) * res.size;
                }
                res.rows = rows.subList(Math.min(start, rows.size()), Math.min(start + res.size, rows.size()));
                return res;
            }
            case "count":
                res.value = new com.google.gson.JsonPrimitive(select(s, c).size());
                return res;
            case "get": {
                List<JsonObject> rows = select(s, c);
                if (rows.isEmpty()) throw new Fail(0, "内容不存在或已删除");
                res.rows.add(rows.get(0));
                return res;
            }
            case "add": {
                JsonObject r = new JsonObject();
                r.addProperty("uid", str(need(c), "id"));
                assign(r, s, c, true);
                res.rows.add(insert(s.kind, r));
                return res;
            }
            case "on": {
                // One record per value of a comma list in tid, each once per user.
                need(c);
                JsonObject given = new JsonObject();
                assign(given, s, c, true);
                for (String tid : (given.has("tid") ? str(given, "tid") : "").split(",")) {
                    JsonObject probe = given.deepCopy();
                    probe.addProperty("uid", str(c.me, "id"));
                    if (given.has("tid")) probe.addProperty("tid", tid);
                    JsonObject found = null;
                    for (JsonObject r : all(s.kind)) {
                        if (probe.entrySet().stream().allMatch(e -> str(r, e.getKey()).equals(e.getValue().getAsString()))) found = r;
                    }
                    if (found != null) found.addProperty("create_time", now());
                    res.rows.add(found != null ? found : insert(s.kind, probe));
                }
                return res;
            }
            case "off": case "del": {
                String me = str(need(c), "id");
                for (String[] cd : s.where) if (ev(cd[2], c).isEmpty()) throw new Fail(0, "参数错误");
                List<JsonObject> gone = select(s, c);
                gone.removeIf(r -> !(str(r, "uid").equals(me) || str(r, "to_uid").equals(me)));
                if (gone.isEmpty() && s.verb.equals("del")) throw new Fail(0, "没有可删除的内容");
                all(s.kind).removeAll(gone);
                return res;
            }
            case "set": {
                String me = str(need(c), "id");
                for (JsonObject r : select(s, c)) {
                    if (!(str(r, "uid").equals(me) || str(r, "to_uid").equals(me) || (s.kind.equals("user") && str(r, "id").equals(me)))) continue;
                    assign(r, s, c, false);
                    res.rows.add(r);
                }
                if (res.rows.isEmpty()) throw new Fail(0, "没有可修改的内容");
                return res;
            }
            case "ok":
                return res;
            case "fail":
                throw new Fail(0, s.kind);
            default:
                res.value = special(s, c);
                res.list = res.value.isJsonArray();
                res.count = res.list ? res.value.getAsJsonArray().size() : 0;
                return res;
        }
    }

    private void assign(JsonObject r, Step s, Ctx c, boolean all) {
        for (String[] a : s.to) {
            if (a[0].endsWith("[*]")) {
                String prefix = a[0].substring(0, a[0].length() - 2);
                for (Map.Entry<String, List<String>> p : c.params.entrySet()) {
                    String key = p.getKey().replace("[]", "");
                    if (key.startsWith(prefix) && key.endsWith("]") && !key.equals(prefix + "id]")) {
                        String v = String.join(",", p.getValue());
                        if (all || !v.isEmpty()) r.addProperty(key.substring(prefix.length(), key.length() - 1), v);
                    }
                }
                continue;
            }
            String v = ev(a[2], c);
            if (all || !v.isEmpty() || a[2].equals("''")) r.addProperty(a[0], v);
        }
    }

    private String arg(Step s, String name, Ctx c) {
        for (String[] a : s.to) if (a[0].equals(name)) return ev(a[2], c);
        return "";
    }

    /** The steps that are not plain store work: accounts, SMS codes, tokens. */
    private JsonElement special(Step s, Ctx c) {
        String mobile = arg(s, "mobile", c), code = arg(s, "sms_code", c), password = arg(s, "password", c);
        switch (s.verb) {
            case "sms": {
                if (!mobile.matches("\\d{5,15}")) throw new Fail(0, "请输入正确的手机号");
                String sent = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile, sent);
                System.out.println("standin api: SMS code for " + mobile + ": " + sent);
                return JsonNull.INSTANCE;
            }
            case "checksms":
                if (code.isEmpty() || !code.equals(sms.get(mobile))) throw new Fail(0, "验证码错误");
                return JsonNull.INSTANCE;
            case "checkname":
                if (arg(s, "name", c).isEmpty()) throw new Fail(0, "请输入用户名");
                if (findUser(arg(s, "name", c)) != null) throw new Fail(0, "该用户名已被注册");
                return JsonNull.INSTANCE;
            case "register": {
                String name = arg(s, "name", c);
                if (name.isEmpty() || password.length() < 6) throw new Fail(0, "用户名或密码不符合要求");
                if (findUser(name) != null || (!mobile.isEmpty() && findUser(mobile) != null)) throw new Fail(0, "该用户名或手机号已被注册");
                if (!code.equals(sms.get(mobile))) throw new Fail(0, "验证码错误");
                JsonObject user = new JsonObject();
                user.addProperty("name", name);
                user.addProperty("mobile", mobile);
                user.addProperty("gender", 0);
                user.addProperty("_password", password);
                user.addProperty("avatar", "http://static.app.example/avatar/" + name.hashCode() + ".png");
                insert("user", user);
                return session(user, c);
            }
            case "login": {
                JsonObject user = findUser(arg(s, "account", c));
                if (user == null || !str(user, "_password").equals(password) || password.isEmpty()) throw new Fail(0, "账号或密码错误");
                return session(user, c);
            }
            case "password": {
                JsonObject me = need(c);
                if (!str(me, "_password").equals(arg(s, "old_password", c))) throw new Fail(0, "原密码错误");
                if (password.length() < 6 || !password.equals(first(arg(s, "repeat_password", c), password))) throw new Fail(0, "两次输入的新密码不一致");
                me.addProperty("_password", password);
                return JsonNull.INSTANCE;
            }
            case "reset": {
                JsonObject user = findUser(mobile);
                if (user == null) throw new Fail(0, "该手机号未注册");
                if (code.isEmpty() || !code.equals(sms.get(mobile))) throw new Fail(0, "验证码错误");
                if (password.length() < 6) throw new Fail(0, "密码不符合要求");
                user.addProperty("_password", password);
                return JsonNull.INSTANCE;
            }
            case "im": {
                JsonObject me = need(c), info = new JsonObject();
                info.addProperty("uid", str(me, "id"));
                info.add("yunxin_info", yunxin(me, c));
                return info;
            }
            case "unread": {
                String me = str(c.me, "id");
                JsonArray counts = new JsonArray();
                for (String type : new String[] {"follow", "like", "at", "comment", "guestbook", "system_notification"}) {
                    JsonObject item = new JsonObject(), latest = null;
                    int n = 0;
                    for (JsonObject o : all("notification")) {
                        if (!me.isEmpty() && str(o, "to_uid").equals(me) && str(o, "type").equals(type) && !str(o, "is_read").equals("1")) {
                            n++;
                            latest = o;
                        }
                    }
                    item.addProperty("type", type);
                    item.addProperty("count", String.valueOf(n));
                    item.add("latest_item", latest == null ? JsonNull.INSTANCE : view("notification", latest, c, 0));
                    counts.add(item);
                }
                return counts;
            }
            case "tips": {
                // The older screens' menu rows, each with has_circle while its notification type has
                // unread ones for me.
                String me = str(c.me, "id");
                JsonArray rows = new JsonArray();
                for (JsonObject row : select(s, c)) {
                    int n = 0;
                    for (JsonObject o : all("notification")) {
                        if (!me.isEmpty() && str(o, "to_uid").equals(me) && str(o, "type").equals(str(row, "type")) && !str(o, "is_read").equals("1")) n++;
                    }
                    JsonObject item = view(s.view, row, c, 0);
                    item.addProperty("has_circle", n > 0 ? String.valueOf(n) : "");
                    rows.add(item);
                }
                return rows;
            }
            case "sessions": {
                // One session per other party, newest message first.
                String me = str(need(c), "id");
                Map<String, JsonObject> last = new java.util.LinkedHashMap<>();
                List<JsonObject> messages = new ArrayList<>(all("message"));
                java.util.Collections.reverse(messages);
                for (JsonObject m : messages) {
                    String other = str(m, "uid").equals(me) ? str(m, "to_uid") : str(m, "to_uid").equals(me) ? str(m, "uid") : null;
                    if (other != null && !last.containsKey(other)) last.put(other, m);
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                    JsonObject session = view("message", e.getValue(), c, 0), other = byId("user", e.getKey());
                    session.addProperty("session_id", e.getKey());
                    session.add("user_profile_info", other == null ? JsonNull.INSTANCE : view("user", other, c, 1));
                    session.add("to_user_info", session.get("user_profile_info"));
                    // the older letter manager reads the other party beside the message
                    for (String f : other == null ? new String[0] : new String[] {"user_id", "user_name", "user_avatar"}) {
                        session.add(f, session.getAsJsonObject("user_profile_info").get(f));
                    }
                    list.add(session);
                }
                return list;
            }
            default:
                throw new IllegalStateException("routes.txt: unknown step " + s.verb);
        }
    }

    private JsonObject findUser(String account) {
        for (JsonObject u : all("user")) {
            if (!account.isEmpty() && (account.equalsIgnoreCase(str(u, "name")) || account.equals(str(u, "mobile"))
                    || account.equalsIgnoreCase(str(u, "email")))) return u;
        }
        return null;
    }

    /** A login: a new token for the user, with the user and the IM account, in every generation's names. */
    private JsonObject session(JsonObject user, Ctx c) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), str(user, "id"));
        c.me = user;
        c.params.put("access-token", new ArrayList<>(List.of(token.toString())));
        JsonObject out = new JsonObject();
        JsonObject info = view("user", user, c, 0);
        out.add("user_info", info);
        out.add("userinfo", info);
        out.addProperty("access_token", token.toString());
        out.addProperty("session_uid", str(user, "id"));
        out.add("yunxin_info", yunxin(user, c));
        JsonObject check = new JsonObject();
        check.addProperty("continue_days", "1");
        out.add("check_in", check);
        out.add("task", new JsonObject());
        return out;
    }

    private JsonObject yunxin(JsonObject user, Ctx c) {
        JsonObject im = new JsonObject();
        // the app opens chats and reads contacts by user id: the IM account is the uid
        im.addProperty("accid", str(user, "id"));
        im.addProperty("token", param(c, "access-token"));
        return im;
    }

    // ---- replies ----

    /**
     * Renders a record through its kind's view line (see routes.txt): its own fields, then copies,
     * nested records, lists, counts and flags. Views of a name starting with '&' make sub-objects.
     */
    private JsonObject view(String kind, JsonObject r, Ctx c, int depth) {
        JsonObject out = new JsonObject();
        if (!kind.startsWith("&")) {
            for (Map.Entry<String, JsonElement> e : r.entrySet()) if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue());
        }
        String id = str(r, "id"), me = str(c.me, "id");
        for (String[] f : views.getOrDefault(kind.replace("&", ""), List.of())) {
            String x = f[1];
            char op = x.charAt(0);
            String[] colon = x.substring(1).split(":"), k = colon[0].split("[./]");
            if (op == '\'') {
                out.addProperty(f[0], x.substring(1, x.length() - 1).trim());
            } else if (op == '&') {
                out.add(f[0], view(x, r, c, depth));
            } else if (op == '!') {
                out.addProperty(f[0], str(r, x.substring(1)).isEmpty() ? 0 : 1);
            } else if (op == '[') {
                JsonArray lines = new JsonArray();
                for (String line : str(r, x.substring(1)).split("\n")) if (!line.isEmpty()) lines.add(line);
                out.add(f[0], lines);
            } else if ((op == '#' || op == '?' || op == '%') && !x.contains("/")) {
                int n = 0;
                for (JsonObject o : all(k[0])) {
                    if (has(o, k[1], id) && (op == '#' ? str(o, "create_time").compareTo(c.since) >= 0 : str(o, "uid").equals(me))) {
                        n++;
                        if (op == '%') out.addProperty(f[0], str(o, k[2]));
                    }
                }
                if (op != '%') out.addProperty(f[0], op == '?' ? Math.min(n, 1) : n);
            } else if (op == '<' || op == '>') {
                // the record of this kind and the same field k[1] just above ('<') or below ('>') in
                // a list by id, newest first
                String near = null;
                for (JsonObject o : all(k[0])) {
                    int at = num(str(o, "id")), mine = num(id);
                    if (str(o, k[1]).equals(str(r, k[1])) && (op == '<' ? at > mine : at < mine)
                            && (near == null || (op == '<') == (at < num(near)))) near = str(o, "id");
                }
                if (near != null) out.addProperty(f[0], near);
            } else if (op == '@' && x.contains("+")) {
                // fields of several records, joined by a space
                List<String> parts = new ArrayList<>();
                for (String p : x.substring(1).split("\\+")) {
                    String[] q = p.split("\\.");
                    String v = str(byId(q[0], str(r, q[1])), q[2]);
                    if (!v.isEmpty()) parts.add(v);
                }
                out.addProperty(f[0], String.join(" ", parts));
            } else if (op == '@' || op == '^') {
                JsonObject o = byId(k[0], str(r, k[1]).split(",")[0]);
                if (k.length > 2) out.addProperty(f[0], str(o, k[2]));
                else if (op == '@' && depth < 3) out.add(f[0], o == null ? JsonNull.INSTANCE : view(k[0], o, c, depth + 1));
                else if (o != null && depth < 3) view(k[0], o, c, depth + 1).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            } else if (op == '*' || op == '#') {
                if (depth >= 3) continue;
                List<JsonObject> rows = new ArrayList<>();
                if (x.contains("/")) {
                    for (String ref : str(r, k[1]).split(",")) {
                        JsonObject o = byId(k[0], ref);
                        if (o == null && ref.contains("/")) {
                            o = new JsonObject();
                            o.addProperty("id", ref);
                            o.addProperty("url", ref);
                        }
                        if (o != null) rows.add(o);
                    }
                } else {
                    Step order = new Step();
                    order.kind = k[0];
                    order.where.add(new String[] {k[1], "~", id});
                    if (colon.length > 2) order.order = colon[2];
                    rows = select(order, c);
                }
                if (op == '#') {
                    out.addProperty(f[0], rows.size());
                    continue;
                }
                JsonArray list = new JsonArray();
                int max = colon.length > 1 ? num(colon[1]) : Integer.MAX_VALUE;
                for (JsonObject o : rows) if (list.size() < max) list.add(view(k[0], o, c, depth + 1));
                out.add(f[0], list);
            } else {
                JsonElement v = r.has(x) ? r.get(x) : out.get(x);
                if (v != null) out.add(f[0], v);
            }
        }
        return out;
    }

    /** A result as JSON: a list for listed records, one object otherwise. */
    private JsonElement render(Res r, Ctx c) {
        if (r == null) return JsonNull.INSTANCE;
        if (r.value != null) return r.value;
        JsonArray list = new JsonArray();
        for (JsonObject o : r.rows) list.add(view(r.kind, o, c, 0));
        if (r.list) return list;
        return list.size() == 0 ? JsonNull.INSTANCE : list.get(0);
    }

    /** A page object: list, page, page_size, pages, count (names prefixed by p). */
    private static JsonObject page(Res r, JsonElement data, String p) {
        int count = r.list ? r.count : 1, size = r.list ? r.size : 20;
        JsonObject page = new JsonObject();
        page.add(p + "list", data);
        page.addProperty(p + "page", r.list ? r.page : 1);
        page.addProperty(p + "page_size", size);
        page.addProperty(p + "pages", Math.max(1, (count + size - 1) / size));
        page.addProperty(p + "count", count);
        page.addProperty("update_time", now());
        page.addProperty("is_adshow", 0);
        return page;
    }

    private static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", status == -1 ? 401 : 0);
        o.addProperty("error", status == 1 ? "0" : "1");
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /**
     * The reply (see routes.txt): arr, one, page, reply, list (a page whose list is one object)
     * and flat (the older generation: the object's or page's fields beside status and msg).
     */
    private JsonObject shape(String shape, Res r, Ctx c) {
        JsonElement data = render(r, c);
        boolean paged = r != null && (r.list && (shape.equals("page") || shape.equals("reply") || shape.equals("flat") || shape.equals("old"))
                || shape.equals("list"));
        if (paged) {
            data = page(r, data, shape.equals("reply") ? "reply_" : "");
        } else if (r != null && r.list && shape.equals("one")) {
            data = data.getAsJsonArray().size() > 0 ? data.getAsJsonArray().get(0) : JsonNull.INSTANCE;
        }
        JsonObject out = envelope(1, "操作成功", data);
        if (shape.equals("old")) {
            // The older generation's lists and details: the fields alone, for its list screens
            // read a reply with both status and msg as a failure.
            return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        }
        if (shape.equals("flat")) {
            out.add("data", JsonNull.INSTANCE);
            if (data.isJsonObject()) data.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }
}
