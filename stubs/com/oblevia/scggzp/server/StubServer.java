// Stand-in for the job-portal server (the app's ApiUrl.Host, which can't be had): a small in-memory
// HTTP server on 127.0.0.1, built on the JDK's com.sun.net.httpserver and Gson. It answers the
// endpoints the app calls (ApiUrl and the api/*APIClient paths) from what was stored, with the
// reference data of /server-data.json. Run it alone with
//   java -cp <classes>:<gson.jar> com.oblevia.scggzp.server.StubServer [port]
package com.oblevia.scggzp.server;

import com.google.gson.JsonArray;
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    /** An error answer: the header gets this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    /** One request: the envelope's header and body, the store, and the message of the answer. */
    static final class Req {
        final JsonObject header;
        final JsonObject body;
        final Store st;
        String msg = "成功";

        Req(JsonObject header, JsonObject body, Store st) {
            this.header = header;
            this.body = body;
            this.st = st;
        }

        boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        String s(String key) {
            return Store.s(body, key).trim();
        }

        int i(String key) {
            return Store.i(body, key);
        }

        /** Routing words of /api/personal/common come in the header; the body is a fallback. */
        String route(String key) {
            String v = Store.s(header, key);
            return v.isEmpty() ? Store.s(body, key) : v;
        }

        String token() {
            return Store.s(header, "token");
        }

        JsonObject userOrNull() {
            return st.userByToken(token());
        }

        /** The user of the token; 300 when there is none. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new Fail(300, "登录已失效，请重新登录");
            }
            return u;
        }

        int uid() {
            return Store.i(user(), "id");
        }

        int viewerId() {
            JsonObject u = userOrNull();
            return u == null ? 0 : Store.i(u, "id");
        }

        /** {"data":[...]}: one page of the list when size (or pageSize) is given, pages counted from 0. */
        JsonObject page(List<JsonObject> list) {
            int size = has("size") ? i("size") : i("pageSize");
            int from = 0;
            int to = list.size();
            if (size > 0) {
                from = Math.min(list.size(), Math.max(0, i("page")) * size);
                to = Math.min(list.size(), from + size);
            }
            JsonArray a = new JsonArray();
            for (JsonObject o : list.subList(from, to)) {
                a.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("data", a);
            return out;
        }
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer sServer;
    private static String sBaseUrl;
    private static Store sStore;
    private static boolean sVerbose;
    private static byte[] sPlaceholderPng;

    static {
        Routes.register(ROUTES);
    }

    /**
     * Starts the server once per JVM and returns its base URL. It binds the port of the system
     * property api.host when that is http://127.0.0.1:PORT, else a free port, and then sets
     * api.host to its own URL.
     */
    public static synchronized String start() {
        if (sServer != null) {
            return sBaseUrl;
        }
        int port = 0;
        String host = System.getProperty("api.host", "");
        String prefix = "http://127.0.0.1:";
        if (host.startsWith(prefix)) {
            try {
                port = Integer.parseInt(host.substring(prefix.length()).replace("/", ""));
            } catch (NumberFormatException ignored) {
                port = 0;
            }
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::exchange);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            sServer = server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind port " + port, e);
        }
        sBaseUrl = prefix + sServer.getAddress().getPort();
        System.setProperty("api.host", sBaseUrl);
        synchronized (LOCK) {
            sStore = new Store(sBaseUrl);
        }
        return sBaseUrl;
    }

    /** Clears everything users made (accounts, tokens, résumés, jobs, chats…) and reloads the reference data. */
    public static void reset() {
        synchronized (LOCK) {
            if (sBaseUrl != null) {
                sStore = new Store(sBaseUrl);
            }
        }
    }

    /** The last SMS code sent to this phone, as the user would read it in the text; null if none. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) {
            JsonObject sms = sStore == null ? null : sStore.smsCodes.get(phone);
            return sms == null ? null : Store.s(sms, "code");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        System.setProperty("api.host", "http://127.0.0.1:" + port);
        sVerbose = true;
        System.out.println("Stand-in job-portal server at " + start() + " (SMS codes are printed here)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path);
            } else if (path.equals("/about.html")) {
                send(ex, 200, "text/html; charset=utf-8", page("关于我们",
                        "<p>就业服务平台为求职者、用人单位和就业专家提供职位发布、求职招聘、招聘会和就业咨询服务。</p>"));
            } else if (path.equals("/xy.html")) {
                send(ex, 200, "text/html; charset=utf-8", page("用户服务协议",
                        "<p>欢迎使用就业服务平台。注册即表示您同意遵守本协议，并对所填信息的真实性负责。</p>"
                                + "<p>平台依法保护用户的个人信息，仅在提供服务所必需的范围内使用。</p>"));
            } else if (path.startsWith("/upload/")) {
                byte[] image = null;
                synchronized (LOCK) {
                    try {
                        int n = Integer.parseInt(path.substring(8).replace(".png", ""));
                        image = n >= 1 && n <= sStore.images.size() ? sStore.images.get(n - 1) : null;
                    } catch (NumberFormatException ignored) {
                        image = null;
                    }
                }
                if (image == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", image);
                }
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholderPng());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String path) throws IOException {
        Handler handler = ROUTES.get(path);
        if (handler == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject envelope;
        try {
            JsonElement e = JsonParser.parseString(text);
            envelope = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            envelope = new JsonObject();
        }
        JsonObject header = envelope.has("header") && envelope.get("header").isJsonObject()
                ? envelope.getAsJsonObject("header") : new JsonObject();
        JsonObject body = envelope.has("body") && envelope.get("body").isJsonObject()
                ? envelope.getAsJsonObject("body") : new JsonObject();
        JsonObject answer = new JsonObject();
        JsonObject answerHeader = new JsonObject();
        synchronized (LOCK) {
            Req r = new Req(header, body, sStore);
            JsonObject out;
            try {
                out = handler.handle(r);
                answerHeader.addProperty("errCode", 200);
                answerHeader.addProperty("msg", r.msg);
            } catch (Fail f) {
                out = new JsonObject();
                answerHeader.addProperty("errCode", f.code);
                answerHeader.addProperty("msg", f.getMessage());
            }
            answer.add("header", answerHeader);
            answer.add("body", out == null ? new JsonObject() : out);
        }
        if (sVerbose) {
            System.out.println(path + " " + body + " -> " + answerHeader);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Called by the uploadImage route: keeps the image and returns the URL it is served at. */
    static String storeImage(Store st, byte[] png) {
        st.images.add(png);
        return sBaseUrl + "/upload/" + st.images.size() + ".png";
    }

    static void sms(String phone, String code) {
        System.out.println("[StubServer] 短信验证码 " + phone + ": " + code);
    }

    private static byte[] page(String title, String content) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain 120×120 blue PNG for the reference data's pictures (/img/...). */
    private static synchronized byte[] placeholderPng() throws IOException {
        if (sPlaceholderPng == null) {
            int size = 120;
            byte[] raw = new byte[size * (1 + size * 3)];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int p = y * (1 + size * 3) + 1 + x * 3;
                    raw[p] = 0x4A;
                    raw[p + 1] = (byte) 0x90;
                    raw[p + 2] = (byte) 0xE2;
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size);
            ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            sPlaceholderPng = out.toByteArray();
        }
        return sPlaceholderPng;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
