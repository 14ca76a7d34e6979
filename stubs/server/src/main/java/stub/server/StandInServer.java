/*
 * Stand-in for the app's backend, which can't be reached here: a small in-memory HTTP server
 * (JDK com.sun.net.httpserver, Gson) answering the endpoints the app calls in the app's JSON
 * shapes, with an embedded MQTT broker (Moquette) on which it publishes what the driver's side
 * would. The driver is played through the operator interface under /operator/... (Operator.java).
 * Nothing here is the real backend: state lives in memory and is lost on stop.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final ZoneOffset ZONE = ZoneOffset.ofHours(8);

    private final HttpServer http;
    private final Server broker;
    private final int mqttPort;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    final Tokens tokens = new Tokens();
    final Accounts accounts;
    final Addresses addresses;
    final Orders orders;
    final Chat chat;
    final Wallet wallet;
    final Payments payments;
    final Operator operator;

    private StandInServer(int httpPort, int mqttPort) throws IOException {
        this.mqttPort = mqttPort == 0 ? freePort() : mqttPort;
        broker = new Server();
        Properties p = new Properties();
        p.setProperty("host", "0.0.0.0");
        p.setProperty("port", String.valueOf(this.mqttPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", "1048576");
        // MQTT login: username customer_<id> (or anything), password = one of our access tokens.
        broker.startServer(new MemoryConfig(p), Collections.emptyList(), null,
                (clientId, username, password) -> password != null
                        && tokens.verify(new String(password, StandardCharsets.UTF_8)) != null,
                null);

        accounts = new Accounts(this);
        addresses = new Addresses(this);
        orders = new Orders(this);
        chat = new Chat(this);
        wallet = new Wallet(this);
        payments = new Payments(this);
        operator = new Operator(this);
        route("GET", "ping", r -> raw(200, "text/plain", "pong".getBytes(StandardCharsets.UTF_8)));
        route("GET", "files/{id}", r -> {
            StoredFile f = files.get(r.path("id"));
            if (f == null) throw new ApiError(404, "404", "文件不存在");
            return raw(200, f.contentType, f.bytes);
        });
        route("POST", "api/v1/version/check", this::versionCheck);

        http = HttpServer.create(new InetSocketAddress("0.0.0.0", httpPort), 64);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server and its broker; 0 for either port picks a free one. */
    public static StandInServer start(int httpPort, int mqttPort) throws IOException {
        return new StandInServer(httpPort, mqttPort);
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int mqttPort() { return mqttPort; }

    public void stop() {
        http.stop(0);
        broker.stopServer();
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int mqttPort = args.length > 1 ? Integer.parseInt(args[1]) : 1883;
        StandInServer s = start(httpPort, mqttPort);
        System.out.println("stand-in server: http://127.0.0.1:" + s.httpPort() + "/  mqtt://127.0.0.1:" + s.mqttPort()
                + "  (operator: /operator/..., last code: GET /operator/codes/{phone})");
    }

    // ---- billing: only test code may say a payment went through -------------------------------

    /** Test code only: the payment (an id from a payments endpoint) was paid. */
    public void markPaymentPaid(long paymentId) { payments.markPaid(paymentId); }

    /** Test code only: the wallet deposit was paid. */
    public void settleDeposit(long userId, String transactionNo) { wallet.settleDeposit(userId, transactionNo); }

    /** Test code only: the order intent was paid; returns the id of the order it became. */
    public String payOrderIntent(long intentId) {
        try {
            return orders.payIntent(intentId);
        } catch (ApiError e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    // ---- MQTT ---------------------------------------------------------------------------------

    /** Publishes a JSON payload on the broker, as the backend (or the driver's side) would. */
    void publish(String topic, Object payload, boolean reliable) {
        byte[] bytes = GSON.toJson(payload).getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .qos(reliable ? MqttQoS.AT_LEAST_ONCE : MqttQoS.AT_MOST_ONCE)
                .retained(false)
                .payload(Unpooled.wrappedBuffer(bytes))
                .build(), "stand-in-server");
    }

    // ---- routing ------------------------------------------------------------------------------

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, String[] parts, Handler handler) {}

    /** Registers a handler; path segments in braces are parameters. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path.split("/"), handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = null;
        Object result;
        String okCode = "0";
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            // The tracking API answers success as code 200 (TrackingRepositoryImpl reads it so), the rest as "0".
            if (path.startsWith("api/v1/customer/tracking/")) okCode = "200";
            String[] parts = path.split("/");
            Route found = null;
            Map<String, String> params = new HashMap<>();
            boolean pathKnown = false;
            for (Route rt : routes) {
                Map<String, String> p = match(rt.parts, parts);
                if (p == null) continue;
                pathKnown = true;
                if (rt.method.equals(ex.getRequestMethod())) { found = rt; params = p; break; }
            }
            if (found == null) throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "405" : "404", "not found: " + path);
            req = new Req(this, ex, params, readAll(ex.getRequestBody()));
            result = found.handler.handle(req);
        } catch (ApiError e) {
            result = raw(e.status, "application/json", GSON.toJson(envelope(e.code, e.getMessage(), null)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            result = raw(500, "application/json", GSON.toJson(envelope("500", "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
        Raw out = result instanceof Raw r ? r
                : raw(200, "application/json", GSON.toJson(envelope(okCode, "success", result)).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", out.contentType.startsWith("application/json") || out.contentType.startsWith("text/")
                ? out.contentType + "; charset=utf-8" : out.contentType);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out.body); }
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) params.put(pattern[i].substring(1, pattern[i].length() - 1), decode(parts[i]));
            else if (!pattern[i].equals(parts[i])) return null;
        }
        return params;
    }

    static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        m.put("request_id", Long.toHexString(System.nanoTime()));
        m.put("timestamp", System.currentTimeMillis() / 1000);
        return m;
    }

    /** A response written as is: no {code, message, data} wrapper. */
    record Raw(int status, String contentType, byte[] body) {}

    static Raw raw(int status, String contentType, byte[] body) { return new Raw(status, contentType, body); }

    static Raw json(int status, Object body) {
        return raw(status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An error answer: HTTP status, the envelope's code and its message (shown to the user). */
    static final class ApiError extends Exception {
        final int status;
        final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
        static ApiError bad(String message) { return new ApiError(400, "400", message); }
        static ApiError notFound(String message) { return new ApiError(404, "404", message); }
    }

    // ---- requests -----------------------------------------------------------------------------

    static final class Req {
        final StandInServer server;
        final HttpExchange ex;
        final Map<String, String> pathParams;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        private JsonObject json;

        Req(StandInServer server, HttpExchange ex, Map<String, String> pathParams, byte[] body) {
            this.server = server;
            this.ex = ex;
            this.pathParams = pathParams;
            this.body = body;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                else if (!kv.isEmpty()) query.put(decode(kv), "");
            }
        }

        String path(String name) { return pathParams.get(name); }

        String query(String name) { return query.get(name); }

        int queryInt(String name, int dflt) {
            String v = query.get(name);
            try { return v == null || v.isEmpty() ? dflt : Integer.parseInt(v); } catch (NumberFormatException e) { return dflt; }
        }

        JsonObject json() throws ApiError {
            if (json == null) {
                try {
                    JsonElement e = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw ApiError.bad("请求格式错误");
                }
            }
            return json;
        }

        /** The first present, non-null string among the given keys. */
        String str(String... keys) throws ApiError {
            return Json.str(json(), keys);
        }

        Double num(String... keys) throws ApiError {
            return Json.num(json(), keys);
        }

        /** The user of the bearer token; 401 without a valid one. */
        Accounts.User user() throws ApiError {
            Map<String, Object> claims = server.tokens.verify(bearer());
            Accounts.User u = claims == null ? null : server.accounts.byId(((Number) claims.get("user_id")).longValue());
            if (u == null) throw new ApiError(401, "401", "登录已过期，请重新登录");
            return u;
        }

        /** The bearer token of the request; null without one. */
        String bearer() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        }

        /** http://host:port as the client addressed us, for URLs we hand out. */
        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + server.httpPort());
        }

        List<Multipart.Part> parts() throws ApiError {
            return Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
    }

    // ---- shared helpers -----------------------------------------------------------------------

    long nextId() { return ids.incrementAndGet(); }

    record StoredFile(String contentType, byte[] bytes) {}

    /** Keeps an uploaded file and returns the URL it is served back from. */
    String storeFile(Req r, String contentType, byte[] bytes) {
        String id = nextId() + extension(contentType);
        files.put(id, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
        return r.base() + "/files/" + id;
    }

    private static String extension(String contentType) {
        if (contentType == null) return "";
        return switch (contentType) {
            case "image/png" -> ".png";
            case "image/jpeg", "image/jpg" -> ".jpg";
            case "image/webp" -> ".webp";
            case "application/vnd.android.package-archive" -> ".apk";
            default -> "";
        };
    }

    static String now() { return OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS).toString(); }

    static String time(long epochMillis) {
        return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(epochMillis), ZONE).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }

    // ---- version check ------------------------------------------------------------------------

    /** The latest build the stand-in offers; an operator may raise it (POST /operator/version). */
    volatile int latestVersionCode = 121;
    volatile String latestVersionName = "1.2.1";
    volatile boolean forceUpdate = false;

    private Object versionCheck(Req r) throws ApiError {
        int current = Json.num(r.json(), "versionCode", "version_code") == null ? 0 : Json.num(r.json(), "versionCode", "version_code").intValue();
        boolean has = latestVersionCode > current;
        Map<String, Object> m = map("has_update", has, "latest_version", latestVersionName, "version_code", latestVersionCode);
        if (has) {
            byte[] apk = ("stand-in build " + latestVersionName).getBytes(StandardCharsets.UTF_8);
            m.put("update_type", forceUpdate ? "force" : "recommend");
            m.put("force_update", forceUpdate);
            m.put("can_skip", !forceUpdate);
            m.put("download_url", storeFile(r, "application/vnd.android.package-archive", apk));
            m.put("file_size", apk.length);
            m.put("title", "发现新版本 " + latestVersionName);
            m.put("description", "版本 " + latestVersionName + " 已发布");
            m.put("features", List.of("性能优化"));
            m.put("channel", Json.str(r.json(), "channel"));
            m.put("publish_time", now());
        }
        return m;
    }
}
