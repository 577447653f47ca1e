package com.seltavik.online.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * The shop server the tests talk to, on 127.0.0.1: each test sets the reply of the files its job
 * asks for (by the file name at the end of the path) and reads back the requests it received.
 * A request is recorded once its reply is sent. One server serves the whole run, because the app
 * reads its base path once.
 */
public final class FixtureServer {

    private static FixtureServer instance;

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, String>> replies = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, String> failures = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    private FixtureServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized FixtureServer get() {
        if (instance == null) {
            try {
                instance = new FixtureServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void reset() {
        replies.clear();
        statuses.clear();
        failures.clear();
        requests.clear();
    }

    public void reply(String file, String body) {
        replies.put(file, params -> body);
    }

    public void reply(String file, Function<Map<String, String>, String> body) {
        replies.put(file, body);
    }

    /** Answers the file with this HTTP status and body. */
    public void fail(String file, int status, String body) {
        statuses.put(file, status);
        failures.put(file, body);
    }

    /** The params (query and form body) of the last request for the file, with "_method" set. */
    public Map<String, String> last(String file) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (file.equals(requests.get(i).get("_file"))) {
                return requests.get(i);
            }
        }
        return null;
    }

    public long count(String file) {
        return requests.stream().filter(r -> file.equals(r.get("_file"))).count();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        params.put("_file", file);
        params.put("_method", exchange.getRequestMethod());

        Function<Map<String, String>, String> reply = replies.get(file);
        int status = statuses.getOrDefault(file, reply == null ? 404 : 200);
        byte[] body = (status == 200 ? reply.apply(params) : failures.getOrDefault(file, "{}")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        requests.add(params);
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
