/*
 * EvviRioServer - a small stand-in for the EvviRio app's backend, which cannot be had.
 * It serves the same endpoints from a plain text data file, computing every answer from
 * the request and the data. JDK only (com.sun.net.httpserver, hand-rolled minimal JSON).
 *
 * Run:  java stubs/server/EvviRioServer.java [data file] [port]
 *       defaults: sample-data.txt beside this source file, port 8080; listens on 127.0.0.1 only.
 *
 * Data file format (UTF-8, one record per line; blank lines and lines starting with '#' ignored):
 *   user <name> <password>                               (whitespace separated)
 *   station <id>|<displayed name>|<latitude>|<longitude>
 *   reading <stationId>|<sensor name>|<minutes before server start>|<numeric value>
 * A station must be declared before its readings. Reading times become absolute local times:
 * LocalDateTime.now() at start (whole seconds) minus the minutes. A station without readings
 * has no sensors. Sensors are listed in order of first appearance in the file.
 *
 * Endpoints: POST /login, GET /getmapinfo, POST /GetStationInfo, GET /stationsensor,
 * GET /sensorstation, POST /StationCustomPlot, POST /CustomPlot. Unknown path -> 404,
 * wrong method -> 405, unreadable body (bad JSON, missing field, bad date) -> 400.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EvviRioServer {

    record Reading(LocalDateTime time, String value) {}

    record Station(String id, String name, String lat, String lon,
                   Map<String, List<Reading>> sensors) {}

    static final DateTimeFormatter LAST_UPDATE = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
    static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME_TAG = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static final Map<String, String> users = new LinkedHashMap<>();
    static final Map<String, Station> stations = new LinkedHashMap<>();

    /** Thrown for a request body that cannot be used; answered with 400. */
    static class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }

    public static void main(String[] args) throws IOException {
        Path data = args.length > 0 ? Path.of(args[0]) : defaultDataFile();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        load(data, LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", EvviRioServer::handle);
        server.start();
        System.out.println("EvviRioServer listening on http://127.0.0.1:" + port + "/");
        System.out.flush();
    }

    /** sample-data.txt beside this source file (source-launcher mode), else stubs/server/ or current dir. */
    static Path defaultDataFile() {
        for (String token : System.getProperty("sun.java.command", "").split("\\s+")) {
            if (token.endsWith("EvviRioServer.java")) {
                Path parent = Path.of(token).toAbsolutePath().getParent();
                if (parent != null && Files.exists(parent.resolve("sample-data.txt"))) return parent.resolve("sample-data.txt");
            }
        }
        Path repo = Path.of("stubs", "server", "sample-data.txt");
        return Files.exists(repo) ? repo : Path.of("sample-data.txt");
    }

    static void load(Path file, LocalDateTime now) throws IOException {
        int lineNo = 0;
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] kv = line.split("\\s+", 2);
            String[] f = kv.length > 1 ? kv[1].split("\\|", -1) : new String[0];
            try {
                switch (kv[0]) {
                    case "user" -> {
                        String[] up = kv[1].strip().split("\\s+");
                        if (up.length != 2) throw new IllegalArgumentException("expected: user <name> <password>");
                        users.put(up[0], up[1]);
                    }
                    case "station" -> {
                        if (f.length != 4) throw new IllegalArgumentException("expected 4 fields");
                        String lat = new BigDecimal(f[2].strip()).toPlainString();
                        String lon = new BigDecimal(f[3].strip()).toPlainString();
                        stations.put(f[0].strip(), new Station(f[0].strip(), f[1].strip(), lat, lon, new LinkedHashMap<>()));
                    }
                    case "reading" -> {
                        if (f.length != 4) throw new IllegalArgumentException("expected 4 fields");
                        Station st = stations.get(f[0].strip());
                        if (st == null) throw new IllegalArgumentException("unknown station " + f[0]);
                        LocalDateTime t = now.minusMinutes(Long.parseLong(f[2].strip()));
                        String value = new BigDecimal(f[3].strip()).toPlainString();
                        st.sensors().computeIfAbsent(f[1].strip(), k -> new ArrayList<>()).add(new Reading(t, value));
                    }
                    default -> throw new IllegalArgumentException("unknown record type " + kv[0]);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(file + ":" + lineNo + ": " + e.getMessage() + " in: " + raw, e);
            }
        }
        for (Station st : stations.values())
            for (List<Reading> rs : st.sensors().values())
                rs.sort((a, b) -> a.time().compareTo(b.time()));
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Boolean post = switch (path) {
                case "/login", "/GetStationInfo", "/StationCustomPlot", "/CustomPlot" -> true;
                case "/getmapinfo", "/stationsensor", "/sensorstation" -> false;
                default -> null;
            };
            if (post == null) {
                status = 404;
                body = error("no such endpoint: " + path);
            } else if (!method.equals(post ? "POST" : "GET")) {
                status = 405;
                body = error("method " + method + " not allowed on " + path);
            } else if (!post) {
                body = switch (path) {
                    case "/getmapinfo" -> mapInfo();
                    case "/stationsensor" -> stationSensor();
                    default -> sensorStation();
                };
            } else {
                Map<String, Object> req = requestObject(ex);
                switch (path) {
                    case "/login" -> {
                        String user = field(req, "UserName"), pass = field(req, "Password");
                        boolean ok = pass.equals(users.get(user));
                        if (!ok) status = 401;
                        body = "{\"IsValid\":\"" + ok + "\",\"Message\":"
                                + str(ok ? "Welcome, " + user : "Invalid user name or password") + "}";
                    }
                    case "/GetStationInfo" -> {
                        String id = field(req, "STATION_ID"), sensor = field(req, "SENSORNAME");
                        LocalDateTime[] period = period(req);
                        body = "[{\"SENSORNAME\":" + str(sensor) + ",\"STATION_ID\":" + str(id) + ","
                                + series(id, sensor, period, true) + "}]";
                    }
                    default -> body = customPlot(req);
                }
            }
        } catch (BadRequest e) {
            status = 400;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static String error(String message) { return "{\"Message\":" + str(message) + "}"; }

    @SuppressWarnings("unchecked")
    static Map<String, Object> requestObject(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object v = new Json(text).parseDocument();
        if (!(v instanceof Map)) throw new BadRequest("request body must be a JSON object");
        return (Map<String, Object>) v;
    }

    static String field(Map<String, Object> req, String name) {
        Object v = req.get(name);
        if (v == null) throw new BadRequest("missing field " + name);
        if (v instanceof Map || v instanceof List) throw new BadRequest("field " + name + " must be a string");
        return v instanceof BigDecimal d ? d.toPlainString() : v.toString();
    }

    static LocalDateTime[] period(Map<String, Object> req) {
        return new LocalDateTime[]{date(req, "START_DATE"), date(req, "END_DATE")};
    }

    static LocalDateTime date(Map<String, Object> req, String name) {
        String s = field(req, name);
        try {
            return LocalDateTime.parse(s.strip(), REQUEST_DATE);
        } catch (DateTimeParseException e) {
            throw new BadRequest("field " + name + " must be yyyy-MM-dd HH:mm:ss, got " + s);
        }
    }

    // ---------------------------------------------------------------- endpoints

    static String mapInfo() {
        List<String> items = new ArrayList<>();
        for (Station st : stations.values()) {
            StringBuilder sb = new StringBuilder("{\"STATION_ID\":").append(str(st.id()))
                    .append(",\"DISPLAYED_STATION\":").append(str(st.name()))
                    .append(",\"LATITUDE\":").append(st.lat()).append(",\"LONGITUDE\":").append(st.lon());
            List<String> sensors = new ArrayList<>();
            LocalDateTime newest = null;
            for (Map.Entry<String, List<Reading>> e : st.sensors().entrySet()) {
                Reading last = e.getValue().get(e.getValue().size() - 1);
                if (newest == null || last.time().isAfter(newest)) newest = last.time();
                sensors.add("{\"SENSOR_NAME\":" + str(e.getKey()) + ",\"LAST_UPDATE\":" + str(LAST_UPDATE.format(last.time()))
                        + ",\"SENSOR_VALUE\":" + str(last.value()) + "}");
            }
            if (newest != null) sb.append(",\"LAST_UPDATE_STATION\":").append(str(LAST_UPDATE.format(newest)));
            items.add(sb.append(",\"SENSORS\":[").append(String.join(",", sensors)).append("]}").toString());
        }
        return "[" + String.join(",", items) + "]";
    }

    static String stationSensor() {
        List<String> items = new ArrayList<>();
        for (Station st : stations.values()) {
            List<String> sensors = new ArrayList<>();
            for (String s : st.sensors().keySet()) sensors.add("{\"SENSORNAME\":" + str(s) + "}");
            items.add("{\"STATION_ID\":" + str(st.id()) + ",\"DISPLAYED_STATION\":" + str(st.name())
                    + ",\"SENSORS\":[" + String.join(",", sensors) + "]}");
        }
        return "[" + String.join(",", items) + "]";
    }

    static String sensorStation() {
        Map<String, List<String>> bySensor = new LinkedHashMap<>();
        for (Station st : stations.values())
            for (String s : st.sensors().keySet())
                bySensor.computeIfAbsent(s, k -> new ArrayList<>())
                        .add("{\"STATION_ID\":" + str(st.id()) + ",\"DISPLAYED_STATION\":" + str(st.name()) + "}");
        List<String> items = new ArrayList<>();
        bySensor.forEach((s, sts) -> items.add("{\"SENSORNAME\":" + str(s) + ",\"STATIONS\":[" + String.join(",", sts) + "]}"));
        return "[" + String.join(",", items) + "]";
    }

    static String customPlot(Map<String, Object> req) {
        String pairs = field(req, "STATION_ID_SENSORNAME");
        LocalDateTime[] period = period(req);
        List<String> items = new ArrayList<>();
        for (String pair : pairs.split(",")) {
            if (pair.isBlank()) continue;
            int tilde = pair.indexOf('~');
            if (tilde < 0) throw new BadRequest("expected stationId~sensorName, got " + pair.strip());
            String id = pair.substring(0, tilde).strip(), sensor = pair.substring(tilde + 1).strip();
            items.add("{\"STATION_ID\":" + str(id) + ",\"SENSORNAME\":" + str(sensor) + ","
                    + series(id, sensor, period, false) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /** "TIME_TAG":[..],"ED_VALUE":[..] (or values first) for readings with start <= time <= end, oldest first. */
    static String series(String stationId, String sensor, LocalDateTime[] period, boolean timesFirst) {
        List<String> times = new ArrayList<>(), values = new ArrayList<>();
        Station st = stations.get(stationId);
        List<Reading> rs = st == null ? null : st.sensors().get(sensor);
        if (rs != null) {
            for (Reading r : rs) {
                if (r.time().isBefore(period[0]) || r.time().isAfter(period[1])) continue;
                times.add(str(TIME_TAG.format(r.time())));
                values.add(r.value());
            }
        }
        String t = "\"TIME_TAG\":[" + String.join(",", times) + "]";
        String v = "\"ED_VALUE\":[" + String.join(",", values) + "]";
        return timesFirst ? t + "," + v : v + "," + t;
    }

    // ---------------------------------------------------------------- minimal JSON

    /** JSON string literal with escaping. */
    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> {
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
            }
        }
        return sb.append('"').toString();
    }

    /** Tiny recursive-descent JSON reader: objects -> Map, arrays -> List, strings, numbers (BigDecimal), true/false/null. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object parseDocument() {
            Object v = value();
            ws();
            if (i != s.length()) throw fail("trailing characters");
            return v;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw fail("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            try {
                return new BigDecimal(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw fail("unexpected character");
            }
        }

        Map<String, Object> object() {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (peek('}')) return m;
            do {
                ws();
                if (i >= s.length() || s.charAt(i) != '"') throw fail("expected a key");
                String k = string();
                ws();
                expect(':');
                m.put(k, value());
                ws();
            } while (peek(','));
            expect('}');
            return m;
        }

        List<Object> array() {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (peek(']')) return l;
            do { l.add(value()); ws(); } while (peek(','));
            expect(']');
            return l;
        }

        String string() {
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) throw fail("bad escape");
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> {
                        if (i + 4 > s.length()) throw fail("bad \\u escape");
                        try { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); }
                        catch (NumberFormatException ex) { throw fail("bad \\u escape"); }
                        i += 4;
                    }
                    case '"', '\\', '/' -> sb.append(e);
                    default -> throw fail("bad escape");
                }
            }
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        void expect(char c) { if (!peek(c)) throw fail("expected '" + c + "'"); }

        BadRequest fail(String what) { return new BadRequest("bad JSON at " + i + ": " + what); }
    }
}
