package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end (not the real service). A small HTTP server (the JDK's
 * com.sun.net.httpserver, gson) that keeps its state in memory and answers the app's requests
 * under /tornevel_api_service/ with the envelope the app reads: {"status":"0","result":...}, errors
 * {"status":"1","errorMsg":"..."}, "2" when the token is not valid.
 *
 * <p>Run: {@code main(port)}; in a test: {@code StandInServer s = StandInServer.startForTest();}
 * (free port, sets the system property tornevel.server that common.config.ServerConfig reads), and
 * {@code s.stop()} at the end.
 *
 * <p>Endpoints: each area of the app adds its own in its own file (AccountApi, StartApi, WorkApi, ...), in
 * its static register(StandInServer) method, with {@link #on} (any reply computed from the
 * stored records) or {@link #crud} (list with paging and filters, detail, add, update, delete,
 * count over one table). Reference data (dictionaries, regions, product types, the work menu)
 * comes from the seed files seed/NAME.json, one per Api file: a JSON object whose keys are table
 * names and values arrays of records; the tables of all files are merged (the "privilege" groups
 * of the same usmeName are joined into one).
 */
public class StandInServer {

    /** An endpoint: answers the request's result (null for none), or throws ApiError. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /**
     * A reply whose whole envelope the endpoint builds (for the few calls that read more than
     * status and result): the map is sent as the JSON object.
     */
    public static class Raw {
        public final Map<String, Object> body;

        public Raw(Map<String, Object> body) {
            this.body = body;
        }
    }

    /** The path the app's service root ends with. */
    public static final String SERVICE = "/tornevel_api_service/";

