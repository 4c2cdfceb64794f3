/*
 * Stand-in for the app's backend (main API and notifications API on one port), written from the
 * app's callers (base/network/retrofit/service and the repositories): in-memory state, answers
 * computed from the requests. Not the real server.
 *
 * Start: java -cp gson.jar:<classes> stubs.server.BackendStandIn [port]   (prints its base URL)
 * Point the app at it with -Dforever.api.url=<base URL>. Tests: BackendStandIn.start(0) / stop().
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn {

    /** Storage each new account gets unless start() is given another figure (2 GB). */
    public static final long DEFAULT_CAPACITY = 2L * 1024 * 1024 * 1024;

    interface Handler { Object handle(Call c) throws Exception; }

    private record Route(String method, Pattern pattern, Handler handler) {}

    private static HttpServer server;
    private static volatile boolean maintenance;
    private static Store store;
    private static final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
    }

    /** Starts on the given port (0 = a free one) with fresh state; returns the base URL. */
    public static String start(int port) throws IOException {
        return start(port, DEFAULT_CAPACITY);
    }

    /** As start(port), new accounts getting capacityBytes of storage. */
    public static synchronized String start(int port, long capacityBytes) throws IOException {
        stop();
        maintenance = false;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(base, capacityBytes);
        if (routes.isEmpty()) {
            Accounts.routes();
            Files.routes();
            Albums.routes();
            Tags.routes();
            Social.routes();
            Notifications.routes();
            Products.routes();
        }
        server.createContext("/", BackendStandIn::dispatch);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return base;
    }

    /** While on, every request answers 503, the code the app shows its maintenance notice for. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Registers a route; {name} segments become path parameters, matched in order of registration. */
    static void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String type = "application/json";
        try {
            Call call = new Call(ex, store);
            if (maintenance) throw new Halt(503, "down for maintenance");
            Object result = null;
            boolean found = false, pathFound = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(call.path);
                if (!m.matches()) continue;
                pathFound = true;
                if (!r.method.equals(call.method)) continue;
                found = true;
                call.bind(m);
                synchronized (store) {
                    result = r.handler.handle(call);
                }
                break;
            }
            if (!found) throw new Halt(pathFound ? 405 : 404, "no route " + call.method + " " + call.path);
            status = call.status;
            if (result instanceof byte[] bytes) {
                out = bytes;
                type = call.contentType;
            } else if (result == null) {
                // Status-only answers still carry an empty object, which Retrofit reads as Unit.
                out = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                out = Json.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Halt h) {
            status = h.status;
            JsonObject body = h.body != null ? h.body : Json.obj("error", h.getMessage());
            out = Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = Json.GSON.toJson(Json.obj("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }
}
