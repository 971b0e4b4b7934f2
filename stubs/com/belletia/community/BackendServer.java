// Stand-in for the app's backend server: it listens on 127.0.0.1, answers each path with the body that its caller
// gave (404 for any other path), and answers 401 to a request that lacks the Basic user and password it was given.
// Given no user, it serves everyone, as an image host does.
package com.belletia.community;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private final HttpServer server;
    private final String authorization;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    public BackendServer(String user, String password) throws IOException {
        authorization = user == null ? null : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Serves body at path from now on, and returns the path's full address. */
    public String put(String path, String body) {
        bodies.put(path, body);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = bodies.get(exchange.getRequestURI().getPath());
        int status = authorization != null && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 401
                : body == null ? 404 : 200;
        byte[] bytes = (status == 200 ? body : "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
