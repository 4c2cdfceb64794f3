/*
 * Stand-in for the app's backend, written from the app's callers: one request as the route
 * handlers see it (path and query parameters, JSON body, the caller's token), and the error type.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class Call {
    final String method;
    final String path;
    final byte[] raw;
    final Store store;
    private final HttpExchange ex;
    private final Map<String, List<String>> query = new HashMap<>();
    private Matcher params;
    private JsonObject body;
    int status = 200;
    String contentType = "application/json";

    Call(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        raw = ex.getRequestBody().readAllBytes();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            query.computeIfAbsent(k.endsWith("[]") ? k.substring(0, k.length() - 2) : k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    void bind(Matcher m) {
        params = m;
    }

    String param(String name) {
        return decode(params.group(name));
    }

    /** First value of a query parameter; null when absent. */
    String query(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> queries(String name) {
        return query.getOrDefault(name, List.of());
    }

    /** The JSON body as an object (empty when there is none). */
    JsonObject body() {
        if (body == null) {
            JsonElement e = null;
            try {
                if (raw.length > 0) e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
                throw new Halt(400, "body is not JSON");
            }
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return body;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The user the X-Forever-Authorization token belongs to, or null without a valid token. */
    Store.User viewer() {
        String token = header("X-Forever-Authorization");
        return token == null ? null : store.users.get(store.tokens.get(token));
    }

    /** The signed-in user; 401 when the token is missing or unknown. */
    Store.User me() {
        Store.User u = viewer();
        if (u == null) throw new Halt(401, "invalid or missing token");
        return u;
    }

    /** The user named in the path by id or slug, who must be the signed-in user. */
    Store.User meAt(String param) {
        Store.User me = me();
        if (!me.equals(store.user(param(param)))) throw new Halt(403, "not your account");
        return me;
    }

    /** Notes that the signed-in caller (if any) holds this share token. */
    void granted(String token) {
        Store.User u = viewer();
        if (u != null && token != null) store.seenTokens.computeIfAbsent(u.id, k -> new java.util.HashSet<>()).add(token);
    }

    /** The share_token parameter and every token the caller presented before. */
    java.util.Set<String> tokens() {
        Store.User u = viewer();
        java.util.Set<String> out = new java.util.HashSet<>(u == null ? java.util.Set.of() : store.seenTokens.getOrDefault(u.id, java.util.Set.of()));
        if (query("share_token") != null) out.add(query("share_token"));
        return out;
    }

    Call created() {
        status = 201;
        return this;
    }
}

/** Ends a request with an HTTP status (and optional JSON body). */
final class Halt extends RuntimeException {
    final int status;
    final JsonObject body;

    Halt(int status, String message) {
        this(status, message, null);
    }

    Halt(int status, String message, JsonObject body) {
        super(message);
        this.status = status;
        this.body = body;
    }
}
