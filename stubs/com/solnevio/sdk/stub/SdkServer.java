/*
 * Stand-in for the SDK's servers, which these machines cannot reach. It answers the paths the SDK
 * asks on a loopback port, in their protocol (form POST in, {"code", "msg", "data"} out), from a
 * JSON data file (stubs/data.json by default) whose state it keeps in memory. Point the SDK at it
 * with the system property pj.server = url().
 */
package com.solnevio.sdk.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final JsonObject data;
    private final List<String> asked = new ArrayList<>();

    private SdkServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public static SdkServer start(String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new SdkServer(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths asked so far, in order. */
    public synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        JsonObject answer;
        synchronized (this) {
            asked.add(path);
            if (path.equals("/version/ngsdk.do")) {
                installer(exchange, params.get("cid"));
                return;
            }
            answer = answer(path, params);
        }
        send(exchange, answer == null ? 404 : 200, "application/json; charset=UTF-8",
                answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        switch (path) {
            case "/sdk/active/list.do":
                return ok(page(data.getAsJsonArray("activities"), p));
            case "/sdk/gift/list.do":
                JsonArray gifts = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("gifts")) {
                    gifts.add(giftFor(g.getAsJsonObject(), token));
                }
                return ok(page(gifts, p));
            case "/v6/gift/claim.do":
                return claim(gift(p.get("giftId")), token);
            case "/sdk/gift/detail.do": {
                JsonObject gift = gift(p.get("giftId"));
                JsonObject number = new JsonObject();
                number.addProperty("number", gift == null || !gift.getAsJsonObject("claimed").has(token)
                        ? "" : gift.getAsJsonObject("claimed").get(token).getAsString());
                return ok(number);
            }
            case "/center/fetch/sdk.do": {
                JsonArray messages = data.getAsJsonObject("messages").getAsJsonArray(p.get("userId"));
                if (messages == null) {
                    return fail(404, "用户不存在");
                }
                int unread = 0;
                for (JsonElement m : messages) {
                    unread += m.getAsJsonObject().get("isRead").getAsInt() == 0 ? 1 : 0;
                }
                JsonObject wrapper = new JsonObject();
                wrapper.addProperty("unread", unread);
                wrapper.add("messages", page(messages, p));
                return ok(wrapper);
            }
            case "/center/readMsg.do": {
                JsonArray messages = data.getAsJsonObject("messages").getAsJsonArray(p.get("userId"));
                for (int i = 0; messages != null && i < messages.size(); i++) {
                    JsonObject m = messages.get(i).getAsJsonObject();
                    if (m.get("id").getAsString().equals(p.get("msgId"))) {
                        m.addProperty("isRead", 1);
                        return ok(null);
                    }
                }
                return fail(404, "消息不存在");
            }
            case "/api/customer.do": {
                JsonElement phone = data.getAsJsonObject("games").get(String.valueOf(p.get("gameId")));
                return phone == null ? fail(404, "未知游戏") : ok(phone);
            }
            case "/api/question/send.do": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return fail(400, "问题不能为空");
                }
                JsonObject question = new JsonObject();
                question.addProperty("question", content);
                question.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                question.addProperty("isAnser", 0);
                questions(token).add(question);
                return ok(new JsonArray());
            }
            case "/api/question/list.do": {
                List<JsonElement> mine = new ArrayList<>(questions(token).asList());
                Collections.reverse(mine);
                // "yyyy-MM-dd HH:mm:ss" sorts as text: newest first, the later sent first in a tie
                mine.sort((a, b) -> b.getAsJsonObject().get("createTime").getAsString()
                        .compareTo(a.getAsJsonObject().get("createTime").getAsString()));
                JsonArray sorted = new JsonArray();
                mine.forEach(sorted::add);
                return ok(page(sorted, p));
            }
            case "/api/qcode.do":
                return ok(data.get("qrcode"));
            default:
                return null;
        }
    }

    /** A gift in state 1 with codes left gives a token that has none of it yet its next code. */
    private JsonObject claim(JsonObject gift, String token) {
        if (token.isEmpty()) {
            return fail(401, "请先登录");
        }
        if (gift == null) {
            return fail(404, "礼包不存在");
        }
        if (gift.get("state").getAsInt() != 1) {
            return fail(403, "礼包当前不可领取");
        }
        JsonObject claimed = gift.getAsJsonObject("claimed");
        if (claimed.has(token)) {
            return fail(403, "您已领取过该礼包");
        }
        JsonArray codes = gift.getAsJsonArray("codes");
        if (codes.size() == 0) {
            return fail(403, "礼包已被领完");
        }
        JsonElement code = codes.remove(0);
        claimed.add(token, code);
        return ok(code);
    }

    /** The gift as the list shows it to this token: no codes, how many are left, its own claim. */
    private JsonObject giftFor(JsonObject gift, String token) {
        JsonObject shown = gift.deepCopy();
        shown.remove("codes");
        shown.remove("claimed");
        shown.addProperty("leftCount", gift.getAsJsonArray("codes").size());
        JsonElement code = gift.getAsJsonObject("claimed").get(token);
        shown.addProperty("hasClaim", code == null ? 0 : 1);
        if (code != null) {
            shown.add("giftcode", code);
        }
        return shown;
    }

    private JsonObject gift(String id) {
        for (JsonElement g : data.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray questions(String token) {
        JsonObject all = data.getAsJsonObject("questions");
        if (!all.has(token)) {
            all.add(token, new JsonArray());
        }
        return all.getAsJsonArray(token);
    }

    private static JsonArray page(JsonArray items, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < items.size() && i < page * limit; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private void installer(HttpExchange exchange, String channel) throws IOException {
        JsonElement installer = data.getAsJsonObject("installers").get(channel);
        byte[] bytes = installer == null ? new byte[0] : installer.getAsString().getBytes(StandardCharsets.UTF_8);
        send(exchange, installer == null ? 404 : 200, "application/vnd.android.package-archive", bytes);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = fail(200, "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
