/*
 * Stands in for the TV station's backend ("http://api.tvapp.example/projetos/1/" and
 * "http://api.backend.example/projetos/1/"), which cannot be reached here. Compiled with the tests only.
 *
 * A small HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (start() sets
 * http.proxyHost/http.proxyPort), so the URLs in the app's code stay as written. Requests
 * arrive in absolute form ("GET http://api.tvapp.example/projetos/1/menus.json"); the scheme,
 * host and the "/projetos/1/" prefix are dropped and both hosts are served alike.
 * State lives in memory, seeded from stubs/backend/data.json; it changes on each POST/DELETE.
 *
 * The session cookie "_BackgroundMobile_session" names a session ("sessoes": sid -> user id or
 * null); POST mobile_sessions.json ties a user to it. Per-user answers (playlist, agendados,
 * favoritos, is_respondida, is_bloqueado, ...) are worked out from it on every request.
 *
 * Paths chosen in the style of the sibling clouds:
 * menus.json, notifications.json, destaques.json, grade_programacaos.json, agendados.json,
 * favoritos/{id}.json, mobile_sessions.json, fale_conoscos.json, fale_conoscos/enviar.json.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    static final String COOKIE = "_BackgroundMobile_session";
    static final String PREFIX = "/projetos/1/";
    static final String BASE = "http://api.tvapp.example" + PREFIX;

    static final ObjectMapper MAPPER = new ObjectMapper();
    static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    private static HttpServer server;
    private static int port;
    private static ObjectNode state;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server once per JVM and makes it the JVM's HTTP proxy; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            if (state == null) reset();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            port = server.getAddress().getPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Drops all state (users, sessions, votes, posts...) and the request log; reseeds from data.json. */
    public static synchronized void reset() {
        try {
            // Maven runs the tests from the project root.
            state = (ObjectNode) MAPPER.readTree(new File("stubs/backend/data.json"));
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

    /** Every request received, as "METHOD /path?query" (path without host and "/projetos/1/" prefix, query decoded). */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ------------------------------------------------------------------ transport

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
            return json(NODES.objectNode());
        }

        static Reply status(int status) {
            Reply r = json(NODES.objectNode().put("erro", status));
            r.status = status;
            return r;
        }

        static Reply bytes(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }
    }

    /** What a handler knows about the call. */
    static class Call {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        String contentType;
        String sid;          // session cookie value; null for images
        ObjectNode user;     // the session's user, or null

        Integer queryInt(String name) {
            try {
                return Integer.valueOf(query.get(name));
            } catch (RuntimeException e) {
                return null;
            }
        }

        JsonNode json() {
            try {
                return body.length == 0 ? NODES.objectNode() : MAPPER.readTree(body);
            } catch (IOException e) {
                return NODES.objectNode();
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Call call = new Call();
            call.method = ex.getRequestMethod();
            call.path = uri.getPath();
            if (call.path.startsWith(PREFIX)) call.path = call.path.substring(PREFIX.length() - 1);
            String query = uri.getQuery();
            requests.add(call.method + " " + call.path + (query == null ? "" : "?" + query));
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) call.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            call.body = readAll(ex.getRequestBody());
            call.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Reply reply;
            synchronized (BackendServer.class) {
                if (call.path.endsWith(".json")) {
                    call.sid = session(ex.getRequestHeaders().getFirst("Cookie"));
                    call.user = userOf(call.sid);
                }
                reply = route(call);
            }
            if (call.sid != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + call.sid + "; path=/");
            send(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, Reply.status(500));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.body.length == 0) {
            ex.sendResponseHeaders(r.status, -1);
        } else {
            ex.sendResponseHeaders(r.status, r.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ sessions

    /** The sid the app sent; a new one when it sent none (the app sends "" or "null" before any login). */
    private static String session(String cookieHeader) {
        String sid = "";
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                part = part.trim();
                if (part.startsWith(COOKIE + "=")) sid = part.substring(COOKIE.length() + 1).trim();
            }
        }
        if (sid.isEmpty() || "null".equals(sid)) sid = UUID.randomUUID().toString().replace("-", "");
        ObjectNode sessoes = state.with("sessoes");
        if (!sessoes.has(sid)) sessoes.putNull(sid);
        return sid;
    }

    private static ObjectNode userOf(String sid) {
        JsonNode id = state.with("sessoes").get(sid);
        return id == null || id.isNull() ? null : byId(state.withArray("usuarios"), id.asInt());
    }

    // ------------------------------------------------------------------ routes

    private static final Pattern FAVORITO = Pattern.compile("/favoritos/(\\d+)\\.json");
    private static final Pattern PLAYLIST = Pattern.compile("/playlists/(\\d+)\\.json");
    private static final Pattern VISUALIZAR = Pattern.compile("/midia_objects/(\\d+)/visualizar\\.json");

    private static Reply route(Call c) {
        String key = c.method + " " + c.path;
        Matcher m;
        switch (key) {
            // area 1: start-up and drawer
            case "GET /menus.json": return Reply.json(state.get("menu"));
            case "POST /notifications.json": return registerDevice(c);
            // area 2: highlights and search
            case "GET /destaques.json": return destaques(c);
            case "GET /search.json": return search(c);
            // area 4: schedule, agendados, favoritos
            case "GET /grade_programacaos.json": return grade(c);
            case "GET /agendados.json": return agendados(c);
            case "POST /agendados.json": return agendar(c, true);
            case "DELETE /agendados.json": return agendar(c, false);
            case "GET /favoritos.json": return favoritos(c);
            // area 5: videos, playlist, media comments
            case "GET /on_demands.json": return videos(c, 1, "on_demand");
            case "GET /video_apps.json": return videos(c, 2, "video_app");
            case "GET /playlists.json": return playlist(c);
            case "GET /midia/comentarios.json": return comentarios(c);
            case "POST /grade_programacaos/comentar_midia.json": return comentarMidia(c);
            // area 3: live
            case "GET /streamings.json": return Reply.json(state.get("streaming"));
            case "GET /tempo_reals.json": return Reply.json(NODES.objectNode().set("eventos", state.withArray("eventos")));
            case "GET /enquetes.json": return enquete(c);
            case "POST /enquetes/responder.json": return responder(c);
            case "GET /chats.json": return chat(c);
            case "POST /chats/comentar.json": return comentarChat(c);
            // area 6: sign-in
            case "POST /mobile_sessions.json": return login(c);
            case "DELETE /mobile_sessions.json": return logout(c);
            // area 7: fale conosco
            case "GET /fale_conoscos.json": return contato();
            case "POST /fale_conoscos/enviar.json": return faleConosco(c);
            default:
        }
        if ((m = FAVORITO.matcher(c.path)).matches() && !"GET".equals(c.method)) return favoritar(c, Integer.parseInt(m.group(1)));
        if ((m = PLAYLIST.matcher(c.path)).matches() && !"GET".equals(c.method)) return playlistMuda(c, Integer.parseInt(m.group(1)));
        if ((m = VISUALIZAR.matcher(c.path)).matches()) return visualizar(Integer.parseInt(m.group(1)));
        if (c.path.endsWith(".png")) return imagem(c.path);
        return Reply.status(404);
    }

    // ------------------------------------------------------------------ area 1

    /** NotificationCloud: one device per device_id, overwritten on each launch. */
    private static Reply registerDevice(Call c) {
        JsonNode posted = c.json();
        if (!posted.hasNonNull("device_id")) return Reply.status(422);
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

    // ------------------------------------------------------------------ programs and media, as one user sees them

    /** A program with is_favoritado for the user. */
    private static ObjectNode programa(int id, ObjectNode user) {
        ObjectNode p = byId(state.withArray("programas"), id);
        if (p == null) return null;
        p = p.deepCopy();
        p.put("is_favoritado", user != null && findUserEntry("favoritos", user, "programa_id", id) != null);
        return p;
    }

    /** A video (Midias fields) with its program and is_on_playlist for the user. */
    private static ObjectNode midia(int id, ObjectNode user) {
        ObjectNode m = byId(state.withArray("midias"), id);
        if (m == null) return null;
        m = m.deepCopy();
        JsonNode programaId = m.remove("programa_id");
        m.set("programa", programaId == null ? null : programa(programaId.asInt(), user));
        m.put("is_on_playlist", user != null && findUserEntry("playlists", user, "midia_id", id) != null);
        return m;
    }

    private static ArrayNode midias(JsonNode ids, ObjectNode user) {
        ArrayNode out = NODES.arrayNode();
        for (JsonNode id : ids) {
            ObjectNode m = midia(id.asInt(), user);
            if (m != null) out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ area 2

    private static Reply destaques(Call c) {
        ObjectNode out = NODES.objectNode().put("id", 1);
        for (String lista : new String[]{"rotativos", "secundarios"}) {
            ArrayNode itens = out.putArray(lista);
            for (JsonNode d : state.with("destaques").withArray(lista)) {
                ObjectNode m = midia(d.path("midia_id").asInt(), c.user);
                if (m != null) itens.add(m.put("position", d.path("position").asInt()));
            }
        }
        return Reply.json(out);
    }

    /** Case-insensitive match on name and description; programs only if they are in the schedule. */
    private static Reply search(Call c) {
        String q = c.query.containsKey("query") ? c.query.get("query").toLowerCase(Locale.ROOT).trim() : "";
        ObjectNode out = NODES.objectNode().put("id", 1);
        ArrayNode programas = out.putArray("programas");
        for (JsonNode p : state.withArray("programas")) {
            if (matches(p, q) && slotsOf(p.path("id").asInt()) > 0) programas.add(programa(p.path("id").asInt(), c.user));
        }
        ArrayNode videos = out.putArray("videos");
        for (JsonNode m : state.withArray("midias")) {
            if (matches(m, q)) videos.add(midia(m.path("id").asInt(), c.user));
        }
        return Reply.json(out);
    }

    private static boolean matches(JsonNode n, String q) {
        return n.path("nome").asText("").toLowerCase(Locale.ROOT).contains(q)
                || n.path("descricao").asText("").toLowerCase(Locale.ROOT).contains(q);
    }

    private static int slotsOf(int programaId) {
        int n = 0;
        for (JsonNode s : state.withArray("programacaos")) if (s.path("programa_id").asInt() == programaId) n++;
        return n;
    }

    // ------------------------------------------------------------------ area 4

    /** The week, slot "is_no_ar" = the last slot started before now (JVM clock and zone), "is_proximo" = the one after. */
    private static Reply grade(Call c) {
        ObjectNode out = NODES.objectNode().put("id", 1);
        ArrayNode programas = out.putArray("programas");
        for (JsonNode p : state.withArray("programas")) programas.add(programa(p.path("id").asInt(), c.user));
        ArrayNode slots = out.putArray("programacaos");
        for (JsonNode s : state.withArray("programacaos")) slots.add(slot(s.path("id").asInt(), c.user));
        return Reply.json(out);
    }

    private static ObjectNode slot(int id, ObjectNode user) {
        ObjectNode s = byId(state.withArray("programacaos"), id);
        if (s == null) return null;
        s = s.deepCopy();
        int programaId = s.remove("programa_id").asInt();
        s.set("programa", programa(programaId, user));
        int[] noAr = noArEProximo();
        s.put("is_no_ar", id == noAr[0]);
        s.put("is_proximo", id == noAr[1]);
        s.put("is_agendado", user != null && findUserEntry("agendados", user, "programacao_id", id) != null);
        return s;
    }

    private static int[] noArEProximo() {
        List<JsonNode> week = new ArrayList<>();
        for (JsonNode s : state.withArray("programacaos")) week.add(s);
        if (week.isEmpty()) return new int[]{-1, -1};
        week.sort((a, b) -> semana(a).compareTo(semana(b)));
        Calendar now = Calendar.getInstance();
        String agora = (now.get(Calendar.DAY_OF_WEEK) - 1) + String.format(Locale.ROOT, " %02d:%02d",
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        int atual = week.size() - 1; // before the week's first slot, last week's last one is still on
        for (int i = 0; i < week.size(); i++) if (semana(week.get(i)).compareTo(agora) <= 0) atual = i;
        return new int[]{week.get(atual).path("id").asInt(), week.get((atual + 1) % week.size()).path("id").asInt()};
    }

    private static String semana(JsonNode slot) {
        return Integer.parseInt(slot.path("dia").asText()) + " " + slot.path("hora").asText();
    }

    /** agendados entries: {id (from 1001), usuario_id, programacao_id}; answered as ProgramaAgendado. */
    private static Reply agendados(Call c) {
        ArrayNode out = NODES.arrayNode();
        if (c.user == null) return Reply.json(out);
        for (JsonNode a : state.withArray("agendados")) {
            if (a.path("usuario_id").asInt() != c.user.path("id").asInt()) continue;
            ObjectNode slot = slot(a.path("programacao_id").asInt(), c.user);
            if (slot == null) continue;
            ObjectNode e = out.addObject().put("id", a.path("id").asInt());
            e.set("programa", slot.get("programa"));
            e.set("programacao", slot);
            e.put("hora", slot.path("hora").asText());
            e.put("data", proximaData(Integer.parseInt(slot.path("dia").asText())));
        }
        return Reply.json(out);
    }

    private static String proximaData(int dia) {
        Calendar cal = Calendar.getInstance();
        while (cal.get(Calendar.DAY_OF_WEEK) - 1 != dia) cal.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(cal.getTime());
    }

    /** POST/DELETE agendados.json?programa_id=&dia=&inicio=: finds the slot by program, day and start time. */
    private static Reply agendar(Call c, boolean agendar) {
        if (c.user == null) return Reply.status(401);
        Integer programaId = c.queryInt("programa_id");
        Integer dia = c.queryInt("dia");
        String inicio = c.query.get("inicio");
        JsonNode slot = null;
        for (JsonNode s : state.withArray("programacaos")) {
            if (programaId != null && dia != null && s.path("programa_id").asInt() == programaId
                    && Integer.parseInt(s.path("dia").asText()) == dia && s.path("hora").asText().equals(inicio)) {
                slot = s;
            }
        }
        if (slot == null) return Reply.status(404);
        int slotId = slot.path("id").asInt();
        ObjectNode entry = findUserEntry("agendados", c.user, "programacao_id", slotId);
        if (agendar && entry == null) {
            state.withArray("agendados").addObject().put("id", nextId("agendados", 1001))
                    .put("usuario_id", c.user.path("id").asInt()).put("programacao_id", slotId);
        } else if (!agendar && entry != null) {
            removeNode(state.withArray("agendados"), entry);
        }
        return Reply.ok();
    }

    /** favoritos entries: {id (from 5001, apart from agendados: the app keeps both in one table), usuario_id, programa_id}. */
    private static Reply favoritos(Call c) {
        ArrayNode out = NODES.arrayNode();
        if (c.user == null) return Reply.json(out);
        for (JsonNode f : state.withArray("favoritos")) {
            if (f.path("usuario_id").asInt() != c.user.path("id").asInt()) continue;
            ObjectNode p = programa(f.path("programa_id").asInt(), c.user);
            if (p == null) continue;
            ObjectNode e = out.addObject().put("id", f.path("id").asInt());
            e.set("programa", p);
            e.putNull("programacao");
        }
        return Reply.json(out);
    }

    private static Reply favoritar(Call c, int programaId) {
        if (c.user == null) return Reply.status(401);
        if (byId(state.withArray("programas"), programaId) == null) return Reply.status(404);
        ObjectNode entry = findUserEntry("favoritos", c.user, "programa_id", programaId);
        if ("POST".equals(c.method) && entry == null) {
            state.withArray("favoritos").addObject().put("id", nextId("favoritos", 5001))
                    .put("usuario_id", c.user.path("id").asInt()).put("programa_id", programaId);
        } else if ("DELETE".equals(c.method) && entry != null) {
            removeNode(state.withArray("favoritos"), entry);
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ area 5

    private static Reply videos(Call c, int id, String lista) {
        ObjectNode out = NODES.objectNode().put("id", id);
        out.set("midias", midias(state.withArray(lista), c.user));
        return Reply.json(out);
    }

    private static Reply playlist(Call c) {
        ArrayNode ids = NODES.arrayNode();
        if (c.user != null) {
            for (JsonNode p : state.withArray("playlists")) {
                if (p.path("usuario_id").asInt() == c.user.path("id").asInt()) ids.add(p.path("midia_id").asInt());
            }
        }
        ObjectNode out = NODES.objectNode().put("id", 3);
        out.set("midias", midias(ids, c.user));
        return Reply.json(out);
    }

    /** POST adds the video to the user's playlist, DELETE takes it out (both idempotent). */
    private static Reply playlistMuda(Call c, int midiaId) {
        if (c.user == null) return Reply.status(401);
        if (byId(state.withArray("midias"), midiaId) == null) return Reply.status(404);
        ObjectNode entry = findUserEntry("playlists", c.user, "midia_id", midiaId);
        if ("POST".equals(c.method) && entry == null) {
            state.withArray("playlists").addObject().put("usuario_id", c.user.path("id").asInt()).put("midia_id", midiaId);
        } else if ("DELETE".equals(c.method) && entry != null) {
            removeNode(state.withArray("playlists"), entry);
        }
        return Reply.ok();
    }

    /** One more view; no session needed. */
    private static Reply visualizar(int midiaId) {
        ObjectNode m = byId(state.withArray("midias"), midiaId);
        if (m == null) return Reply.status(404);
        m.put("visualizacoes", m.path("visualizacoes").asInt() + 1);
        return Reply.ok();
    }

    /** GET midia/comentarios.json?id=: {"id", "midia": {Midias..., "comentarios": [...]}}. */
    private static Reply comentarios(Call c) {
        Integer id = c.queryInt("id");
        ObjectNode m = id == null ? null : midia(id, c.user);
        if (m == null) return Reply.status(404);
        ArrayNode lista = m.putArray("comentarios");
        for (JsonNode k : state.withArray("comentarios")) {
            if (k.path("midia_object_id").asInt() != id) continue;
            ObjectNode item = lista.addObject().put("id", k.path("id").asInt())
                    .put("descricao", k.path("descricao").asText()).put("enviado_em", k.path("enviado_em").asText());
            item.set("usuario", autor(k.path("usuario_id").asInt()));
        }
        ObjectNode out = NODES.objectNode().put("id", id);
        out.set("midia", m);
        return Reply.json(out);
    }

    /** POST {"comentario": {"midia_object_id", "descricao"}} by the session's user. */
    private static Reply comentarMidia(Call c) {
        if (c.user == null) return Reply.status(401);
        if (c.user.path("blocked").asBoolean()) return Reply.status(403);
        JsonNode k = c.json().path("comentario");
        int midiaId = k.path("midia_object_id").asInt();
        String texto = k.path("descricao").asText("").trim();
        if (byId(state.withArray("midias"), midiaId) == null) return Reply.status(404);
        if (texto.isEmpty()) return Reply.status(422);
        state.withArray("comentarios").addObject().put("id", nextId("comentarios", 1))
                .put("midia_object_id", midiaId).put("usuario_id", c.user.path("id").asInt())
                .put("descricao", texto).put("enviado_em", agora());
        return Reply.ok();
    }

    /** A user as comments and chat messages show them: {"id", "nome", "foto"}, "foto" null for a user without a photo. */
    private static ObjectNode autor(int usuarioId) {
        ObjectNode u = byId(state.withArray("usuarios"), usuarioId);
        ObjectNode out = NODES.objectNode().put("id", usuarioId);
        out.put("nome", u == null ? "" : u.path("name").asText());
        out.put("foto", u == null ? BASE + "imagens/usuario.png" : u.path("photo_url").asText(null));
        return out;
    }

    // ------------------------------------------------------------------ area 3

    /** The poll named by "enquete_atual" ({} = no poll), with is_respondida and, for "direta", the counts for this user. */
    private static Reply enquete(Call c) {
        ObjectNode e = byId(state.withArray("enquetes"), state.path("enquete_atual").asInt(-1));
        if (e == null) return Reply.json(NODES.objectNode());
        e = e.deepCopy();
        int id = e.path("id").asInt();
        boolean direta = "direta".equals(e.path("tipo_enquete").asText());
        int soma = 0;
        for (JsonNode r : e.withArray("respostas")) {
            int total = r.path("total_respostas").asInt();
            if (direta) {
                for (JsonNode v : state.withArray("votos")) {
                    if (v.path("enquete_id").asInt() == id && v.path("resposta_id").asInt() == r.path("id").asInt()) total++;
                }
            }
            ((ObjectNode) r).put("total_respostas", total);
            soma += total;
        }
        for (JsonNode r : e.withArray("respostas")) {
            int total = r.path("total_respostas").asInt();
            ((ObjectNode) r).put("percentual", direta && soma > 0 ? Math.round(total * 100f / soma) : 0);
        }
        e.put("is_respondida", c.user != null && respondeu(id, c.user));
        return Reply.json(e);
    }

    private static boolean respondeu(int enqueteId, ObjectNode user) {
        for (String lista : new String[]{"votos", "respostas_livres"}) {
            for (JsonNode v : state.withArray(lista)) {
                if (v.path("enquete_id").asInt() == enqueteId && v.path("usuario_id").asInt() == user.path("id").asInt()) return true;
            }
        }
        return false;
    }

    /** {"enquete_id", "resposta_id"} is a vote, {"enquete_id", "conteudo"} a free-text answer; one per user and poll. */
    private static Reply responder(Call c) {
        if (c.user == null) return Reply.status(401);
        JsonNode posted = c.json();
        ObjectNode e = byId(state.withArray("enquetes"), posted.path("enquete_id").asInt(-1));
        if (e == null) return Reply.status(404);
        if (e.path("is_finalizada").asBoolean()) return Reply.status(422);
        if (respondeu(e.path("id").asInt(), c.user)) return Reply.status(409);
        if (posted.hasNonNull("resposta_id")) {
            if (byId(e.withArray("respostas"), posted.get("resposta_id").asInt()) == null) return Reply.status(404);
            state.withArray("votos").addObject().put("enquete_id", e.path("id").asInt())
                    .put("usuario_id", c.user.path("id").asInt()).put("resposta_id", posted.get("resposta_id").asInt());
        } else {
            String texto = posted.path("conteudo").asText("").trim();
            if (texto.isEmpty()) return Reply.status(422);
            state.withArray("respostas_livres").addObject().put("enquete_id", e.path("id").asInt())
                    .put("usuario_id", c.user.path("id").asInt()).put("conteudo", texto).put("enviado_em", agora());
        }
        return Reply.ok();
    }

    private static Reply chat(Call c) {
        ObjectNode chat = state.with("chat");
        ObjectNode out = NODES.objectNode().put("id", chat.path("id").asInt(1));
        out.put("is_bloqueado", bloqueado(c.user));
        out.putNull("programa");
        ArrayNode mensagens = out.putArray("mensagens");
        for (JsonNode m : chat.withArray("mensagens")) {
            ObjectNode item = mensagens.addObject().put("id", m.path("id").asInt())
                    .put("descricao", m.path("descricao").asText()).put("enviado_em", m.path("enviado_em").asText());
            item.set("usuario", autor(m.path("usuario_id").asInt()));
        }
        return Reply.json(out);
    }

    private static boolean bloqueado(ObjectNode user) {
        if (user == null) return false;
        if (user.path("blocked").asBoolean()) return true;
        for (JsonNode id : state.with("chat").withArray("bloqueados")) if (id.asInt() == user.path("id").asInt()) return true;
        return false;
    }

    /** POST {"descricao"}: 404 when the chat is closed, 401 without a user, 403 when blocked; else appended. */
    private static Reply comentarChat(Call c) {
        ObjectNode chat = state.with("chat");
        if (!chat.path("aberto").asBoolean(true)) return Reply.status(404);
        if (c.user == null) return Reply.status(401);
        if (bloqueado(c.user)) return Reply.status(403);
        String texto = c.json().path("descricao").asText("").trim();
        if (texto.isEmpty()) return Reply.status(422);
        chat.withArray("mensagens").addObject().put("id", nextId(chat.withArray("mensagens"), 1))
                .put("usuario_id", c.user.path("id").asInt()).put("descricao", texto).put("enviado_em", agora());
        return Reply.json(NODES.objectNode().putNull("erro"));
    }

    // ------------------------------------------------------------------ area 6

    /**
     * POST {"mobile_session": {token, email, os, social_network_name, device_id}, "profile": {name, photo_url}}:
     * finds or creates the user by network and e-mail, ties it to the session and answers it as Usuario.
     */
    private static Reply login(Call c) {
        JsonNode posted = c.json();
        JsonNode sessao = posted.path("mobile_session");
        JsonNode perfil = posted.path("profile");
        String email = sessao.path("email").asText("").trim();
        String rede = sessao.path("social_network_name").asText("");
        if (email.isEmpty()) return Reply.status(422);
        ObjectNode user = null;
        for (JsonNode u : state.withArray("usuarios")) {
            if (u.path("email").asText().equalsIgnoreCase(email) && u.path("social_network_name").asText().equals(rede)) user = (ObjectNode) u;
        }
        if (user == null) {
            int id = nextId("usuarios", 1);
            user = state.withArray("usuarios").addObject().put("id", id).put("name", email).put("email", email)
                    .put("social_network_name", rede).put("photo_url", BASE + "imagens/usuario-" + id + ".png").put("blocked", false);
        }
        if (!perfil.path("name").asText("").trim().isEmpty()) user.put("name", perfil.path("name").asText().trim());
        String foto = perfil.path("photo_url").asText("");
        if (foto.startsWith("http://api.tvapp.example/") || foto.startsWith("http://api.backend.example/")) user.put("photo_url", foto);
        user.put("device_id", sessao.path("device_id").asText(""));
        state.with("sessoes").put(c.sid, user.path("id").asInt());
        ObjectNode out = NODES.objectNode();
        for (String k : new String[]{"id", "name", "photo_url", "email", "blocked"}) out.set(k, user.get(k));
        return Reply.json(out);
    }

    private static Reply logout(Call c) {
        state.with("sessoes").putNull(c.sid);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ area 7

    private static Reply contato() {
        JsonNode f = state.with("fale_conosco");
        return Reply.json(NODES.objectNode().put("id", f.path("id").asInt())
                .put("telefone", f.path("telefone").asText()).put("url", f.path("url").asText()));
    }

    /**
     * Multipart nome, email, assunto, texto, token, and optionally tipo + arquivo. Stored in
     * "fale_conosco_mensagens" (the file's bytes as a binary node "arquivo.conteudo"). A missing field or a
     * wrong token is refused with a non-empty "mensagem", as the app expects.
     */
    private static Reply faleConosco(Call c) {
        Map<String, Part> partes = multipart(c);
        if (partes == null) return Reply.status(400);
        ObjectNode msg = NODES.objectNode();
        for (String k : new String[]{"nome", "email", "assunto", "texto", "token", "tipo"}) {
            if (partes.containsKey(k)) msg.put(k, partes.get(k).text());
        }
        for (String k : new String[]{"nome", "email", "texto"}) {
            if (msg.path(k).asText("").trim().isEmpty()) return Reply.json(NODES.objectNode().put("mensagem", "Preencha o campo " + k + "."));
        }
        if (!msg.path("token").asText().equals(state.with("fale_conosco").path("token").asText())) {
            return Reply.json(NODES.objectNode().put("mensagem", "Envio não autorizado."));
        }
        Part arquivo = partes.get("arquivo");
        if (arquivo != null) {
            msg.putObject("arquivo").put("nome", arquivo.filename).put("tipo", arquivo.type)
                    .put("tamanho", arquivo.data.length).put("conteudo", arquivo.data);
        }
        msg.put("id", nextId("fale_conosco_mensagens", 1));
        msg.put("usuario_id", c.user == null ? null : c.user.path("id").asInt());
        msg.put("enviado_em", agora());
        state.withArray("fale_conosco_mensagens").add(msg);
        return Reply.json(NODES.objectNode().put("mensagem", ""));
    }

    static class Part {
        String filename;
        String type;
        byte[] data;

        String text() {
            Charset cs = StandardCharsets.UTF_8;
            Matcher m = Pattern.compile("charset=([\\w-]+)").matcher(type == null ? "" : type);
            if (m.find()) cs = Charset.forName(m.group(1));
            return new String(data, cs);
        }
    }

    /** A plain multipart/form-data reader: parts split on the boundary, headers up to the blank line. */
    private static Map<String, Part> multipart(Call c) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(c.contentType == null ? "" : c.contentType);
        if (!bm.find()) return null;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> out = new HashMap<>();
        int pos = indexOf(c.body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < c.body.length && c.body[start] == '-' && c.body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(c.body, delim, start);
            if (next < 0) break;
            int headersEnd = indexOf(c.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(c.body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = Arrays.copyOfRange(c.body, headersEnd + 4, next - 2); // CRLF before the boundary
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            if (file.find()) p.filename = file.group(1);
            if (type.find()) p.type = type.group(1).trim();
            if (name.find()) out.put(name.group(1), p);
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ files

    /** Any .png path: a 64x64 PNG of one colour, picked from the path so that images differ. */
    private static Reply imagem(String path) {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x3060A0 + (path.hashCode() & 0x3F3F3F));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.bytes("image/png", png.toByteArray());
    }

    // ------------------------------------------------------------------ helpers

    static ObjectNode byId(ArrayNode list, int id) {
        for (JsonNode n : list) if (n.path("id").asInt() == id) return (ObjectNode) n;
        return null;
    }

    /** The user's entry in a per-user collection whose field equals value. */
    private static ObjectNode findUserEntry(String lista, ObjectNode user, String field, int value) {
        for (JsonNode n : state.withArray(lista)) {
            if (n.path("usuario_id").asInt() == user.path("id").asInt() && n.path(field).asInt() == value) return (ObjectNode) n;
        }
        return null;
    }

    private static void removeNode(ArrayNode list, JsonNode node) {
        for (Iterator<JsonNode> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == node) {
                it.remove();
                return;
            }
        }
    }

    private static int nextId(String lista, int first) {
        return nextId(state.withArray(lista), first);
    }

    private static int nextId(ArrayNode list, int first) {
        int max = first - 1;
        for (JsonNode n : list) max = Math.max(max, n.path("id").asInt());
        return max + 1;
    }

    /** Now, ISO-8601 with the zone offset, like the seed's dates ("2026-12-16T19:02:00-03:00"). */
    static String agora() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).format(new Date());
    }
}
