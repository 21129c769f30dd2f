/*
 * Stand-in for the loan API (PhalApi style: form POST to "<base>?service=<Name>", answer
 * {"ret":200,"msg":"","data":...}), which cannot be had here. It serves the app's runs and tests on
 * 127.0.0.1, from the data file stubs/api/api-data.json, and computes every answer from the request and
 * what it has recorded. It does not check "sign". Also serves /img/* (stubs/api/img.png), /apk/* (the minimal APK
 * test-classes/stub.apk that tools/aapt.sh makes) and /page/* (a small HTML page) for the urls in its data.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ApiServer {

    private static final String DATA_FILE = "stubs/api/api-data.json";
    private static final String IMAGE_FILE = "stubs/api/img.png";
    private static final int PAGE_SIZE = 10;
    private static final String PHONE = "1[3-9]\\d{9}";
    private static final JsonPrimitive EMPTY = new JsonPrimitive("");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> members = new HashMap<>();
    private final Set<String> readMessages = new HashSet<>();
    private final Random random = new Random();

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ApiServer start(int port) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final ApiServer api = new ApiServer(server, data);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    api.handle(exchange);
                }
            });
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 18081);
        System.out.println(api.base());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data the answers are computed from; a test may change it (e.g. init.runStatus, upgrade.version_code). */
    public JsonObject data() {
        return data;
    }

    /** The code the stand-in "sent" by SMS to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The form params (without "service") of each call of this service, e.g. "Prod.clickApply", in order. */
    public synchronized List<Map<String, String>> recorded(String service) {
        List<Map<String, String>> list = new ArrayList<>();
        if (calls.containsKey(service)) {
            for (Map<String, String> params : calls.get(service)) {
                list.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
            }
        }
        return list;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(IMAGE_FILE)));
            } else if (path.startsWith("/apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive", readAll(ApiServer.class.getResourceAsStream("/stub.apk")));
            } else if (path.startsWith("/page/")) {
                String name = path.substring("/page/".length()).replace(".html", "");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                        + "<body><h3>" + name + "</h3><p><a href=\"" + base() + "apk/" + name + ".apk\">下载APP</a></p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                String service = params.containsKey("service") ? params.remove("service") : "";
                if (!calls.containsKey(service)) {
                    calls.put(service, new ArrayList<Map<String, String>>());
                }
                calls.get(service).add(params);
                String json;
                try {
                    json = gson.toJson(answer(service, params)).replace("{base}", base());
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String service, Map<String, String> p) {
        switch (service) {
            case "Index.getInit":
                return ok(init());
            case "Index.newHome":
                return ok(newHome());
            case "Prod.gethotListNew":
                return ok(page(listItems(productsWhere("is_hot", "1")), p.get("page")));
            case "Prod.getListNew":
            case "Prod.getList":
                return ok(page(listItems(productsWhere("classify_id", p.get("classify_id"))), p.get("page")));
            case "Prod.gethotList":
                return ok(page(listItems(popularProducts()), p.get("page")));
            case "Prod.getProdInfo":
                return prodInfo(p.get("id"));
            case "Prod.clickApply":
                return clickApply(p.get("id"), p.get("member_id"));
            case "Apply.checkifapply":
                return checkIfApply(p.get("member_id"));
            case "Apply.getBasicConfig":
                return ok(data.get("basic_config"));
            case "Raiders.getList":
                return ok(data.get("raiders"));
            case "Consult.getList":
                return ok(consult());
            case "Prod.applyCreditCard":
                return card(p.get("id")) != null ? ok(EMPTY) : fail("信用卡不存在", EMPTY);
            case "Sms.sendSms":
                return sms(p.get("phone"));
            case "User.login":
                return login(p.get("phone"), p.get("code"));
            case "User.getMsgList":
                return ok(page(messages(p.get("user_id")), p.get("page")));
            case "User.MsgState":
                return msgState(p.get("id"));
            case "User.feedback":
                return feedback(p);
            case "Product.upgrade":
                return ok(upgrade(p.get("version")));
            case "Product.getProductInfo":
                return ok(data.get("about"));
            case "Statistics.add":
                return ok(EMPTY);
            default:
                return fail("非法请求：接口服务" + service + "不存在", new JsonArray());
        }
    }

    private static JsonObject ok(JsonElement value) {
        return obj("ret", 200, "msg", "", "data", value);
    }

    /** PhalApi answers an error with data [] by default; where the app reads data as a String, "" is given. */
    private static JsonObject fail(String msg, JsonElement value) {
        return obj("ret", 400, "msg", msg, "data", value);
    }

    // ---- products

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject product(String id) {
        for (JsonObject p : products()) {
            if (str(p, "id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The products whose key is value (or, for a list such as classify_id, holds it). */
    private List<JsonObject> productsWhere(String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        JsonPrimitive v = new JsonPrimitive(String.valueOf(value));
        for (JsonObject p : products()) {
            JsonElement e = p.get(key);
            if (e.isJsonArray() ? e.getAsJsonArray().contains(v) : e.equals(v)) {
                list.add(p);
            }
        }
        return list;
    }

    /** All products, most applied for first. */
    private List<JsonObject> popularProducts() {
        List<JsonObject> list = products();
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(appAmount(b), appAmount(a));
            }
        });
        return list;
    }

    /** The data file's count plus the applications recorded here. */
    private int appAmount(JsonObject p) {
        int count = Integer.parseInt(str(p, "app_amount"));
        for (JsonElement application : data.getAsJsonArray("applications")) {
            if (str(application.getAsJsonObject(), "id").equals(str(p, "id"))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject listItem(JsonObject p) {
        JsonObject item = copy(p, "id", "name", "logo", "tag", "money_str", "deadline", "rate", "rate_type", "lending_time");
        item.addProperty("app_amount", String.valueOf(appAmount(p)));
        return item;
    }

    private List<JsonObject> listItems(List<JsonObject> products) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : products) {
            items.add(listItem(p));
        }
        return items;
    }

    /** data {total: page count, list: the items of that page}; a page past the end has an empty list. */
    private JsonObject page(List<JsonObject> all, String pageParam) {
        int page = Math.max(1, toInt(pageParam, 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        return obj("total", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list);
    }

    private JsonObject prodInfo(String id) {
        JsonObject p = product(id);
        if (p == null) {
            return fail("产品不存在", new JsonArray());
        }
        JsonObject info = listItem(p);
        info.add("input", p.get("input"));
        info.add("required", p.get("required"));
        info.add("application", p.get("application"));
        JsonArray select = new JsonArray();
        for (JsonElement num : p.getAsJsonArray("deadline_select")) {
            select.add(obj("num", num));
        }
        info.add("deadline_select", select);
        return ok(info);
    }

    private JsonObject clickApply(String id, String memberId) {
        JsonObject p = product(id);
        if (p == null) {
            return fail("产品不存在", EMPTY);
        }
        if (loggedOut(memberId)) {
            return fail("请先登录", EMPTY);
        }
        data.getAsJsonArray("applications").add(obj("id", id, "member_id", memberId, "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
        return ok(p.get("link"));
    }

    private JsonObject checkIfApply(String memberId) {
        String createTime = "";
        for (JsonElement application : data.getAsJsonArray("applications")) {
            if (str(application.getAsJsonObject(), "member_id").equals(memberId)) {
                createTime = str(application.getAsJsonObject(), "create_time");
            }
        }
        return ok(obj("create_time", createTime));
    }

    // ---- home, news, cards, init, upgrade

    private JsonObject init() {
        JsonObject init = data.getAsJsonObject("init").deepCopy();
        JsonObject p = product(str(init, "id"));
        init.add("linkUrl", p.get("link"));
        init.add("logo", p.get("logo"));
        init.add("prod_name", p.get("name"));
        return init;
    }

    private JsonObject newHome() {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject out = new JsonObject();
        out.add("prod_class", home.get("prod_class"));

        JsonObject hot = home.getAsJsonObject("hotProduct");
        JsonObject hotProduct = product(str(hot, "id"));
        String[] money = str(hotProduct, "money_str").replace("元", "").split("-");
        out.add("hotProduct", obj("is_start", hot.get("is_start"), "title", hotProduct.get("name"),
                "mixMoney", money[0], "maxMoney", money[1], "id", hotProduct.get("id")));

        out.add("banner", home.get("banner"));

        JsonArray classes = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("classList")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("ids")) {
                JsonObject p = product(id.getAsString());
                items.add(obj("time", p.get("lending_time"), "passing", p.get("passing"), "money", str(p, "money_str").split("-")[1],
                        "subTitle", p.get("sub_title"), "productImage", p.get("logo"), "id", p.get("id")));
            }
            classes.add(obj("is_start", c.get("is_start"), "title", c.get("title"), "list", items));
        }
        out.add("classList", obj("list", classes));

        JsonArray strategies = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("raiders")) {
            strategies.add(obj("imageUrl", e.getAsJsonObject().get("thumb"), "linkUrl", e.getAsJsonObject().get("url")));
        }
        out.add("strategies", section(home.getAsJsonObject("strategies"), strategies));

        JsonObject information = home.getAsJsonObject("information");
        JsonArray infos = new JsonArray();
        JsonArray news = data.getAsJsonArray("news");
        for (int i = 0; i < Math.min(news.size(), information.get("count").getAsInt()); i++) {
            JsonObject n = news.get(i).getAsJsonObject();
            infos.add(obj("image", n.get("image"), "title", n.get("title"), "subTitle", n.get("reads"), "linkUrl", n.get("url")));
        }
        out.add("information", section(information, infos));

        JsonArray cards = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            int applied = toInt(str(c, "apply"), 0);
            for (Map<String, String> click : recordedCalls("Prod.applyCreditCard")) {
                if (str(c, "id").equals(click.get("id"))) {
                    applied++;
                }
            }
            JsonObject item = copy(c, "image", "title", "subTitle", "id", "linkUrl");
            item.add("extend_field", obj("apply", String.valueOf(applied), "type_class", c.get("type_class")));
            cards.add(item);
        }
        JsonArray extend = new JsonArray();
        JsonArray extendFlags = home.getAsJsonArray("extend");
        extend.add(section(extendFlags.get(0).getAsJsonObject(), new JsonArray()));
        extend.add(section(extendFlags.get(1).getAsJsonObject(), cards));
        out.add("extend", extend);
        return out;
    }

    private static JsonObject section(JsonObject flags, JsonArray list) {
        return obj("is_start", flags.get("is_start"), "list", list);
    }

    private JsonObject consult() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            list.add(copy(e.getAsJsonObject(), "id", "title", "image", "url", "create_time"));
        }
        return obj("list", list);
    }

    private JsonObject card(String id) {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject upgrade(String version) {
        JsonObject upgrade = data.getAsJsonObject("upgrade");
        if (toInt(version, 0) >= upgrade.get("version_code").getAsInt()) {
            return obj("is_update", 0, "prompt", new JsonArray(), "update_url", "");
        }
        return obj("is_update", upgrade.get("force").getAsInt() == 1 ? 2 : 1,
                "prompt", upgrade.get("prompt"), "update_url", upgrade.get("update_url"));
    }

    // ---- members: sms, login, messages, feedback

    private JsonObject sms(String phone) {
        if (phone == null || !phone.matches(PHONE)) {
            return fail("手机号码格式有误", EMPTY);
        }
        smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        return obj("ret", 200, "msg", "发送成功", "data", "");
    }

    /** A phone that was sent a code must give that code; one that was sent none (the app's own code, used when SMS failed) is let in. */
    private JsonObject login(String phone, String code) {
        if (phone == null || !phone.matches(PHONE)) {
            return fail("手机号码格式有误", new JsonArray());
        }
        if (code == null || code.isEmpty()) {
            return fail("请输入验证码", new JsonArray());
        }
        if (smsCodes.containsKey(phone) && !smsCodes.get(phone).equals(code)) {
            return fail("验证码错误", new JsonArray());
        }
        if (!members.containsKey(phone)) {
            members.put(phone, String.valueOf(1001 + members.size()));
        }
        JsonObject member = obj("member_id", members.get(phone), "phone", phone, "is_sub_pic", "0", "is_sub_basic", "0");
        return obj("ret", 200, "msg", "登录成功", "data", member);
    }

    /** Every member has the data file's messages, with ids of their own ("<member_id>" + two digits); none when logged out. */
    private List<JsonObject> messages(String userId) {
        List<JsonObject> list = new ArrayList<>();
        if (loggedOut(userId)) {
            return list;
        }
        JsonArray templates = data.getAsJsonArray("messages");
        for (int i = 0; i < templates.size(); i++) {
            JsonObject m = templates.get(i).getAsJsonObject().deepCopy();
            String id = userId + String.format("%02d", i + 1);
            m.addProperty("id", id);
            m.addProperty("state", readMessages.contains(id) ? "1" : "0");
            list.add(m);
        }
        return list;
    }

    private JsonObject msgState(String id) {
        if (id == null || id.isEmpty()) {
            return fail("缺少消息id", EMPTY);
        }
        readMessages.add(id);
        return ok(EMPTY);
    }

    private JsonObject feedback(Map<String, String> p) {
        if (loggedOut(p.get("member_id"))) {
            return fail("请先登录", EMPTY);
        }
        if (p.get("type") == null || p.get("type").isEmpty()) {
            return fail("请选择问题类型", EMPTY);
        }
        if (p.get("content") == null || p.get("content").isEmpty()) {
            return fail("请填写反馈内容", EMPTY);
        }
        return obj("ret", 200, "msg", "提交成功", "data", "");
    }

    // ---- helpers

    private List<Map<String, String>> recordedCalls(String service) {
        return calls.containsKey(service) ? calls.get(service) : Collections.<Map<String, String>>emptyList();
    }

    /** A JsonObject of key, value pairs; a value is a JsonElement, a Number or else its text. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }

    private static boolean loggedOut(String memberId) {
        return memberId == null || memberId.isEmpty() || "0".equals(memberId);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
