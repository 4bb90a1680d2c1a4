/*
 * A replacement of the app's backend for runs and tests (the real server can't be had here).
 * It serves, on 127.0.0.1, exactly the endpoints that the app's data/api interfaces call, under
 * the same path prefix as the production base URL, with the same envelopes: {code, msg, data} and
 * TableDataInfo {total, rows, code, msg}, success code 200, a missing or unknown Bearer token
 * answered with code 401. It does the work on its own data, loaded at start from a seed file
 * (stubs/backend/seed.json, or the system property clickpro.backend.seed): categories and market
 * scripts with filters and paging, downloads decided by free / paid / VIP-only and recorded per
 * user, market uploads, OSS file storage served back at the returned URL, invite codes, device
 * authorisation. SMS login is a sign-in stand-in: send-code prints a random code to stdout (and
 * lastCode(phone) returns it), login accepts only that code. Payment is a billing stand-in: orders
 * are created with well-formed WeChat pay params and stay unpaid. Nobody is VIP.
 * It also serves the on-device model's file at /models/NAME from a directory (the system property
 * clickpro.backend.models, else stubs/backend/models), resuming at a "Range: bytes=N-" header.
 */
package clickpro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    public static final String PREFIX = "/prod-api/";
    private static final int MAX_DEVICES = 2;
    private static final Set<String> MARKET_FILTERS = Set.of("categoryId", "name", "handle", "codeType",
            "author", "authorId", "isHot", "isFree", "vipOnly", "isOfficial", "status");
    private static final Set<String> CATEGORY_FILTERS = Set.of("name", "code", "status");
    private static final Set<String> DOWNLOAD_FILTERS = Set.of("scriptId", "scriptName", "downloadSource");

    private final Path seedPath;
    private final Path modelDir = Paths.get(System.getProperty("clickpro.backend.models", "stubs/backend/models"));
    private long modelDropAfter = -1;
    private long modelBytesSent;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private String baseUrl;
    private long nextId;

    private JsonObject seed;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> scripts = new ArrayList<>();
    private final List<JsonObject> downloads = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<Long, JsonObject> inviteCodes = new HashMap<>();
    private final Map<Long, LinkedHashMap<String, String>> devices = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();

    public BackendServer() {
        this(Paths.get(System.getProperty("clickpro.backend.seed", "stubs/backend/seed.json")));
    }

    public BackendServer(Path seedPath) {
        this.seedPath = seedPath;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and loads the seed data; once per instance. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        load();
        server.createContext(PREFIX, exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "application/json", gson.toJson(fail(500, String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/models/", this::model);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base URL it serves, e.g. "http://127.0.0.1:PORT/prod-api/". */
    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code issued for phone (also printed to stdout), or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The next model response breaks off after this many bytes, as a dropped connection does. */
    public synchronized void dropNextModelAfter(long bytes) {
        modelDropAfter = bytes;
    }

    /** Bytes of model files sent so far. */
    public synchronized long modelBytesSent() {
        return modelBytesSent;
    }

    private void model(HttpExchange exchange) throws IOException {
        Path file = modelDir.resolve(exchange.getRequestURI().getPath().substring("/models/".length())).normalize();
        if (!file.startsWith(modelDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = Files.size(file);
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
        long dropAfter;
        synchronized (this) {
            dropAfter = modelDropAfter;
            modelDropAfter = -1;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length - from);
        try (InputStream in = Files.newInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.skipNBytes(from);
            byte[] buffer = new byte[1 << 16];
            long sent = 0;
            for (int n; (n = in.read(buffer)) > 0; sent += n) {
                if (dropAfter >= 0 && sent + n > dropAfter) throw new IOException("model download dropped at " + sent);
                out.write(buffer, 0, n);
                synchronized (this) {
                    modelBytesSent += n;
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend] serving " + backend.baseUrl());
    }

    private void load() throws IOException {
        seed = JsonParser.parseString(Files.readString(seedPath, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("categories")) categories.add(c.getAsJsonObject());
        for (JsonElement s : seed.getAsJsonArray("scripts")) scripts.add(s.getAsJsonObject());
        for (JsonObject s : scripts) nextId = Math.max(nextId, s.get("id").getAsLong());
        for (JsonObject c : categories) nextId = Math.max(nextId, c.get("id").getAsLong());
        // A script whose fileName names an entry of "files" is served by fileUrl, not inline.
        JsonObject seedFiles = seed.getAsJsonObject("files");
        for (JsonObject s : scripts) {
            JsonElement content = s.has("fileName") ? seedFiles.get(s.get("fileName").getAsString()) : null;
            if (content != null) {
                s.addProperty("fileUrl", storeFile(s.get("fileName").getAsString(), "application/json",
                        content.toString().getBytes(StandardCharsets.UTF_8)));
            }
            if (s.has("scriptCode") && !s.get("scriptCode").isJsonPrimitive()) {
                s.addProperty("scriptCode", s.get("scriptCode").toString());
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String[] parts = path.split("/");

        if (method.equals("GET") && path.startsWith("public/oss/files/")) {
            String key = path.substring("public/oss/files/".length());
            if (files.containsKey(key)) {
                send(exchange, 200, fileTypes.get(key), files.get(key));
            } else {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonObject reply;
        if (method.equals("POST") && path.equals("web/auth/sms/send-code")) {
            reply = sendCode(query.get("phoneNumber"));
        } else if (method.equals("POST") && path.equals("web/auth/sms/login")) {
            reply = login(json(body));
        } else if (method.equals("GET") && path.equals("script/scriptCategory/list")) {
            reply = table(categories, query, CATEGORY_FILTERS);
        } else if (method.equals("GET") && path.equals("script/scriptMarket/list")) {
            reply = table(scripts, query, MARKET_FILTERS);
            // A script's content is handed out only by its download, which decides access.
            for (JsonElement row : reply.getAsJsonArray("rows")) {
                row.getAsJsonObject().remove("scriptCode");
                row.getAsJsonObject().remove("fileUrl");
            }
        } else if (!isServed(method, path, parts)) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        } else {
            Long userId = userOf(exchange);
            if (userId == null) {
                reply = fail(401, "登录状态已过期，请重新登录");
            } else if (path.equals("web/invite/code/generate")) {
                reply = ok(inviteCode(userId));
            } else if (path.equals("script/scriptUserVip/invite/paidUsers")) {
                reply = table(paidInvitees(userId), query, Set.of());
            } else if (path.equals("script/scriptUserVip/list")) {
                // Nobody is VIP here: no VIP order is ever paid, so there are no VIP rows.
                reply = table(new ArrayList<>(), query, Set.of());
            } else if (path.equals("script/userDownload/list")) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject d : downloads) if (d.get("userId").getAsLong() == userId) mine.add(d);
                reply = table(mine, query, DOWNLOAD_FILTERS);
            } else if (path.equals("script/vipDevice/authorize")) {
                reply = ok(authorizeDevice(userId, json(body)));
            } else if (path.equals("script/vipPay/wechat/app")) {
                reply = vipOrder(userId, json(body));
            } else if (path.equals("script/scriptMarket")) {
                reply = upload(userId, json(body));
            } else if (path.equals("public/oss/upload")) {
                reply = ossUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (parts[1].equals("scriptMarket")) {
                reply = download(userId, Long.parseLong(parts[2]), json(body));
            } else {
                reply = orderStatus(userId, parts[1].equals("scriptPay") ? "script" : "vip", parts[3]);
            }
        }
        send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The endpoints that need a signed-in user. */
    private static boolean isServed(String method, String path, String[] parts) {
        if (method.equals("GET")) {
            return path.equals("web/invite/code/generate") || path.equals("script/scriptUserVip/invite/paidUsers")
                    || path.equals("script/scriptUserVip/list") || path.equals("script/userDownload/list")
                    || (parts.length == 4 && parts[0].equals("script") && parts[2].equals("order")
                    && (parts[1].equals("scriptPay") || parts[1].equals("vipPay")));
        }
        return method.equals("POST") && (path.equals("script/vipDevice/authorize")
                || path.equals("script/vipPay/wechat/app") || path.equals("script/scriptMarket")
                || path.equals("public/oss/upload")
                || (parts.length == 4 && parts[1].equals("scriptMarket") && parts[3].equals("download")
                && parts[2].matches("\\d+")));
    }

    // ── Sign-in stand-in ─────────────────────────────────────────────────────

    private JsonObject sendCode(String phone) {
        if (phone == null || phone.isBlank()) return fail(500, "手机号不能为空");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject login(JsonObject body) {
        String phone = str(body, "phoneNumber");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(body, "smsCode"))) return fail(500, "验证码错误或已失效");
        smsCodes.remove(phone);
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", ++nextId);
            user.addProperty("userName", phone);
            user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("phonenumber", phone);
            for (JsonObject invite : inviteCodes.values()) {
                if (invite.get("inviteCode").getAsString().equals(str(body, "inviteCode"))) {
                    user.add("inviterId", invite.get("inviterId"));
                }
            }
            usersByPhone.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsLong());
        JsonObject vo = user.deepCopy();
        vo.remove("inviterId");
        vo.addProperty("access_token", token);
        vo.addProperty("expire_in", 7 * 24 * 3600);
        return ok(vo);
    }

    private Long userOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).trim()) : null;
    }

    // ── Market ───────────────────────────────────────────────────────────────

    private JsonObject download(long userId, long scriptId, JsonObject body) {
        JsonObject script = null;
        for (JsonObject s : scripts) if (s.get("id").getAsLong() == scriptId) script = s;
        if (script == null) return fail(500, "脚本不存在");
        double price = script.has("price") ? script.get("price").getAsDouble() : 0;
        boolean free = flag(script, "isFree") || price <= 0;
        boolean needVip = flag(script, "vipOnly");
        boolean vip = false;
        boolean purchased = false;
        for (JsonObject o : orders.values()) {
            purchased |= o.get("userId").getAsLong() == userId && o.get("kind").getAsString().equals("script")
                    && o.get("scriptId").getAsLong() == scriptId && o.get("status").getAsInt() == 1;
        }
        boolean canDownload = (!needVip || vip) && (free || purchased);

        JsonObject access = new JsonObject();
        access.addProperty("canDownload", canDownload);
        access.addProperty("scriptId", scriptId);
        access.add("scriptName", script.get("name"));
        access.add("handle", script.get("handle"));
        access.addProperty("isFree", free);
        access.addProperty("needPay", !free);
        access.addProperty("purchased", purchased);
        access.addProperty("needVip", needVip);
        access.addProperty("vipSatisfied", vip);
        access.addProperty("price", price);
        if (canDownload) {
            long count = (script.has("downloadCount") ? script.get("downloadCount").getAsLong() : 0) + 1;
            script.addProperty("downloadCount", count);
            access.addProperty("downloadCount", count);
            access.add("fileName", script.get("fileName"));
            access.add("fileMd5", script.get("fileMd5"));
            if (script.has("scriptCode")) access.add("scriptCode", script.get("scriptCode"));
            else access.add("fileUrl", script.get("fileUrl"));
            JsonObject record = new JsonObject();
            record.addProperty("id", ++nextId);
            record.addProperty("userId", userId);
            record.addProperty("scriptId", scriptId);
            record.add("scriptName", script.get("name"));
            record.add("downloadSource", body.get("downloadSource"));
            record.add("fileUrl", script.get("fileUrl"));
            downloads.add(record);
        } else if (!needVip || vip) {
            JsonObject order = newOrder(userId, "script", price);
            order.addProperty("scriptId", scriptId);
            access.addProperty("payOrderCreated", true);
            access.add("orderNo", order.get("orderNo"));
            access.add("payParams", order.get("payParams"));
        }
        return ok(access);
    }

    private JsonObject upload(long userId, JsonObject body) {
        JsonObject script = body.deepCopy();
        script.addProperty("id", ++nextId);
        if (!script.has("authorId")) script.addProperty("authorId", userId);
        double price = script.has("price") ? script.get("price").getAsDouble() : 0;
        if (!script.has("isFree")) script.addProperty("isFree", price > 0 ? 0 : 1);
        for (String flag : new String[] {"isHot", "vipOnly", "isOfficial", "downloadCount"}) {
            if (!script.has(flag)) script.addProperty(flag, 0);
        }
        if (!script.has("publishDate")) {
            script.addProperty("publishDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        script.addProperty("status", 1);
        scripts.add(script);
        return ok(JsonNull.INSTANCE);
    }

    // ── OSS files ────────────────────────────────────────────────────────────

    private JsonObject ossUpload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return fail(500, "上传文件不能为空");
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0])
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first part is the file: its headers, a blank line, the bytes, CRLF and the next delimiter.
        int at = indexOf(body, delimiter, 0);
        int headersStart = at + delimiter.length + 2;
        int contentStart = indexOf(body, headerEnd, headersStart);
        int next = indexOf(body, delimiter, headersStart);
        if (at >= 0 && contentStart >= 0 && next > contentStart) {
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.UTF_8);
            String name = headerParam(headers, "filename");
            if (name == null) name = headerParam(headers, "name");
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            byte[] bytes = Arrays.copyOfRange(body, contentStart + 4, next - 2);
            JsonObject vo = new JsonObject();
            vo.addProperty("url", storeFile(name, type, bytes));
            vo.addProperty("fileName", name);
            return ok(vo);
        }
        return fail(500, "上传文件不能为空");
    }

    private String storeFile(String name, String type, byte[] bytes) {
        String key = ++nextId + "/" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(key, bytes);
        fileTypes.put(key, type);
        return baseUrl + "public/oss/files/" + key;
    }

    private static String headerParam(String headers, String param) {
        int i = headers.indexOf(" " + param + "=\"");
        if (i < 0) i = headers.indexOf(";" + param + "=\"");
        if (i < 0) return null;
        int start = i + param.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ── Invites and devices ──────────────────────────────────────────────────

    private JsonObject inviteCode(long userId) {
        JsonObject invite = inviteCodes.get(userId);
        if (invite == null) {
            invite = new JsonObject();
            invite.addProperty("id", ++nextId);
            invite.addProperty("inviterId", userId);
            invite.addProperty("inviteCode", HexFormat.of().withUpperCase().toHexDigits(random.nextInt()).substring(2) + userId);
            invite.addProperty("status", "0");
            inviteCodes.put(userId, invite);
        }
        long used = 0;
        for (JsonObject u : usersByPhone.values()) {
            if (u.has("inviterId") && u.get("inviterId").getAsLong() == userId) used++;
        }
        invite.addProperty("usedCount", used);
        return invite;
    }

    /** The users this user invited who paid for VIP, one row per paid VIP order. */
    private List<JsonObject> paidInvitees(long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : usersByPhone.values()) {
            if (!u.has("inviterId") || u.get("inviterId").getAsLong() != userId) continue;
            for (JsonObject o : orders.values()) {
                if (o.get("kind").getAsString().equals("vip") && o.get("status").getAsInt() == 1
                        && o.get("userId").getAsLong() == u.get("userId").getAsLong()) {
                    JsonObject row = u.deepCopy();
                    row.remove("inviterId");
                    row.add("orderNo", o.get("orderNo"));
                    row.add("payAmount", o.get("amount"));
                    row.add("vipType", o.get("productCode"));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private JsonObject authorizeDevice(long userId, JsonObject body) {
        LinkedHashMap<String, String> mine = devices.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        String deviceId = str(body, "deviceId");
        JsonObject vo = new JsonObject();
        vo.addProperty("isVip", false);
        boolean known = mine.remove(deviceId) != null;
        vo.addProperty("kickedOldDevice", !known && mine.size() >= MAX_DEVICES);
        if (!known && mine.size() >= MAX_DEVICES) {
            Map.Entry<String, String> oldest = mine.entrySet().iterator().next();
            vo.addProperty("kickedDeviceId", oldest.getKey());
            vo.addProperty("kickedDeviceName", oldest.getValue());
            mine.remove(oldest.getKey());
        }
        mine.put(deviceId, str(body, "deviceName"));
        vo.addProperty("deviceAuthorized", true);
        vo.addProperty("deviceCount", mine.size());
        vo.addProperty("maxDevices", MAX_DEVICES);
        return vo;
    }

    // ── Billing stand-in ─────────────────────────────────────────────────────

    private JsonObject vipOrder(long userId, JsonObject body) {
        String productCode = str(body, "productCode");
        JsonElement price = productCode == null ? null : seed.getAsJsonObject("vipProducts").get(productCode);
        if (price == null) return fail(500, "会员商品不存在");
        JsonObject order = newOrder(userId, "vip", price.getAsDouble());
        order.addProperty("productCode", productCode);
        JsonObject vo = new JsonObject();
        vo.add("orderNo", order.get("orderNo"));
        vo.add("amount", order.get("amount"));
        vo.add("payParams", order.get("payParams"));
        return ok(vo);
    }

    /** A new unpaid order; its pay params are well-formed but no payment ever completes here. */
    private JsonObject newOrder(long userId, String kind, double amount) {
        String orderNo = (kind.equals("vip") ? "VIP" : "SP") + System.currentTimeMillis() + (++nextId);
        JsonObject wechat = seed.getAsJsonObject("wechatPay");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", wechat.get("appId").getAsString());
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("package", "Sign=WXPay");
        params.put("partnerid", wechat.get("partnerId").getAsString());
        params.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        params.forEach((k, v) -> signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(v));
        JsonObject payParams = new JsonObject();
        payParams.addProperty("appId", params.get("appid"));
        payParams.addProperty("partnerId", params.get("partnerid"));
        payParams.addProperty("prepayId", params.get("prepayid"));
        payParams.addProperty("package", params.get("package"));
        payParams.addProperty("nonceStr", params.get("noncestr"));
        payParams.addProperty("timeStamp", params.get("timestamp"));
        payParams.addProperty("sign", md5(signed.toString()).toUpperCase());
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", userId);
        order.addProperty("kind", kind);
        order.addProperty("amount", amount);
        order.addProperty("status", 0);
        order.add("payParams", payParams);
        orders.put(orderNo, order);
        return order;
    }

    private JsonObject orderStatus(long userId, String kind, String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || order.get("userId").getAsLong() != userId || !order.get("kind").getAsString().equals(kind)) {
            return fail(500, "订单不存在");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("orderNo", orderNo);
        vo.add("status", order.get("status"));
        vo.add("payStatus", order.get("status"));
        return ok(vo);
    }

    // ── Envelopes, lists and helpers ─────────────────────────────────────────

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("msg", "操作成功");
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    /**
     * TableDataInfo of the rows matching the query's filters (a name is matched as a substring,
     * other fields exactly; parameters not in filters are ignored), sorted by orderByColumn and
     * paged by pageNum/pageSize.
     */
    private static JsonObject table(List<JsonObject> all, Map<String, String> query, Set<String> filters) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : all) {
            boolean match = true;
            for (Map.Entry<String, String> f : query.entrySet()) {
                if (!filters.contains(f.getKey())) continue;
                JsonElement v = row.get(f.getKey());
                String value = v == null || v.isJsonNull() ? null : v.getAsString();
                match &= value != null && (f.getKey().toLowerCase().endsWith("name")
                        ? value.toLowerCase().contains(f.getValue().toLowerCase())
                        : value.equals(f.getValue()) || (v.getAsJsonPrimitive().isNumber()
                        && f.getValue().matches("-?\\d+(\\.\\d+)?") && v.getAsDouble() == Double.parseDouble(f.getValue())));
            }
            if (match) hits.add(row);
        }
        String column = query.get("orderByColumn");
        if (column != null) {
            Comparator<JsonObject> order = Comparator.comparing(
                    row -> row.has(column) && row.get(column).isJsonPrimitive() ? row.get(column).getAsJsonPrimitive() : null,
                    Comparator.nullsLast((a, b) -> a.isNumber() && b.isNumber()
                            ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString())));
            hits.sort("desc".equalsIgnoreCase(query.get("isAsc")) ? order.reversed() : order);
        }
        int pageNum = Math.max(1, intOf(query.get("pageNum"), 1));
        int pageSize = Math.max(1, intOf(query.get("pageSize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(hits.size(), pageNum * pageSize); i++) rows.add(hits.get(i).deepCopy());
        JsonObject t = new JsonObject();
        t.addProperty("total", hits.size());
        t.add("rows", rows);
        t.addProperty("code", 200);
        t.addProperty("msg", "查询成功");
        return t;
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsInt() == 1;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
