/*
 * Stand-in for the app's backend REST API (and, on the same server, for the OAuth route of
 * WeChat's sign-in service at "sns/oauth2/access_token"), written for tests and local runs.
 * In-memory state seeded from the classpath resource backend/seed.json; binds 127.0.0.1 only.
 * JDK com.sun.net.httpserver plus Gson only.
 *
 * Use: BackendServer server = BackendServer.start(0); ... server.baseUrl() ... server.stop();
 * By hand: java -cp <classes>:<gson jar> backend.BackendServer [port]   (default 8080)
 */
package backend;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;
import backend.Http.Route;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final List<Route> routes;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        routes = new Routes(store).all();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port (read it back with {@link #baseUrl()}). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", usable as a Retrofit base URL. */
    public String baseUrl() { return store.base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state (accounts, tokens, uploads, posts, ...) and loads the seed again. */
    public void reset() {
        synchronized (store) { store.reset(); }
    }

    /** Replaces one top-level entry of the seed (e.g. "app_version", "vip", "popups") until the next reset. */
    public void setSeed(String key, String json) {
        synchronized (store) { store.seed.add(key, com.google.gson.JsonParser.parseString(json)); }
    }

    /** Copies of the messages the server "sent" (verification codes, reset links, notifications): to, subject, body. */
    public List<Map<String, String>> outbox() {
        synchronized (store) { return new ArrayList<>(store.outbox); }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8080;
        if (args.length > 0) port = Integer.parseInt(args[args.length > 1 && args[0].equals("--port") ? 1 : 0]);
        BackendServer server = start(port);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            Req r = Req.parse(ex);
            synchronized (store) {
                reply = dispatch(r);
            }
        } catch (ApiError e) {
            reply = json(e.status, e.body());
        } catch (Exception e) {
            reply = json(500, Map.of("message", "Server error: " + e));
        }
        try (ex) {
            if (reply.contentType() != null) ex.getResponseHeaders().set("Content-Type", reply.contentType());
            byte[] bytes = reply.bytes();
            boolean noBody = bytes == null || bytes.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
            ex.sendResponseHeaders(reply.status(), noBody ? -1 : bytes.length);
            if (!noBody) {
                try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private Reply dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            for (int i = 0; i < route.names().size(); i++) r.vars.put(route.names().get(i), m.group(i + 1));
            Object out = route.handler().handle(r);
            if (out == null) return Reply.empty();
            if (out instanceof Reply rep) return rep;
            return json(200, out);
        }
        throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "Not found: " + r.method + " " + r.path);
    }

    private Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", store.gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