    /** One seed file per Api file, loaded in this order from seed/NAME.json. */
    static final String[] SEEDS = {"account", "start", "work", "work_tornevel", "canyin", "busy", "nongmao",
            "shengchan", "zhongzhi_yangzhi", "service", "user", "enterprise", "legacy"};

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer http;
    private ExecutorService executor;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Req.Upload> uploads = new ConcurrentHashMap<>();
    /** Paths asked for that no endpoint serves (to see what is missing). */
    public final List<String> unknown = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8089;
        StandInServer s = start(port);
        System.out.println("stand-in back end on http://127.0.0.1:" + s.port() + SERVICE
                + " (run the app with -Dtornevel.server=http://127.0.0.1:" + s.port() + "/)");
        Thread.currentThread().join();
    }

    /** Starts a stand-in on the port (0: a free one), with the seed data and every Api file's endpoints. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.loadSeeds();
        s.registerAll();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        // One thread: requests are handled one after another, so the stored state stays plain.
        s.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    /**
     * Starts a fresh stand-in (seed data only) on a free port and points the app at it (system
     * property tornevel.server), which the app's clients read at each call.
     */
    public static synchronized StandInServer startForTest() throws IOException {
        StandInServer s = start(0);
        System.setProperty("tornevel.server", "http://127.0.0.1:" + s.port() + "/");
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The service root the app posts to, e.g. http://127.0.0.1:8089/tornevel_api_service/ */
    public String root() {
        return "http://127.0.0.1:" + port() + SERVICE;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void registerAll() {
        AccountApi.register(this);
        StartApi.register(this);
        WorkApi.register(this);
        WorkTornevelApi.register(this);
        CanyinApi.register(this);
        BusyApi.register(this);
        NongmaoApi.register(this);
        ShengchanApi.register(this);
        ZhongzhiYangzhiApi.register(this);
        ServiceApi.register(this);
        UserApi.register(this);
        EnterpriseApi.register(this);
        LegacyApi.register(this);
    }

    // ---------------------------------------------------------------- API for the Api files

    /** Serves the path below the service root (e.g. "login.htm", "service/course/postTypes.htm"). */
    public void on(String path, Endpoint endpoint) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, endpoint);
    }

    /**
     * Serves a path of the oldest version's client (common.RegulatoryApi posts to
     * "regulatory/NAME.htm"), whose replies carry "statusCode" instead of "status":
     * {"statusCode":"0","result":...}; an ApiError gives {"statusCode":status,"message":...}, and a
     * token that is not valid (ApiError.auth()) gives statusCode "3". Throw ApiError("4", ...) etc.
     * for the other codes a screen checks.
     */
    public void onLegacy(String path, Endpoint endpoint) {
        on(path, req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            try {
                Object result = endpoint.handle(req);
                if (result instanceof Raw) {
                    return result;
                }
                m.put("statusCode", "0");
                if (result != null) {
                    m.put("result", result);
                }
            } catch (ApiError e) {
                m.put("statusCode", "2".equals(e.status) ? "3" : e.status);
                m.put("message", e.getMessage());
            }
            return new Raw(m);
        });
    }

    /** The table of that name (created empty when new). */
    public Table table(String name) {
        return tables.computeIfAbsent(name, Table::new);
    }

    /** Generic endpoints over the table (see Crud). */
    public Crud crud(String table) {
        return new Crud(this, table(table));
    }

    /** The user record the token belongs to, or null. */
    public Map<String, Object> userForToken(String token) {
        if (token == null) {
            return null;
        }
        String userId = tokens.get(token);
        return userId == null ? null : table("user").findBy("userId", userId);
    }

    /** A new token for the user (login). */
    public String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(user.get("userId")));
        return token;
    }

    /** Drops a token (logout). */
    public void dropToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Keeps an uploaded file; answers the path (below the host) it is served from, e.g. "upload/3/a.jpg". */
    public String keepUpload(Req.Upload u) {
        String path = "upload/" + (uploads.size() + 1) + "/" + (u.fileName == null || u.fileName.isEmpty() ? "file" : u.fileName);
        return keepUpload(u, path);
    }

    /** Keeps a file to be served at the path (below the host, e.g. "download/a.docx"); answers the path. */
    public String keepUpload(Req.Upload u, String path) {
        uploads.put(path, u);
        return path;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String status = "1";
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith(SERVICE) ? path.substring(SERVICE.length()) : path.substring(1);
            Req.Upload file = uploads.get(rel);
            if (file != null) {
                send(ex, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
                return;
            }
            if (!routes.containsKey(rel) && !rel.endsWith(".htm")) {
                // a file that is not kept (e.g. a menu icon): not found
                send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<Req.Upload> files = new ArrayList<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            Endpoint e = routes.get(rel);
            Object reply;
            if (e == null) {
                unknown.add(rel);
                System.err.println("stand-in: no endpoint for " + rel + " " + params.keySet());
                reply = error("1", "接口不存在: " + rel);
            } else if (params.containsKey("sign") && !params.get("sign").equals(sign(params))) {
                reply = error("1", "签名错误");
            } else {
                try {
                    Object result = e.handle(new Req(this, ex.getRequestMethod(), rel, params, files));
                    if (result instanceof Raw) {
                        reply = ((Raw) result).body;
                    } else {
                        Map<String, Object> ok = new LinkedHashMap<>();
                        ok.put("status", "0");
                        if (result != null) {
                            ok.put("result", result);
                        }
                        reply = ok;
                    }
                } catch (ApiError err) {
                    reply = error(err.status, err.getMessage());
                }
            }
            if (Boolean.getBoolean("standin.log")) {
                System.err.println("stand-in: " + rel + " " + params + " -> " + GSON.toJson(reply));
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8",
                    GSON.toJson(error(status, "服务器内部错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {"status":status,"errorMsg":msg} */
    public static Map<String, Object> error(String status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("errorMsg", msg);
        return m;
    }

    /**
     * The request signature the app (common.utils.MD5.md5Params) adds as "sign": MD5 of the values
     * of every non-empty field but sign and sign_type, joined in the order of their names.
     */
    public static String sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            if (e.getValue() == null || e.getValue().isEmpty() || k.equalsIgnoreCase("sign") || k.equalsIgnoreCase("sign_type")) {
                continue;
            }
            sorted.put(k, e.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (String v : sorted.values()) {
            sb.append(v);
        }
        return md5(sb.toString());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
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

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, List<Req.Upload> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String type = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.add(new Req.Upload(name, fileName, type, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- seed data

    private void loadSeeds() throws IOException {
        for (String name : SEEDS) {
            String text = readSeed(name);
            if (text == null || text.trim().isEmpty()) {
                continue;
            }
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().startsWith("_")) {
                    continue; // comments
                }
                Table t = table(e.getKey());
                for (JsonElement rec : e.getValue().getAsJsonArray()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> r = (Map<String, Object>) plain(rec);
                    if ("privilege".equals(e.getKey()) && r.get("usmeName") != null) {
                        Map<String, Object> same = t.findBy("usmeName", String.valueOf(r.get("usmeName")));
                        if (same != null) {
                            @SuppressWarnings("unchecked")
                            List<Object> subs = (List<Object>) same.computeIfAbsent("subList", k -> new ArrayList<>());
                            Object more = r.get("subList");
                            if (more instanceof List) {
                                subs.addAll((List<?>) more);
                            }
                            continue;
                        }
                    }
                    t.add(r);
                }
            }
        }
    }

    /** seed/NAME.json from the class path, else from the folder stubs/server/seed (or -Dstandin.seed). */
    private String readSeed(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/seed/" + name + ".json");
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                int n;
                while ((n = r.read(buf)) > 0) {
                    sb.append(buf, 0, n);
                }
                return sb.toString();
            }
        }
        File dir = new File(System.getProperty("standin.seed", "stubs/server/seed"));
        File f = new File(dir, name + ".json");
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** JSON as plain Java: objects as LinkedHashMap, arrays as ArrayList, numbers kept as written. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), plain(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                l.add(plain(x));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsNumber();
        }
        return p.getAsString();
    }
}
