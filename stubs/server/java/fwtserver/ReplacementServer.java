// Replacement for the app's backend servers, used by tests and the start command; not part of the app.
package fwtserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads the seed data, listens on every port the app's URLs name and routes each request: XML
 * envelopes to {@link XmlApi}, everything else by path to {@link Web}. All state lives in memory.
 */
public class ReplacementServer {
    /** Base of the per-user XML API and of the user-center system URLs. */
    static final String API = "http://xmlapi.example:8001", XMLAPI = API + "/FWTAPI2/XMLAPI.aspx";
    static final Map<String, List<Map<String, String>>> DB = new HashMap<>();
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    static final Set<String> SIGNED = new HashSet<>();
    static final List<String> MONITOR_LOG = new ArrayList<>();
    static final Random RANDOM = new Random();
    static final Object LOCK = new Object();
    private static boolean started;

    record Resp(int status, String type, byte[] data) {}

    public static synchronized void start() {
        if (started) return;
        try {
            load(Paths.get(System.getProperty("fwt.server.data", "stubs/server/data")));
            // Created from a daemon thread, so the servers' dispatcher threads are daemons too.
            Thread t = new Thread(() -> { for (int p : new int[] {80, 8001, 8008, 8111, 8120, 8202}) listen(p); });
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Replacement server listening on 80, 8001, 8008, 8111, 8120, 8202");
        Thread.currentThread().join();
    }

    /** The verification code last issued to a phone, or null. */
    public static String lastCode(String phone) {
        synchronized (LOCK) { return CODES.get(phone); }
    }

    private static void listen(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
            s.createContext("/", ReplacementServer::serve);
            s.start();
        } catch (IOException e) {
            System.err.println("fwtserver: port " + port + ": " + e);
        }
    }

    private static void serve(HttpExchange x) throws IOException {
        Resp r;
        try {
            URI u = x.getRequestURI();
            Map<String, String> q = form(u.getRawQuery());
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.contains("form-urlencoded")) q.putAll(form(body));
            synchronized (LOCK) {
                r = body.trim().startsWith("<") ? XmlApi.handle(body) : Web.handle(u.getRawPath(), q, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Resp(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        }
        if (r == null) r = new Resp(404, "text/plain; charset=UTF-8", "not found".getBytes(UTF_8));
        x.getResponseHeaders().set("Content-Type", r.type());
        x.sendResponseHeaders(r.status(), r.data().length == 0 ? -1 : r.data().length);
        try (OutputStream o = x.getResponseBody()) { o.write(r.data()); }
    }

    /** Reads every *.txt file: "[table]", a header line, then rows with fields split on '|'. */
    static void load(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".txt")).sorted().collect(Collectors.toList()); }
        for (Path f : files) {
            List<Map<String, String>> rows = null;
            String[] head = null;
            for (String line : Files.readAllLines(f, UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                if (line.startsWith("[")) {
                    rows = t(line.substring(1, line.indexOf(']')));
                    head = null;
                    continue;
                }
                String[] v = line.split("\\|", -1);
                if (head == null) { head = v; continue; }
                Map<String, String> r = new LinkedHashMap<>();
                for (int i = 0; i < head.length; i++) r.put(head[i].trim(), i < v.length ? v[i].trim() : "");
                rows.add(r);
            }
        }
    }

    // ---- data helpers ----

    static List<Map<String, String>> t(String table) { return DB.computeIfAbsent(table, k -> new ArrayList<>()); }

    static Map<String, String> find(String table, String col, String val) {
        for (Map<String, String> r : t(table)) if (val != null && val.equals(r.get(col))) return r;
        return null;
    }

