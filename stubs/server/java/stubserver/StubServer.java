// Part of the server replacement (a stand-in for the association's REST server and file hosts, written for this app).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the association's REST server and its file hosts: https on 127.0.0.1:443 and http
 * on 127.0.0.1:80 for the host names the app uses. Its state lives in memory, seeded from
 * data/seed.json at every start and changed by the app's requests; uploaded files go to a temporary
 * directory and are served back by path next to the seed's files under data/files/.
 */
public final class StubServer {

    private static final String API = "/connect/index.php/api/rest/";
    private static final String API_HOST = "api.example";
    private static final List<String> HOSTS = Arrays.asList(API_HOST, "app-host.example",
            "server.example", "media.example", "files.example", "posts.example");
    private static final Gson GSON = new Gson();

    private final Path dataDir;
    private final Path uploadDir;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer http;
    private HttpsServer https;

    // In-memory state, seeded from seed.json.
    private JsonArray designations, districts, districtBearers, stateGroups, stateMembers,
            articles, journals, gallery, advertisements, messages;
    private final List<JsonObject> members = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private int nextUserId = 1, nextPostId = 1;

    private StubServer() throws IOException {
        dataDir = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        JsonObject seed = new JsonParser().parse(new String(
                Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        designations = seed.getAsJsonArray("designations");
        districts = seed.getAsJsonArray("districts");
        districtBearers = seed.getAsJsonArray("district_office_bearers");
        stateGroups = seed.getAsJsonArray("state_office_bearers");
        stateMembers = seed.getAsJsonArray("state_office_bearer_members");
        articles = seed.getAsJsonArray("articles");
        journals = seed.getAsJsonArray("journals");
        gallery = seed.getAsJsonArray("gallery");
        advertisements = seed.getAsJsonArray("advertisements");
        messages = seed.getAsJsonArray("messages");
        for (JsonElement e : seed.getAsJsonArray("members")) {
            members.add(e.getAsJsonObject());
            nextUserId = Math.max(nextUserId, Integer.parseInt(str(e.getAsJsonObject(), "user_id")) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            posts.add(e.getAsJsonObject());
            nextPostId = Math.max(nextPostId, Integer.parseInt(str(e.getAsJsonObject(), "user_posts_id")) + 1);
        }
    }

    /** Starts both listeners with a fresh copy of the seed data. */
    public static StubServer start() throws Exception {
        StubServer s = new StubServer();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try {
            s.http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            s.http.createContext("/", s::handle);
            s.http.setExecutor(s.executor);
            s.https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.https.createContext("/", s::handle);
            s.https.setExecutor(s.executor);
        } catch (Exception e) {
            s.stop();
            throw e;
        }
        s.http.start();
        s.https.start();
        return s;
    }

    /** Stops both listeners and deletes the uploaded files. */
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        executor.shutdownNow();
        try (Stream<Path> walk = Files.walk(uploadDir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp directory left behind is harmless
        }
    }

    public static void main(String[] args) throws Exception {
        final StubServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server listening on 127.0.0.1:443 (https) and 127.0.0.1:80 (http)");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "changeit").toCharArray();
        String path = System.getProperty("javax.net.ssl.keyStore");
        if (path == null) {
            throw new IllegalStateException("system property javax.net.ssl.keyStore is not set");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (!HOSTS.contains(host)) {
                sendJson(ex, 404, error("unknown host"));
            } else if (host.equals(API_HOST) && path.startsWith(API)) {
                api(ex, path.substring(API.length()));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, String path) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        Path found = null;
        if (ex.getRequestMethod().equals("GET") && !rel.isEmpty() && !rel.contains("..")) {
            for (Path base : new Path[]{uploadDir, dataDir.resolve("files")}) {
                Path p = base.resolve(rel);
                if (found == null && Files.isRegularFile(p)) {
                    found = p;
                }
            }
        }
        if (found == null) {
            sendJson(ex, 404, error("no file " + path));
            return;
        }
        String name = found.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(found));
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // ---- the API ----

    private synchronized void api(HttpExchange ex, String endpoint) throws IOException {
        boolean post = ex.getRequestMethod().equals("POST");
        Map<String, String> q = query(ex);
        Multipart form = null;
        if (post) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            form = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        switch ((post ? "POST " : "GET ") + endpoint) {
            case "POST signin": signIn(ex, form); break;
            case "POST signup": signUp(ex, form); break;
            case "GET profile": profile(ex, q); break;
            case "POST editprofile": editProfile(ex, form); break;
            case "GET userlist": userList(ex, null); break;
            case "GET search": userList(ex, q.get("search_text")); break;
            case "POST addpost": addPost(ex, form); break;
            case "GET userposts": userPosts(ex); break;
            case "POST complaints": complaint(ex, form); break;
            case "GET advertisement": sendJson(ex, 200, data(advertisements)); break;
            case "GET articles": sendJson(ex, articles.size() == 0 ? 404 : 200,
                    articles.size() == 0 ? error("No articles") : data(articles)); break;
            case "GET assosiationjournal": sendJson(ex, 200, data(journals)); break;
            case "GET gallery": sendJson(ex, 200, data(gallery)); break;
            case "GET stateofficebearers": sendJson(ex, 200, data(stateGroups)); break;
            case "GET stateofficebearersdetails": sendJson(ex, 200, data(filter(stateMembers,
                    "state_office_bearers_id", q.get("state_office_bearers_id"), "name", "designation", "image"))); break;
            case "GET district": sendJson(ex, 200, data(districts)); break;
            case "GET districtpst": sendJson(ex, 200, data(filter(districtBearers,
                    "district_id", q.get("district_id"), "name", "designation", "image"))); break;
            case "GET designation": sendJson(ex, 200, data(designations)); break;
            case "GET message": sendJson(ex, 200, data(messages)); break;
            default: sendJson(ex, 404, error("unknown endpoint " + ex.getRequestMethod() + " " + endpoint));
        }
    }

    /** 200 with the member's id, names and picture when mobile and password match (noting the device), else 404. */
    private void signIn(HttpExchange ex, Multipart form) throws IOException {
        JsonObject m = memberBy("phone_number", form.fields.get("phone_number"));
        if (m == null || !str(m, "password").equals(form.fields.get("password"))) {
            sendJson(ex, 404, error("Invalid mobile number or password"));
            return;
        }
        m.addProperty("device_id", form.fields.getOrDefault("device_id", ""));
        sendJson(ex, 200, pick(m, "user_id", "first_name", "last_name", "profile_image"));
    }

    /** 201 after storing the new member (and its picture), 400 when the mobile is taken. */
    private void signUp(HttpExchange ex, Multipart form) throws IOException {
        String phone = form.fields.getOrDefault("phone_number", "");
        if (phone.isEmpty() || memberBy("phone_number", phone) != null) {
            sendJson(ex, 400, error("Already exists"));
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("user_id", String.valueOf(nextUserId++));
        m.addProperty("profile_image", "");
        updateMember(m, form);
        members.add(m);
        sendJson(ex, 201, new JsonObject());
    }

    /** 200 with the member named by user_id, 404 when there is none. */
    private void profile(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject m = memberBy("user_id", q.get("user_id"));
        if (m == null) {
            sendJson(ex, 404, error("No such user"));
            return;
        }
        JsonObject p = pick(memberView(m), "first_name", "last_name", "phone_number", "email_id", "password",
                "gender", "designation_name", "dealer_status", "shop_name", "shop_addr", "district_name",
                "profile_image");
        JsonObject body = new JsonObject();
        body.add("data", p);
        sendJson(ex, 200, body);
    }

    /** 201 after changing the member (file_name names a new picture), 404 for an unknown user. */
    private void editProfile(HttpExchange ex, Multipart form) throws IOException {
        JsonObject m = memberBy("user_id", form.fields.get("user_id"));
        if (m == null) {
            sendJson(ex, 404, error("No such user"));
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("file_name", updateMember(m, form));
            sendJson(ex, 201, body);
        }
    }

    /** Copies the form's member fields into m and stores an uploaded userfile as its picture (returns its name, else null). */
    private String updateMember(JsonObject m, Multipart form) throws IOException {
        String[][] fields = {{"phone_number", "phone_number"}, {"password", "password"},
                {"first_name", "first_name"}, {"last_name", "last_name"}, {"email_id", "email_id"},
                {"gender", "gender"}, {"designation", "designation_id"}, {"dealer_status", "dealer_status"},
                {"shop_name", "shop_name"}, {"shop_addr", "shop_addr"}, {"district_id", "district_id"},
                {"device_id", "device_id"}};
        for (String[] f : fields) {
            if (form.fields.containsKey(f[0]) || !m.has(f[1])) {
                m.addProperty(f[1], form.fields.getOrDefault(f[0], ""));
            }
        }
        String image = saveUpload(form, "dataconnect/user", "user" + str(m, "user_id"));
        if (image != null) {
            m.addProperty("profile_image", image);
        }
        return image;
    }

    /** 200 with all members, or those matching text (case-insensitive) when text is given. */
    private void userList(HttpExchange ex, String text) throws IOException {
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject m : members) {
            JsonObject v = memberView(m);
            String hay = (str(v, "first_name") + " " + str(v, "last_name") + " " + str(v, "phone_number") + " "
                    + str(v, "email_id") + " " + str(v, "designation_name") + " " + str(v, "shop_name") + " "
                    + str(v, "shop_addr") + " " + str(v, "district_name")).toLowerCase(Locale.ROOT);
            if (hay.contains(needle)) {
                list.add(pick(v, "user_id", "first_name", "last_name", "phone_number", "email_id", "gender",
                        "designation_name", "dealer_status", "shop_name", "shop_addr", "profile_image"));
            }
        }
        sendJson(ex, 200, data(list));
    }

    /** 201 with the new post's id after storing it (and its picture). */
    private void addPost(HttpExchange ex, Multipart form) throws IOException {
        JsonObject p = new JsonObject();
        String id = String.valueOf(nextPostId++);
        p.addProperty("user_posts_id", id);
        for (String k : new String[]{"user_id", "title", "category", "discription"}) {
            p.addProperty(k, form.fields.getOrDefault(k, ""));
        }
        String image = saveUpload(form, "app/user_post", "post" + id);
        p.addProperty("image", image == null ? "" : image);
        posts.add(p);
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("user_posts_id", id);
        sendJson(ex, 201, body);
    }

    /** 200 with every post, oldest first, with its author's names and contacts; 404 when none. */
    private void userPosts(HttpExchange ex) throws IOException {
        if (posts.isEmpty()) {
            sendJson(ex, 404, error("No posts"));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : posts) {
            JsonObject m = memberBy("user_id", str(p, "user_id"));
            JsonObject v = pick(p, "title", "category", "discription", "image");
            for (String k : new String[]{"first_name", "last_name", "phone_number", "email_id"}) {
                v.addProperty(k, m == null ? "" : str(m, k));
            }
            list.add(v);
        }
        sendJson(ex, 200, data(list));
    }

    /** 201 with status true after storing the complaint. */
    private void complaint(HttpExchange ex, Multipart form) throws IOException {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"user_id", "category", "discription"}) {
            c.addProperty(k, form.fields.getOrDefault(k, ""));
        }
        complaints.add(c);
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        sendJson(ex, 201, body);
    }

    // ---- helpers ----

    /** Saves the form's "userfile" file part under dir as prefix_name; returns the stored name or null. */
    private String saveUpload(Multipart form, String dir, String prefix) throws IOException {
        for (Multipart.FilePart f : form.files) {
            if (f.name.equals("userfile") && f.bytes.length > 0) {
                String name = prefix + "_" + Paths.get(f.fileName).getFileName().toString()
                        .replaceAll("[^A-Za-z0-9._-]", "_");
                Path target = uploadDir.resolve(dir).resolve(name);
                Files.createDirectories(target.getParent());
                Files.write(target, f.bytes);
                return name;
            }
        }
        return null;
    }

    /** The stored member plus the names of its designation and district. */
    private JsonObject memberView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.addProperty("designation_name", nameOf(designations, "designation_id", str(m, "designation_id"), "designation_name"));
        v.addProperty("district_name", nameOf(districts, "district_id", str(m, "district_id"), "district_name"));
        return v;
    }

    private JsonObject memberBy(String key, String value) {
        for (JsonObject m : members) {
            if (value != null && str(m, key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static String nameOf(JsonArray list, String idKey, String id, String nameKey) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), idKey).equals(id)) {
                return str(e.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    /** The entries whose key equals value, each cut down to the given fields. */
    private static JsonArray filter(JsonArray list, String key, String value, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                out.add(pick(e.getAsJsonObject(), fields));
            }
        }
        return out;
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.addProperty(f, str(o, f));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject data(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("data", list.deepCopy());
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }
}
