/*
 * Stands in for the TV station's backend ("http://api.tvapp.example/projetos/1/" and
 * "http://api.backend.example/projetos/1/"), which cannot be reached here.
 *
 * A small HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (start() sets
 * http.proxyHost/http.proxyPort), so the URLs in the app's code stay as written. Requests
 * arrive in absolute form ("GET http://api.tvapp.example/projetos/1/menus.json"); the scheme,
 * host and the "/projetos/1/" prefix are dropped and both hosts are served alike.
 * State lives in memory, seeded from stubs/backend/data.json; it changes on each POST/DELETE.
 * Compiled with the tests only.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackendServer {

    static final String COOKIE = "_BackgroundMobile_session";
    static final String PREFIX = "/projetos/1/";

    static final ObjectMapper MAPPER = new ObjectMapper();

    private static HttpServer server;
    private static int port;
    private static ObjectNode state;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server once per JVM and makes it the JVM's HTTP proxy; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                if (state == null) reset();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                port = server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Drops all state (users, sessions, votes, posts...) and the request log; reseeds from data.json. */
    public static synchronized void reset() {
        try {
            state = (ObjectNode) MAPPER.readTree(dataFile());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/backend/data.json", e);
        }
        requests.clear();
    }

    /** The live state, keyed by collection (see data.json). Tests may read and change it. */
    public static synchronized JsonNode data() {
        if (state == null) reset();
        return state;
    }

    /** Every request received, as "METHOD /path?query" (path without host and "/projetos/1/" prefix). */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static File dataFile() {
        File f = new File("stubs/backend/data.json");
        if (!f.exists()) {
            // run from another directory: look beside this class' source root
            String dir = System.getProperty("backend.data", "");
            if (!dir.isEmpty()) f = new File(dir);
        }
        return f;
    }

    // ------------------------------------------------------------------ transport

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (path.startsWith(PREFIX)) path = path.substring(PREFIX.length() - 1);
            String query = uri.getQuery();
            String method = ex.getRequestMethod();
            requests.add(method + " " + path + (query == null ? "" : "?" + query));
            byte[] body = readAll(ex.getRequestBody());
            Reply reply;
            synchronized (BackendServer.class) {
                reply = route(method, path, query, body, ex);
            }
            send(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, Reply.status(500));
        } finally {
            ex.close();
        }
    }

    /** One answer: status, content type and body. */
    static class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body = new byte[0];

        static Reply json(JsonNode node) {
            Reply r = new Reply();
            try {
                r.body = MAPPER.writeValueAsBytes(node);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return r;
        }

        static Reply ok() {
            return json(MAPPER.createObjectNode());
        }

        static Reply status(int status) {
            Reply r = json(MAPPER.createObjectNode().put("erro", status));
            r.status = status;
            return r;
        }
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        String sid = (String) ex.getAttribute(COOKIE);
        if (sid != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; path=/");
        if (r.body.length == 0) {
            ex.sendResponseHeaders(r.status, -1);
        } else {
            ex.sendResponseHeaders(r.status, r.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonNode readJson(byte[] body) {
        try {
            return body.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(body);
        } catch (IOException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ routes

    private static Reply route(String method, String path, String query, byte[] body, HttpExchange ex) {
        String key = method + " " + path;
        switch (key) {
            case "GET /menus.json":
                return Reply.json(state.get("menu"));
            case "POST /notifications.json":
                return registerDevice(readJson(body));
            default:
                return Reply.status(404);
        }
    }

    /** NotificationCloud: one device per device_id, overwritten on each launch. */
    private static Reply registerDevice(JsonNode posted) {
        if (posted == null || !posted.hasNonNull("device_id")) return Reply.status(422);
        ArrayNode devices = state.withArray("devices");
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).path("device_id").asText().equals(posted.get("device_id").asText())) {
                devices.remove(i);
                break;
            }
        }
        devices.add(posted);
        return Reply.ok();
    }
}