    static List<Map<String, String>> where(String table, Predicate<Map<String, String>> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static String nextId(String table) {
        int max = 0;
        for (Map<String, String> r : t(table)) max = Math.max(max, toInt(r.get("id"), 0));
        return String.valueOf(max + 1);
    }

    /** The row whose "region" is the longest prefix of the given region (or the first row). */
    static Map<String, String> longest(String table, String region) {
        Map<String, String> best = null;
        for (Map<String, String> r : t(table))
            if (region.startsWith(r.get("region")) && (best == null || r.get("region").length() > best.get("region").length())) best = r;
        return best != null ? best : t(table).get(0);
    }

    /** True if ids is empty or "0", or names the row's class or the class's parent. */
    static boolean inClass(Map<String, String> n, String ids) {
        if (ids.isEmpty() || ids.equals("0")) return true;
        Map<String, String> c = find("classes", "id", n.get("cls"));
        List<String> l = Arrays.asList(ids.split(","));
        return l.contains(n.get("cls")) || c != null && l.contains(c.get("parent"));
    }

    static String className(String id) { Map<String, String> c = find("classes", "id", id); return c == null ? "" : c.get("name"); }

    /** Name of a region, looked up by region id or by department id. */
    static String regionName(String id) {
        Map<String, String> r = find("regions", "id", id);
        if (r == null) r = find("regions", "dept", id);
        return r == null ? "" : r.get("name");
    }

    /** Newest first by time, then by id. */
    static List<Map<String, String>> newest(List<Map<String, String>> l) {
        l.sort(Comparator.comparing((Map<String, String> r) -> tkey(r.get("time"))).thenComparing(r -> toInt(r.get("id"), 0)).reversed());
        return l;
    }

    /** Time-cursor paging over a newest-first list: type 2 keeps rows older than the cursor. */
    static List<Map<String, String>> before(List<Map<String, String>> l, String type, String cursor, int max) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : l)
            if (out.size() < max && (!"2".equals(type) || cursor.isEmpty() || tkey(r.get("time")).compareTo(tkey(cursor)) < 0)) out.add(r);
        return out;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
    }

    // ---- text helpers ----

    static String tkey(String s) { s = s == null ? "" : s.replace('/', '-'); return s.length() > 19 ? s.substring(0, 19) : s; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static long millis(String time) throws Exception { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); }

    static int toInt(String s, int d) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; } }

    static String enc(String s) { return URLEncoder.encode(s, UTF_8); }

    static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String img(String name) { return name.isEmpty() ? "" : "http://images.example/img/" + name; }

    static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String p : raw.split("&")) {
                int e = p.indexOf('=');
                if (e > 0) m.put(dec(p.substring(0, e)), dec(p.substring(e + 1)));
            }
        return m;
    }

    // ---- responses and JSON ----

    static Resp text(String type, String s) { return new Resp(200, type + "; charset=UTF-8", s.getBytes(UTF_8)); }

    static Resp xml(String s) { return text("text/xml", s); }

    static Resp jsonResp(Object o) { return text("application/json", json(o)); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringJoiner j;
        if (o instanceof Map<?, ?> m) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : m.entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            j = new StringJoiner(",", "[", "]");
            for (Object v : c) j.add(json(v));
            return j.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray())
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        return sb.append('"').toString();
    }

    /** A small JSON reader: objects become maps, arrays lists, everything else strings (null for null). */
    static Object parseJson(String s) {
        return new Object() {
            int i;
            char peek() { while (Character.isWhitespace(s.charAt(i))) i++; return s.charAt(i); }
            Object v() {
                char c = peek();
                if (c == '{' || c == '[') {
                    boolean isObj = c == '{';
                    Map<String, Object> m = new LinkedHashMap<>();
                    List<Object> l = new ArrayList<>();
                    i++;
                    if (peek() == (isObj ? '}' : ']')) { i++; return isObj ? m : l; }
                    while (true) {
                        if (isObj) { String k = (String) v(); peek(); i++; m.put(k, v()); } else l.add(v());
                        if (peek() != ',') { i++; return isObj ? m : l; }
                        i++;
                    }
                }
                if (c == '"') {
                    StringBuilder b = new StringBuilder();
                    i++;
                    for (char ch; (ch = s.charAt(i++)) != '"'; ) {
                        if (ch != '\\') { b.append(ch); continue; }
                        ch = s.charAt(i++);
                        if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                        else b.append(ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch);
                    }
                    return b.toString();
                }
                int st = i;
                while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
                String lit = s.substring(st, i);
                return lit.equals("null") ? null : lit;
            }
        }.v();
    }
}
