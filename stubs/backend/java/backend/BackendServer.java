/*
 * A stand-in for the app's backend, which cannot be had here. It is a small HTTP server (the JDK's
 * com.sun.net.httpserver) written from the calls the app's client code makes (com/selvara/net,
 * com/selvara/okhttp): it keeps its state in memory, reads its software record, users, product
 * registry and device configs from stubs/backend/data (a new device model gets the first config),
 * and decodes uploaded images with zxing. The fixed plain-http
 * hosts the code names (document server, file upload) are served too when the JVM's proxy settings
 * (http.proxyHost / http.proxyPort) point at this server: requests are routed by their host.
 *
 * Standalone: java backend.BackendServer [port (default 18080)] [data dir (default stubs/backend/data)]
 * In tests:   BackendServer server = BackendServer.start(0); ... server.baseUrl(); ... server.stop();
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    /** Path of the web service URL (frameworklocal webServiceUrl / the WEB_URL setting). */
    public static final String BASE_PATH = "/api/svc";
    /** The app's api URL: the web service URL without its last four characters, plus "/api". */
    public static final String API_PATH = BASE_PATH.substring(0, BASE_PATH.length() - 4) + "/api";

    /** Hosts of NetUtil.getDocServer() (live, test, dev) and of AttachFileHttpClient's upload. */
    private static final Set<String> DOC_HOSTS = Set.of("doc.sample.example", "dec.doc.sample.example",
            "dev.doc.sample.example");
    private static final String FILE_HOST = "files.example";

    private static final int RESULT_SUCCESS = 2;
    private static final int RESULT_RETRY = 1;
    private static final int RESULT_FAILURE = 0;

    private final ObjectMapper json = new ObjectMapper();
    private final JsonNodeFactory nodes = JsonNodeFactory.instance;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;

    // data files
    private final ObjectNode software;
    private final ObjectNode newUserRole;
    private final List<ObjectNode> users = new ArrayList<>();
    private final Map<String, ObjectNode> products = new LinkedHashMap<>();
    private final long defaultConfigId;
    private final long dataLoadTime = System.currentTimeMillis();

    // state
    private final Map<String, Long> nextIds = new HashMap<>();
    private final Map<String, ObjectNode> uniqueDevices = new LinkedHashMap<>();   // udid -> unique device
    private final Map<Long, ObjectNode> devices = new LinkedHashMap<>();           // id -> device (phone model)
    private final Map<Long, ObjectNode> deviceConfigs = new LinkedHashMap<>();     // id -> device config
    private final Map<String, String[]> smsCodes = new HashMap<>();                // phone -> {code, issued ms}, until used
    private final Map<String, String> lastSmsCodes = new HashMap<>();              // phone -> last code issued
    private final Map<String, ObjectNode> loginRecords = new HashMap<>();          // token -> login record
    private final List<ObjectNode> decodeLog = new ArrayList<>();
    private final List<ObjectNode> inspections = new ArrayList<>();
    private final List<ObjectNode> uploads = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        software = (ObjectNode) json.readTree(dataDir.resolve("software.json").toFile());
        JsonNode userData = json.readTree(dataDir.resolve("users.json").toFile());
        newUserRole = (ObjectNode) userData.get("newUserRole");
        for (JsonNode u : userData.get("users")) {
            users.add((ObjectNode) u);
            reserveId("user", u.path("id").asLong());
        }
        long documentId = 0;
        for (JsonNode p : json.readTree(dataDir.resolve("products.json").toFile())) {
            ObjectNode entry = (ObjectNode) p;
            String serial = entry.path("serial").asText();
            if (!serial.matches("\\d{16}")) {
                throw new IOException("products.json: serial must be 16 digits (client 4, serial 8, product 4): " + serial);
            }
            if (entry.hasNonNull("document")) {
                ((ObjectNode) entry.get("document")).put("id", ++documentId);
            }
            products.put(serial, entry);
        }
        for (JsonNode c : json.readTree(dataDir.resolve("deviceConfigs.json").toFile())) {
            deviceConfigs.put(c.path("id").asLong(), (ObjectNode) c);
            reserveId("deviceConfig", c.path("id").asLong());
        }
        defaultConfigId = deviceConfigs.keySet().iterator().next();

        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    //region test / standalone API

    /** Starts on the port (0 = a free one) with the data files in stubs/backend/data. */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    /** System property backend.data, else stubs/backend/data below the working (project) directory. */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's web service URL (frameworklocal webServiceUrl or the WEB_URL setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    /** What the app derives from baseUrl() for its api client (last four characters -> "/api"). */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + API_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Decode log, oldest first: id, createTime, serial (null if no code was read), province, city, ... */
    public synchronized List<Map<String, Object>> decodeLog() {
        return toMaps(decodeLog);
    }

    /** The last SMS login code issued for a phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** The registered unique device (with its device) for a udid, or null. */
    public synchronized Map<String, Object> uniqueDevice(String udid) {
        ObjectNode u = uniqueDevices.get(udid);
        return u == null ? null : toMap(uniqueDeviceView(u));
    }

    public synchronized Map<String, Object> deviceConfig(long id) {
        ObjectNode c = deviceConfigs.get(id);
        return c == null ? null : toMap(c);
    }

    public synchronized List<Map<String, Object>> inspections() {
        return toMaps(inspections);
    }

    /** Files received by the upload host: id, createTime, fileName, size. */
    public synchronized List<Map<String, Object>> uploads() {
        return toMaps(uploads);
    }

    /** Every request served, as "METHOD host/path -> status", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendServer server = start(port, data);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + server.port() + " (data: " + data.toAbsolutePath() + ")");
        System.out.println("  web service URL (webServiceUrl / WEB_URL): " + server.baseUrl());
        System.out.println("  POST " + BASE_PATH + "/clientinit");
        System.out.println("  POST " + BASE_PATH + "/nanogriddecoders, " + BASE_PATH + "/datagriddecoders, "
                + BASE_PATH + "/nanogriddecoders/record");
        System.out.println("  POST " + BASE_PATH + "/login, " + BASE_PATH + "/login/smslogincode");
        System.out.println("  POST " + BASE_PATH + "/uniquedeviceInspections");
        System.out.println("  GET  " + API_PATH + "/devices/config/{id}, PUT " + API_PATH + "/devices/{id}, POST "
                + API_PATH + "/deviceconfigs, PUT " + API_PATH + "/deviceconfigs/{id}, PUT " + API_PATH + "/users/activate");
        System.out.println("  with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + " also: "
                + "http://doc.sample.example/api/nanogrids/document/{client}/{serial}/{product}, "
                + "/api/documents/download/{id}, http://files.example/upload_lua");
        System.out.println("  products: " + server.products.keySet());
    }

    //endregion

    //region HTTP plumbing

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private Reply ok(JsonNode body) {
        return reply(200, body);
    }

    private Reply reply(int status, JsonNode body) {
        try {
            return new Reply(status, "application/json; charset=utf-8", json.writeValueAsBytes(body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply error(int status, String message) {
        ObjectNode body = nodes.objectNode();
        body.put("status", status);
        body.put("message", message);
        return reply(status, body);
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = hostOf(ex);
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            byte[] body = readBody(ex);
            if (DOC_HOSTS.contains(host)) {
                reply = docRoute(method, path);
            } else if (FILE_HOST.equals(host)) {
                reply = fileRoute(method, path, ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                reply = mainRoute(method, path, ex.getRequestHeaders().getFirst("Authorization"), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        String line = method + " " + host + path + " -> " + reply.status;
        synchronized (this) {
            requestLog.add(line);
        }
        System.out.println("[backend] " + line);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Host of an absolute request URI (a proxied request), else of the Host header, without port. */
    private static String hostOf(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        if (host == null) {
            return "";
        }
        if (host.startsWith("[")) {
            return host.substring(0, host.indexOf(']') + 1);
        }
        int colon = host.indexOf(':');
        return (colon < 0 ? host : host.substring(0, colon)).toLowerCase();
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            byte[] raw = in.readAllBytes();
            if (raw.length == 0) {
                return raw;
            }
            in = new GZIPInputStream(new ByteArrayInputStream(raw));
        }
        return in.readAllBytes();
    }

    private ObjectNode jsonBody(byte[] body) {
        try {
            JsonNode node = body.length == 0 ? null : json.readTree(body);
            return node instanceof ObjectNode ? (ObjectNode) node : null;
        } catch (IOException e) {
            return null;
        }
    }

    //endregion

    //region routing

    private Reply mainRoute(String method, String path, String authorization, byte[] body) {
        if (path.startsWith(API_PATH + "/")) {
            return apiRoute(method, path.substring(API_PATH.length()), body);
        }
        String p = path.startsWith(BASE_PATH + "/") ? path.substring(BASE_PATH.length()) : "";
        ObjectNode req = jsonBody(body);
        switch (method.equals("POST") ? p : "") {
            case "/clientinit":
                return clientInit(req, authorization);
            case "/nanogriddecoders":
                return decode(req, false);
            case "/datagriddecoders":
                return decode(req, true);
            case "/nanogriddecoders/record":
                return decodeRecords(req);
            case "/login/smslogincode":
                return smsLoginCode(req);
            case "/login":
                return login(req);
            case "/uniquedeviceInspections":
                return inspection(req);
            default:
                return error(404, "no such endpoint: " + method + " " + path);
        }
    }

    private Reply apiRoute(String method, String p, byte[] body) {
        List<String> seg = Arrays.asList(p.replaceAll("^/+|/+$", "").split("/+"));
        ObjectNode req = jsonBody(body);
        if (method.equals("GET") && seg.size() == 3 && p.startsWith("/devices/config/")) {
            return devicesByConfig(seg.get(2));
        }
        if (method.equals("PUT") && seg.size() == 2 && seg.get(0).equals("devices")) {
            return updateDevice(seg.get(1), req);
        }
        if (method.equals("POST") && p.equals("/deviceconfigs")) {
            return saveDeviceConfig(null, req);
        }
        if (method.equals("PUT") && seg.size() == 2 && seg.get(0).equals("deviceconfigs")) {
            return saveDeviceConfig(seg.get(1), req);
        }
        if (method.equals("PUT") && p.equals("/users/activate")) {
            return activate(req);
        }
        return error(404, "no such endpoint: " + method + " " + API_PATH + p);
    }

    private Reply docRoute(String method, String path) {
        List<String> seg = Arrays.asList(path.replaceAll("^/+|/+$", "").split("/+"));
        if (method.equals("GET") && seg.size() == 6 && seg.get(0).equals("api") && seg.get(1).equals("nanogrids")
                && seg.get(2).equals("document")) {
            return documentDetail(seg.get(3), seg.get(4), seg.get(5));
        }
        if (method.equals("GET") && seg.size() == 4 && seg.get(0).equals("api") && seg.get(1).equals("documents")
                && seg.get(2).equals("download")) {
            return documentDownload(seg.get(3));
        }
        return error(404, "no such document endpoint: " + method + " " + path);
    }

    private Reply fileRoute(String method, String path, String contentType, byte[] body) {
        if (method.equals("POST") && path.equals("/upload_lua")) {
            return upload(contentType, body);
        }
        return error(404, "no such file endpoint: " + method + " " + path);
    }

    //endregion

    //region client init

    /**
     * Registers the install (udid) on its device model (deviceType). A udid already registered on
     * another device model is a conflict: 467, the app then retries with a new udid. A user token
     * (third part of "appKey:package:token") that no login issued gives 401.
     */
    private synchronized Reply clientInit(ObjectNode req, String authorization) {
        String token = userToken(authorization);
        if (token != null && !loginRecords.containsKey(token)) {
            return error(401, "unknown user token");
        }
        if (req == null || req.path("udid").asText("").isEmpty()) {
            return error(400, "udid missing");
        }
        String udid = req.get("udid").asText();
        String deviceType = req.path("deviceType").asText("unknown");
        long now = System.currentTimeMillis();

        ObjectNode unique = uniqueDevices.get(udid);
        ObjectNode device;
        if (unique != null) {
            device = devices.get(unique.get("deviceId").asLong());
            if (!device.path("type").asText().equals(deviceType)) {
                return error(467, "udid " + udid + " is registered on device " + device.path("type").asText());
            }
        } else {
            device = null;
            for (ObjectNode d : devices.values()) {
                if (d.path("type").asText().equals(deviceType)) {
                    device = d;
                }
            }
            if (device == null) {
                device = nodes.objectNode();
                device.put("id", nextId("device"));
                device.put("createTime", now);
                device.put("name", deviceType);
                device.put("type", deviceType);
                device.put("deviceState", 0);
                device.putObject("deviceConfig").put("id", defaultConfigId);
                devices.put(device.get("id").asLong(), device);
            }
            unique = nodes.objectNode();
            unique.put("id", nextId("uniqueDevice"));
            unique.put("createTime", now);
            unique.put("udid", udid);
            unique.put("softwareId", software.path("id").asLong());
            unique.put("softwareName", software.path("name").asText());
            unique.put("inspection", software.path("inspection").asBoolean());
            unique.put("deviceId", device.get("id").asLong());
            uniqueDevices.put(udid, unique);
        }
        if (req.hasNonNull("systemId")) {
            device.set("systemId", req.get("systemId"));
        }
        for (String key : new String[]{"screenWidth", "screenHeight", "camera1Feature", "camera2Feature"}) {
            if (req.hasNonNull(key)) {
                device.set(key, req.get(key));
            }
        }

        ObjectNode response = nodes.objectNode();
        response.set("uniqueDevice", uniqueDeviceView(unique));
        response.set("software", software.deepCopy());
        response.set("loginRecord", token == null ? null : loginRecords.get(token).deepCopy());
        return ok(response);
    }

    /** NanogridHttpClient sends Authorization "appKey:packageName[:userToken]". */
    private static String userToken(String authorization) {
        if (authorization == null || authorization.startsWith("Token ")) {
            return null;
        }
        String[] parts = authorization.split(":", 3);
        return parts.length == 3 && !parts[2].isEmpty() ? parts[2] : null;
    }

    private ObjectNode uniqueDeviceView(ObjectNode unique) {
        ObjectNode view = unique.deepCopy();
        view.remove("deviceId");
        view.set("device", deviceView(devices.get(unique.get("deviceId").asLong())));
        return view;
    }

    /** The device with its linked config as stored now. */
    private ObjectNode deviceView(ObjectNode device) {
        ObjectNode view = device.deepCopy();
        long configId = device.path("deviceConfig").path("id").asLong(0);
        if (deviceConfigs.containsKey(configId)) {
            view.set("deviceConfig", deviceConfigs.get(configId).deepCopy());
        }
        return view;
    }

    //endregion

    //region decoding

    /**
     * Decodes the uploaded image; a serial in the product registry answers resultCode 2 with the
     * nanogrid (or datagrid) filled from the registry and the request. No code in the image: 1
     * (the app retries); a code that is not registered: 0 (failure). An unregistered udid: 463 (the
     * app runs client init again).
     */
    private Reply decode(ObjectNode req, boolean datagrid) {
        if (req == null) {
            return error(400, "decode request missing");
        }
        String udid = req.path("uniqueDevice").path("udid").asText("");
        synchronized (this) {
            if (!uniqueDevices.containsKey(udid)) {
                return error(463, "device " + udid + " is not registered, run client init");
            }
        }
        String text = CodeReader.readBase64(req.path("base64String").asText(null));
        String serial = text == null ? null : text.trim();
        ObjectNode product;
        ObjectNode entry;
        List<ObjectNode> earlier = new ArrayList<>();
        synchronized (this) {
            product = serial == null ? null : products.get(serial);
            int resultCode = serial == null ? RESULT_RETRY : product == null ? RESULT_FAILURE : RESULT_SUCCESS;
            for (ObjectNode e : decodeLog) {
                if (serial != null && serial.equals(e.path("serial").asText(null))
                        && e.get("resultCode").asInt() == RESULT_SUCCESS) {
                    earlier.add(0, e);
                }
            }
            entry = nodes.objectNode();
            entry.put("id", nextId("decode"));
            entry.put("createTime", System.currentTimeMillis());
            entry.put("serial", serial);
            for (String key : new String[]{"country", "province", "city", "district", "address"}) {
                entry.put(key, req.path(key).asText(null));
            }
            entry.put("udid", udid);
            entry.put("kind", datagrid ? "datagrid" : "nanogrid");
            entry.put("resultCode", resultCode);
            decodeLog.add(entry);
        }
        int resultCode = entry.get("resultCode").asInt();

        ObjectNode res = nodes.objectNode();
        res.put("id", entry.get("id").asLong());
        res.put("createTime", entry.get("createTime").asLong());
        res.put("updateTime", entry.get("createTime").asLong());
        res.put("resultCode", resultCode);
        // a decoder reports the image's quality score and nano dot count; the stand-in reads plain codes and
        // measures neither, so both are 0
        res.put("imageQuality", 0);
        res.put("nanoCount", 0);
        for (String key : new String[]{"country", "province", "city", "district", "address", "latitude", "longitude",
                "zoom", "focusLength", "frameWidth", "userCustomZoom"}) {
            if (req.hasNonNull(key)) {
                res.set(key, req.get(key));
            }
        }
        String en = resultCode == RESULT_SUCCESS ? "Genuine: code " + serial + " is registered."
                : resultCode == RESULT_FAILURE ? "Code " + serial + " is not registered."
                : "No code could be read from the image; please try again.";
        res.put("resultCondition", resultCode == RESULT_SUCCESS ? "registered" : resultCode == RESULT_FAILURE ? "unregistered" : "unreadable");
        res.put("enResultInfo", en);
        res.put("chResultInfo", en);

        if (datagrid) {
            res.put("codeType", req.path("codeType").asInt());
            res.put("oversampling", req.path("oversampling").asInt());
        }
        if (product != null) {
            res.set(datagrid ? "datagrid" : "nanogrid", datagrid ? datagridOf(serial, product) : nanogridOf(serial, product));
            // what the registry keeps beside the code: its certificate, its trace record
            for (String key : new String[]{"guoMiCertificate", "traceExtensionModel"}) {
                if (product.hasNonNull(key)) {
                    res.set(key, product.get(key).deepCopy());
                }
            }
            ObjectNode record = nodes.objectNode();
            record.put("id", entry.get("id").asLong());
            record.put("nanogridDecoderId", entry.get("id").asLong());
            record.put("decodeCount", earlier.size() + 1);
            record.put("decodeMessage", earlier.isEmpty() ? "First decode of this code."
                    : "This code was decoded " + earlier.size() + " time(s) before.");
            ArrayNode infos = record.putArray("decodeInfos");
            for (ObjectNode e : earlier) {
                infos.add(recordInfo(e).put("recordId", entry.get("id").asLong()));
            }
            res.set("decodeRecord", record);
        }
        return ok(res);
    }

    private ObjectNode nanogridOf(String serial, ObjectNode product) {
        ObjectNode n = serialParts(serial);
        n.put("id", Long.parseLong(serial));
        n.put("createTime", product.path("timestamp").asLong(dataLoadTime));
        n.put("timestamp", product.path("timestamp").asLong(dataLoadTime));
        n.put("brandOwnerName", product.path("brandOwnerName").asText(null));
        String data = product.path("data").asText(null);
        n.put("data", data);
        n.put("dataLen", data == null ? 0 : data.getBytes(StandardCharsets.UTF_8).length);
        ObjectNode p = product.path("product").isObject() ? ((ObjectNode) product.get("product")).deepCopy() : nodes.objectNode();
        p.put("id", n.get("productId").asInt());
        p.put("brandOwnerName", product.path("brandOwnerName").asText(null));
        p.put("nanogridSerialNumber", serial);
        n.set("nanogridProduct", p);
        return n;
    }

    private ObjectNode datagridOf(String serial, ObjectNode product) {
        ObjectNode d = serialParts(serial);
        d.put("id", Long.parseLong(serial));
        d.put("createTime", product.path("timestamp").asLong(dataLoadTime));
        d.put("timestamp", product.path("timestamp").asLong(dataLoadTime));
        d.put("brandOwnerName", product.path("brandOwnerName").asText(null));
        d.put("name", product.path("product").path("name").asText(null));
        String data = product.path("data").asText("");
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        d.put("data", Base64.getEncoder().encodeToString(bytes));
        d.put("dataLen", bytes.length);
        d.put("dataText", data);
        d.put("contentType", product.path("contentType").asInt(1));
        ObjectNode p = product.path("product").isObject() ? ((ObjectNode) product.get("product")).deepCopy() : nodes.objectNode();
        p.put("id", d.get("productId").asInt());
        d.set("datagridProduct", p);
        return d;
    }

    /** "CCCCSSSSSSSSPPPP" -> clientId, serialNumber, productId (as Constants.getGlobalSerialNumber builds it). */
    private ObjectNode serialParts(String serial) {
        ObjectNode n = nodes.objectNode();
        n.put("clientId", Integer.parseInt(serial.substring(0, 4)));
        n.put("serialNumber", Integer.parseInt(serial.substring(4, 12)));
        n.put("productId", Integer.parseInt(serial.substring(12, 16)));
        return n;
    }

    private ObjectNode recordInfo(ObjectNode logEntry) {
        ObjectNode info = nodes.objectNode();
        for (String key : new String[]{"id", "createTime", "country", "province", "city", "district", "address"}) {
            info.set(key, logEntry.get(key));
        }
        return info;
    }

    /** Pages the decode log of one serial: newest first unless orderBy is "asc"; activationTime filters older ones. */
    private synchronized Reply decodeRecords(ObjectNode req) {
        if (req == null) {
            return error(400, "record request missing");
        }
        String serial = req.path("productSerialnumber").asText("");
        long since = parseTime(req.path("activationTime").asText(""));
        int page = Math.max(1, req.path("currentPage").asInt(1));
        int size = req.path("pageSize").asInt(20);
        if (size <= 0) {
            size = 20;
        }
        List<ObjectNode> matches = new ArrayList<>();
        for (ObjectNode e : decodeLog) {
            if (serial.equals(e.path("serial").asText(null)) && e.get("createTime").asLong() >= since) {
                matches.add(e);
            }
        }
        if (!"asc".equalsIgnoreCase(req.path("orderBy").asText("desc"))) {
            java.util.Collections.reverse(matches);
        }
        ObjectNode res = nodes.objectNode();
        res.put("total", matches.size());
        res.put("currentPage", page);
        res.put("pageSize", size);
        ArrayNode list = res.putArray("dataList");
        for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) {
            list.add(recordInfo(matches.get(i)));
        }
        return ok(res);
    }

    /** Epoch milliseconds or "yyyy-MM-dd[ HH:mm:ss]"; anything else (or nothing) means no lower bound. */
    private static long parseTime(String text) {
        if (text.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text).getTime();
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return Long.MIN_VALUE;
    }

    //endregion

    //region login

    /** Login with a mobile number: issues a 4-digit code for that number (printed here, never sent back). */
    private synchronized Reply smsLoginCode(ObjectNode req) {
        String phone = req == null ? "" : req.path("mobileNumber").asText("");
        if (!phone.matches("\\d{6,15}")) {
            return error(400, "mobile number missing or malformed");
        }
        ObjectNode user = findUser("mobilephone", phone);
        if (user != null && !user.path("activated").asBoolean(true)) {
            return error(422, "user " + user.path("username").asText() + " is not activated");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastSmsCodes.put(phone, code);
        System.out.println("[backend] SMS login code for " + phone + ": " + code);
        ObjectNode res = nodes.objectNode();
        res.put("mobileNumber", phone);
        res.put("type", 1);
        return ok(res);
    }

    /**
     * type 0: username + password (users.json); type 1: username = phone, password = the code issued
     * for it (a new phone becomes a new user); type 2: WeChat open id of a known user. Answers a new
     * token and the user; 401 for wrong credentials, 422 for a user not activated.
     */
    private synchronized Reply login(ObjectNode req) {
        if (req == null) {
            return error(400, "login missing");
        }
        int type = req.path("type").asInt(0);
        String username = req.path("username").asText("");
        String password = req.path("password").asText("");
        ObjectNode user;
        if (type == 1) {
            String[] issued = smsCodes.get(username);
            if (issued == null || !issued[0].equals(password)
                    || System.currentTimeMillis() - Long.parseLong(issued[1]) > 10 * 60 * 1000L) {
                return error(401, "wrong or expired code");
            }
            smsCodes.remove(username);
            user = findUser("mobilephone", username);
            if (user == null) {
                user = nodes.objectNode();
                user.put("id", nextId("user"));
                user.put("username", username);
                user.put("mobilephone", username);
                user.put("activated", true);
                user.set("role", newUserRole.deepCopy());
                users.add(user);
            }
        } else if (type == 2) {
            user = findUser("wechatOpenid", req.path("wechatOpenid").asText(""));
            if (user == null) {
                return error(401, "unknown WeChat account");
            }
        } else {
            user = findUser("username", username);
            if (user == null || !user.path("password").asText().equals(password)) {
                return error(401, "wrong username or password");
            }
        }
        if (!user.path("activated").asBoolean(true)) {
            return error(422, "user " + user.path("username").asText() + " is not activated");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ObjectNode record = nodes.objectNode();
        record.put("id", nextId("loginRecord"));
        record.put("createTime", System.currentTimeMillis());
        record.put("token", token);
        record.put("type", type);
        record.set("user", userView(user));
        loginRecords.put(token, record);

        ObjectNode res = nodes.objectNode();
        res.put("token", token);
        res.put("type", type);
        res.set("user", userView(user));
        return ok(res);
    }

    /** PUT {api}/users/activate with the user's mobilephone or wechatOpenid. */
    private synchronized Reply activate(ObjectNode req) {
        ObjectNode user = null;
        if (req != null && !req.path("mobilephone").asText("").isEmpty()) {
            user = findUser("mobilephone", req.get("mobilephone").asText());
        } else if (req != null && !req.path("wechatOpenid").asText("").isEmpty()) {
            user = findUser("wechatOpenid", req.get("wechatOpenid").asText());
        }
        if (user == null) {
            return error(422, "no such user to activate");
        }
        user.put("activated", true);
        return ok(userView(user));
    }

    private ObjectNode findUser(String field, String value) {
        for (ObjectNode u : users) {
            if (!value.isEmpty() && value.equals(u.path(field).asText(null))) {
                return u;
            }
        }
        return null;
    }

    private ObjectNode userView(ObjectNode user) {
        ObjectNode view = user.deepCopy();
        view.remove("password");
        view.remove("activated");
        return view;
    }

    //endregion

    //region inspections, devices, device configs

    private synchronized Reply inspection(ObjectNode req) {
        if (req == null) {
            return error(400, "inspection missing");
        }
        ObjectNode stored = req.deepCopy();
        stored.put("id", nextId("inspection"));
        stored.put("createTime", System.currentTimeMillis());
        inspections.add(stored);
        return ok(stored);
    }

    private synchronized Reply devicesByConfig(String configId) {
        ArrayNode list = nodes.arrayNode();
        for (ObjectNode d : devices.values()) {
            if (configId.equals(d.path("deviceConfig").path("id").asText())) {
                list.add(deviceView(d));
            }
        }
        return ok(list);
    }

    /** PUT {api}/devices/{id}: stores the device as sent; its deviceConfig (by id) becomes the linked config. */
    private synchronized Reply updateDevice(String id, ObjectNode req) {
        ObjectNode device = devices.get(parseId(id));
        if (device == null) {
            return error(404, "no device " + id);
        }
        if (req == null) {
            return error(400, "device missing");
        }
        ObjectNode config = req.path("deviceConfig").isObject() ? (ObjectNode) req.get("deviceConfig") : null;
        if (config != null && config.path("id").asLong(0) != 0 && !deviceConfigs.containsKey(config.get("id").asLong())) {
            return error(404, "no device config " + config.get("id").asLong());
        }
        ObjectNode stored = req.deepCopy();
        stored.put("id", device.get("id").asLong());
        stored.set("createTime", device.get("createTime"));
        stored.remove("uniqueDevices");
        if (config != null && config.path("id").asLong(0) != 0) {
            ObjectNode ref = nodes.objectNode();
            ref.put("id", config.get("id").asLong());
            stored.set("deviceConfig", ref);
        } else {
            stored.remove("deviceConfig");
        }
        devices.put(device.get("id").asLong(), stored);
        return ok(deviceView(stored));
    }

    /** POST {api}/deviceconfigs allocates an id; PUT {api}/deviceconfigs/{id} replaces that config. */
    private synchronized Reply saveDeviceConfig(String id, ObjectNode req) {
        if (req == null) {
            return error(400, "device config missing");
        }
        long configId;
        ObjectNode stored = req.deepCopy();
        if (id == null) {
            configId = nextId("deviceConfig");
            stored.put("createTime", System.currentTimeMillis());
        } else {
            configId = parseId(id);
            if (!deviceConfigs.containsKey(configId)) {
                return error(404, "no device config " + id);
            }
            stored.set("createTime", deviceConfigs.get(configId).get("createTime"));
        }
        stored.put("id", configId);
        deviceConfigs.put(configId, stored);
        return ok(stored);
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //endregion

    //region document server and file upload (fixed hosts, reached through the proxy settings)

    private ObjectNode documentEntry(int clientId, int serialNumber, int productId) {
        for (Map.Entry<String, ObjectNode> e : products.entrySet()) {
            ObjectNode parts = serialParts(e.getKey());
            if (parts.get("clientId").asInt() == clientId && parts.get("serialNumber").asInt() == serialNumber
                    && parts.get("productId").asInt() == productId && e.getValue().hasNonNull("document")) {
                return e.getValue();
            }
        }
        return null;
    }

    /** GET /api/nanogrids/document/{clientId}/{serialNumber}/{productId} -> the document of that code. */
    private Reply documentDetail(String clientId, String serialNumber, String productId) {
        ObjectNode entry;
        try {
            entry = documentEntry(Integer.parseInt(clientId), Integer.parseInt(serialNumber), Integer.parseInt(productId));
        } catch (NumberFormatException e) {
            entry = null;
        }
        if (entry == null) {
            return error(404, "no document for " + clientId + "/" + serialNumber + "/" + productId);
        }
        JsonNode doc = entry.get("document");
        String serial = entry.get("serial").asText();
        ObjectNode res = nodes.objectNode();
        res.put("id", doc.get("id").asLong());
        res.put("createTime", entry.path("timestamp").asLong(dataLoadTime));
        // stored names carry a 36-character UUID prefix; the app shows what follows it
        res.put("fileName", UUID.nameUUIDFromBytes(serial.getBytes(StandardCharsets.UTF_8)) + doc.path("fileName").asText(""));
        res.put("encodeText", entry.path("data").asText(serial));
        res.put("description", doc.path("description").asText(null));
        ObjectNode user = res.putObject("user");
        user.put("companyName", doc.path("companyName").asText(null));
        user.put("email", doc.path("email").asText(null));
        return ok(res);
    }

    /** GET /api/documents/download/{id} -> a one-page PDF describing the document. */
    private Reply documentDownload(String id) {
        for (ObjectNode entry : products.values()) {
            JsonNode doc = entry.get("document");
            if (doc != null && doc.get("id").asText().equals(id)) {
                List<String> lines = new ArrayList<>();
                lines.add(doc.path("fileName").asText("document"));
                lines.add("Code: " + entry.get("serial").asText());
                lines.add(entry.path("data").asText(""));
                lines.add(doc.path("description").asText(""));
                lines.add(doc.path("companyName").asText("") + " " + doc.path("email").asText(""));
                return new Reply(200, "application/pdf", SimplePdf.page(lines));
            }
        }
        return error(404, "no document " + id);
    }

    /** POST http://files.example/upload_lua, multipart with a "file" part: keeps its name and size. */
    private synchronized Reply upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return error(400, "multipart body expected");
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).matches("(?s).*name=\"file\".*")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            ObjectNode stored = nodes.objectNode();
            stored.put("id", nextId("upload"));
            stored.put("createTime", System.currentTimeMillis());
            stored.put("fileName", m.find() ? m.group(1) : "");
            stored.put("size", content.length());
            uploads.add(stored);
            return ok(stored);
        }
        return error(400, "no \"file\" part");
    }

    //endregion

    //region helpers

    private long nextId(String table) {
        long id = nextIds.getOrDefault(table, 0L) + 1;
        nextIds.put(table, id);
        return id;
    }

    private void reserveId(String table, long used) {
        if (used > nextIds.getOrDefault(table, 0L)) {
            nextIds.put(table, used);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> toMap(JsonNode node) {
        return json.convertValue(node, Map.class);
    }

    private List<Map<String, Object>> toMaps(List<ObjectNode> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (ObjectNode n : list) {
            out.add(toMap(n));
        }
        return out;
    }

    //endregion
}
