// Stand-in for the Google Drive v3 REST API (Google's server can't be reached here): the calls the app's backup and restore make, with the files kept on this machine; see README.md.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * A Google Drive v3 server for one machine, answering what the Drive client library sends:
 * <ul>
 * <li>{@code GET /drive/v3/files?q=…&spaces=…} lists files ({@code name = 'x'}, {@code name contains 'x'},
 *     {@code 'id' in parents}, {@code mimeType = 'x'}, {@code trashed = false}, joined by {@code and});</li>
 * <li>{@code POST /upload/drive/v3/files?uploadType=resumable} opens an upload session, {@code PUT}s to its
 *     address carry the bytes in chunks ({@code Content-Range}), answered 308 until the last one creates the
 *     file; {@code POST /drive/v3/files} creates a file with no content (a folder);</li>
 * <li>{@code GET /drive/v3/files/{id}} gives a file's metadata, with {@code alt=media} its bytes (with
 *     {@code Range}); {@code DELETE /drive/v3/files/{id}} removes it.</li>
 * </ul>
 * Each account has its own files: the bearer token names the account and the scopes it was granted
 * ({@code standin.} + base64url of {@code {"email":…,"scope":"…"}}, as the test host's token stand-in
 * hands it over). The app-data folder needs the drive.appdata scope, other files drive.file or drive.
 * A file is stored as {@code <data>/<account>/<id>.json} (its metadata) and {@code <id>.bin} (its bytes);
 * an upload that is never finished leaves no file.
 *
 * <p>Run: {@code java stubs/drive-server/DriveServer.java [port] [data-dir] [--latency-ms N]}; port 0 takes
 * a free one. The first line printed is {@code Drive server listening on port <port>}. {@code --latency-ms}
 * delays every answer, as a slow network would.
 */
public final class DriveServer {
    private static final String SCOPE_APPDATA = "https://www.googleapis.com/auth/drive.appdata";
    private static final String SCOPE_FILE = "https://www.googleapis.com/auth/drive.file";
    private static final String SCOPE_DRIVE = "https://www.googleapis.com/auth/drive";
    private static final String APPDATA = "appDataFolder";
    private static final String FOLDER_TYPE = "application/vnd.google-apps.folder";
    private static final DateTimeFormatter RFC3339 =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final File dataDir;
    private final long latencyMillis;
    /**
     * Sessions are kept only in memory and never expire, unlike Drive, where a session address
     * stays usable for about a week.
     */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    /** An upload session: the file's metadata, its declared length and the bytes received so far. */
    private static final class Upload {
        final String account;
        final Map<String, Object> metadata;
        final long length;
        final File part;

        Upload(String account, Map<String, Object> metadata, long length, File part) {
            this.account = account;
            this.metadata = metadata;
            this.length = length;
            this.part = part;
        }
    }

    /** An answer that ends the request with an HTTP error in Drive's JSON form. */
    private static final class DriveError extends Exception {
        final int code;
        final String reason;

        DriveError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    /** Who is calling: the account the token names and the scopes it carries. */
    private static final class Caller {
        final String account;
        final List<String> scopes;

        Caller(String account, List<String> scopes) {
            this.account = account;
            this.scopes = scopes;
        }
    }

    DriveServer(File dataDir, long latencyMillis) {
        this.dataDir = dataDir;
        this.latencyMillis = latencyMillis;
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        File dir = new File("target/drive-server-data");
        long latency = 0;
        List<String> plain = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--latency-ms")) {
                latency = Long.parseLong(args[++i]);
            } else {
                plain.add(args[i]);
            }
        }
        if (plain.size() > 0) port = Integer.parseInt(plain.get(0));
        if (plain.size() > 1) dir = new File(plain.get(1));
        dir.mkdirs();
        DriveServer drive = new DriveServer(dir, latency);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", drive::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Drive server listening on port " + server.getAddress().getPort());
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (latencyMillis > 0) Thread.sleep(latencyMillis);
            route(exchange);
        } catch (DriveError e) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("domain", "global");
            detail.put("reason", e.reason);
            detail.put("message", e.getMessage());
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("errors", List.of(detail));
            error.put("code", e.code);
            error.put("message", e.getMessage());
            sendJson(exchange, e.code, Map.of("error", error));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Caller caller = caller(exchange);
        Matcher one = Pattern.compile("/drive/v3/files/([^/]+)").matcher(path);
        if (path.equals("/drive/v3/files") && method.equals("GET")) {
            list(exchange, caller, query);
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            Map<String, Object> metadata = asObject(Json.parse(new String(body(exchange), StandardCharsets.UTF_8)));
            sendJson(exchange, 200, create(caller, metadata, null));
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            startUpload(exchange, caller, query);
        } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT")) {
            continueUpload(exchange, caller, query);
        } else if (one.matches() && method.equals("GET")) {
            String id = URLDecoder.decode(one.group(1), StandardCharsets.UTF_8);
            Map<String, Object> file = find(caller, id);
            if ("media".equals(query.get("alt"))) {
                download(exchange, caller, file);
            } else {
                // The whole stored metadata is returned whatever the fields parameter asks for,
                // while Drive gives only the requested or default fields.
                sendJson(exchange, 200, file);
            }
        } else if (one.matches() && method.equals("DELETE")) {
            String id = URLDecoder.decode(one.group(1), StandardCharsets.UTF_8);
            find(caller, id);
            synchronized (this) {
                new File(accountDir(caller.account), id + ".json").delete();
                new File(accountDir(caller.account), id + ".bin").delete();
            }
            exchange.sendResponseHeaders(204, -1);
        } else {
            // Every other call, such as a metadata update with PATCH or a copy, gets 404 in this
            // stub, though Drive serves them.
            throw new DriveError(404, "notFound", "No such call: " + method + " " + path);
        }
    }

    // --- the calls ---

    private void list(HttpExchange exchange, Caller caller, Map<String, String> query) throws Exception {
        // No paging: every match comes back in one answer with no nextPageToken, and pageSize,
        // orderBy and fields are ignored. Drive pages the list and returns only the requested or
        // default fields of each file.
        List<String> spaces = List.of(query.getOrDefault("spaces", "drive").split(","));
        for (String space : spaces) {
            if (!space.equals("drive") && !space.equals(APPDATA)) {
                throw new DriveError(400, "invalid", "Invalid value for spaces: " + space);
            }
            checkScope(caller, space);
        }
        List<String[]> terms = terms(query.get("q"));
        List<Object> files = new ArrayList<>();
        for (Map<String, Object> file : files(caller.account)) {
            if (spaces.contains(file.get("space")) && matches(file, terms)) {
                files.add(resource(file));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("kind", "drive#fileList");
        answer.put("incompleteSearch", false);
        answer.put("files", files);
        sendJson(exchange, 200, answer);
    }

    private void startUpload(HttpExchange exchange, Caller caller, Map<String, String> query) throws Exception {
        // Only resumable uploads are accepted; Drive also takes uploadType=media and multipart.
        if (!"resumable".equals(query.get("uploadType"))) {
            throw new DriveError(400, "invalid", "Only resumable uploads are served here.");
        }
        byte[] body = body(exchange);
        Map<String, Object> metadata = body.length == 0 ? new LinkedHashMap<>()
                : asObject(Json.parse(new String(body, StandardCharsets.UTF_8)));
        String type = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
        if (type != null && !metadata.containsKey("mimeType")) metadata.put("mimeType", type);
        String declared = exchange.getRequestHeaders().getFirst("X-Upload-Content-Length");
        space(caller, metadata);
        String id = UUID.randomUUID().toString().replace("-", "");
        File part = new File(new File(dataDir, ".uploads"), id + ".part");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[0]);
        uploads.put(id, new Upload(caller.account, metadata, declared == null ? -1 : Long.parseLong(declared), part));
        String host = exchange.getRequestHeaders().getFirst("Host");
        exchange.getResponseHeaders().set("Location",
                "http://" + host + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
        exchange.sendResponseHeaders(200, -1);
    }

    private void continueUpload(HttpExchange exchange, Caller caller, Map<String, String> query) throws Exception {
        String id = query.get("upload_id");
        Upload upload = id == null ? null : uploads.get(id);
        if (upload == null || !upload.account.equals(caller.account)) {
            throw new DriveError(404, "notFound", "No such upload session.");
        }
        byte[] chunk = body(exchange);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher m = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)").matcher(range == null ? "" : range);
        if (!m.matches()) throw new DriveError(400, "badContent", "Missing or malformed Content-Range.");
        long received = upload.part.length();
        long total = m.group(3).equals("*") ? upload.length : Long.parseLong(m.group(3));
        if (m.group(1) != null) {
            long first = Long.parseLong(m.group(1));
            if (first != received || Long.parseLong(m.group(2)) - first + 1 != chunk.length) {
                throw new DriveError(400, "badContent", "The chunk does not follow the bytes received (" + received + ").");
            }
            try (RandomAccessFile out = new RandomAccessFile(upload.part, "rw")) {
                out.seek(first);
                out.write(chunk);
            }
            received += chunk.length;
        }
        if (total >= 0 && received >= total) {
            uploads.remove(id);
            sendJson(exchange, 200, create(caller, upload.metadata, upload.part));
        } else {
            if (received > 0) exchange.getResponseHeaders().set("Range", "bytes=0-" + (received - 1));
            exchange.sendResponseHeaders(308, -1);
        }
    }

    private void download(HttpExchange exchange, Caller caller, Map<String, Object> file) throws Exception {
        File content = new File(accountDir(caller.account), file.get("id") + ".bin");
        if (FOLDER_TYPE.equals(file.get("mimeType")) || !content.isFile()) {
            throw new DriveError(403, "fileNotDownloadable", "Only files with binary content can be downloaded.");
        }
        long total = content.length();
        long first = 0;
        long last = total - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        boolean partial = m.matches() && total > 0;
        if (partial) {
            first = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) last = Math.min(last, Long.parseLong(m.group(2)));
            if (first > last) throw new DriveError(416, "requestedRangeNotSatisfiable", "Request range not satisfiable.");
        }
        byte[] bytes = new byte[(int) (last - first + 1)];
        try (RandomAccessFile in = new RandomAccessFile(content, "r")) {
            in.seek(first);
            in.readFully(bytes);
        }
        exchange.getResponseHeaders().set("Content-Type", String.valueOf(file.getOrDefault("mimeType", "application/octet-stream")));
        if (partial) exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + total);
        exchange.sendResponseHeaders(partial ? 206 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // --- the store ---

    private synchronized Map<String, Object> create(Caller caller, Map<String, Object> metadata, File content) throws Exception {
        String space = space(caller, metadata);
        String now = RFC3339.format(Instant.now());
        String id = "1" + UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", id);
        file.put("name", metadata.getOrDefault("name", "Untitled"));
        file.put("mimeType", metadata.getOrDefault("mimeType", "application/octet-stream"));
        file.put("parents", metadata.getOrDefault("parents", List.of(space.equals(APPDATA) ? APPDATA : "root")));
        file.put("space", space);
        file.put("createdTime", metadata.containsKey("createdTime") ? time(metadata.get("createdTime")) : now);
        file.put("modifiedTime", metadata.containsKey("modifiedTime") ? time(metadata.get("modifiedTime")) : now);
        File dir = accountDir(caller.account);
        dir.mkdirs();
        if (content != null) {
            File stored = new File(dir, id + ".bin");
            Files.move(content.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            file.put("size", String.valueOf(stored.length()));
            file.put("md5Checksum", md5(stored));
        }
        Files.write(new File(dir, id + ".json").toPath(), Json.write(file).getBytes(StandardCharsets.UTF_8));
        return resource(file);
    }

    /** An RFC 3339 time as Drive gives it back: in UTC, to the millisecond. */
    private static String time(Object rfc3339) throws DriveError {
        try {
            return RFC3339.format(OffsetDateTime.parse(String.valueOf(rfc3339)).toInstant());
        } catch (DateTimeParseException e) {
            throw new DriveError(400, "invalid", "Invalid value for a time: " + rfc3339);
        }
    }

    /** The space a new file goes to, from its parents: the app-data folder, a folder's space, or the drive. */
    private String space(Caller caller, Map<String, Object> metadata) throws Exception {
        Object parents = metadata.get("parents");
        String space = "drive";
        if (parents instanceof List && !((List<?>) parents).isEmpty()) {
            String parent = String.valueOf(((List<?>) parents).get(0));
            if (parent.equals(APPDATA)) {
                space = APPDATA;
            } else if (!parent.equals("root")) {
                space = String.valueOf(find(caller, parent).get("space"));
            }
        }
        checkScope(caller, space);
        return space;
    }

    private synchronized List<Map<String, Object>> files(String account) throws IOException {
        List<Map<String, Object>> files = new ArrayList<>();
        File[] stored = accountDir(account).listFiles((dir, name) -> name.endsWith(".json"));
        if (stored != null) {
            for (File f : stored) {
                files.add(asObject(Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))));
            }
        }
        files.sort((a, b) -> String.valueOf(a.get("createdTime")).compareTo(String.valueOf(b.get("createdTime"))));
        return files;
    }

    private Map<String, Object> find(Caller caller, String id) throws Exception {
        for (Map<String, Object> file : files(caller.account)) {
            if (file.get("id").equals(id)) {
                checkScope(caller, String.valueOf(file.get("space")));
                return file;
            }
        }
        throw new DriveError(404, "notFound", "File not found: " + id + ".");
    }

    /** The file as Drive shows it: its stored metadata, less where it is kept here. */
    private static Map<String, Object> resource(Map<String, Object> file) {
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("kind", "drive#file");
        resource.putAll(file);
        resource.remove("space");
        resource.put("spaces", List.of(file.get("space")));
        return resource;
    }

    private File accountDir(String account) {
        return new File(dataDir, account.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9@._-]", "_"));
    }

    // --- the query language ---

    /** The terms of a query joined by "and": each {field, operator, value}. */
    private static List<String[]> terms(String q) throws DriveError {
        List<String[]> terms = new ArrayList<>();
        if (q == null || q.isBlank()) return terms;
        // Only these terms joined by and are understood. Or, not, parentheses and other fields,
        // which Drive accepts, are refused here with 400.
        Pattern term = Pattern.compile(
                "\\s*(?:(name|mimeType)\\s*(=|!=|contains)\\s*'((?:[^'\\\\]|\\\\.)*)'|'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents|trashed\\s*=\\s*(true|false))\\s*(?:and\\b|$)",
                Pattern.CASE_INSENSITIVE);
        Matcher m = term.matcher(q);
        int at = 0;
        while (at < q.length()) {
            if (!m.find(at) || m.start() != at) {
                throw new DriveError(400, "invalid", "Invalid Value: the query '" + q + "' is not understood here.");
            }
            if (m.group(1) != null) {
                terms.add(new String[]{m.group(1), m.group(2).toLowerCase(Locale.ROOT), unescape(m.group(3))});
            } else if (m.group(4) != null) {
                terms.add(new String[]{"parents", "in", unescape(m.group(4))});
            } else {
                terms.add(new String[]{"trashed", "=", m.group(5).toLowerCase(Locale.ROOT)});
            }
            at = m.end();
        }
        return terms;
    }

    private static boolean matches(Map<String, Object> file, List<String[]> terms) {
        for (String[] t : terms) {
            boolean ok;
            if (t[0].equals("parents")) {
                ok = ((List<?>) file.get("parents")).contains(t[2]);
            } else if (t[0].equals("trashed")) {
                // Files here are never trashed, since DELETE is the only way to remove one. So
                // trashed = false matches every file and trashed = true matches none, while Drive
                // filters on each file's trashed state.
                ok = t[2].equals("false");
            } else {
                String value = String.valueOf(file.get(t[0]));
                // Contains matches any substring here, while Drive matches contains on a name only
                // as a prefix.
                ok = t[1].equals("=") ? value.equals(t[2]) : t[1].equals("!=") ? !value.equals(t[2]) : value.contains(t[2]);
            }
            if (!ok) return false;
        }
        return true;
    }

    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    // --- HTTP plumbing ---

    private static Caller caller(HttpExchange exchange) throws DriveError {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer standin.")) {
            try {
                String json = new String(Base64.getUrlDecoder().decode(auth.substring("Bearer standin.".length())), StandardCharsets.UTF_8);
                Map<String, Object> claims = asObject(Json.parse(json));
                Object email = claims.get("email");
                if (email instanceof String && !((String) email).isEmpty()) {
                    return new Caller((String) email, List.of(String.valueOf(claims.getOrDefault("scope", "")).split(" ")));
                }
            } catch (RuntimeException ignored) {
                // falls through to the refusal
            }
        }
        throw new DriveError(401, "authError", "Request had invalid authentication credentials.");
    }

    private static void checkScope(Caller caller, String space) throws DriveError {
        // Here drive.file opens every drive-space file of the account; in Drive that scope reaches
        // only files the app created or was given.
        boolean ok = caller.scopes.contains(SCOPE_DRIVE)
                || caller.scopes.contains(space.equals(APPDATA) ? SCOPE_APPDATA : SCOPE_FILE);
        if (!ok) throw new DriveError(403, "insufficientPermissions", "Request had insufficient authentication scopes.");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest(Files.readAllBytes(file.toPath()))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asObject(Object json) {
        if (!(json instanceof Map)) throw new IllegalArgumentException("a JSON object was expected");
        return (Map<String, Object>) json;
    }

    /** JSON as the Drive API speaks it: objects, arrays, strings, numbers, booleans and null. */
    static final class Json {
        private final String s;
        private int at;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json json = new Json(s);
            Object value = json.value();
            json.space();
            if (json.at != s.length()) throw new IllegalArgumentException("trailing text in JSON");
            return value;
        }

        private Object value() {
            space();
            char c = s.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                space();
                if (s.charAt(at) == '}') { at++; return map; }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(at++) == '}') return map;
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                space();
                if (s.charAt(at) == ']') { at++; return list; }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(at++) == ']') return list;
                }
            }
            if (c == '"') return string();
            Matcher m = Pattern.compile("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?").matcher(s).region(at, s.length());
            if (!m.lookingAt()) throw new IllegalArgumentException("bad JSON at " + at);
            at = m.end();
            String word = m.group();
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                char c = s.charAt(at++);
                if (c == '"') return out.toString();
                if (c == '\\') {
                    char e = s.charAt(at++);
                    switch (e) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(s.substring(at, at + 4), 16)); at += 4; break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
        }

        private void expect(char c) {
            if (s.charAt(at++) != c) throw new IllegalArgumentException("'" + c + "' expected at " + (at - 1));
        }

        private void space() {
            while (at < s.length() && Character.isWhitespace(s.charAt(at))) at++;
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) out.append(',');
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                out.append(value);
            } else {
                out.append('"');
                for (char c : value.toString().toCharArray()) {
                    if (c == '"' || c == '\\') out.append('\\').append(c);
                    else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
                out.append('"');
            }
        }
    }
}
