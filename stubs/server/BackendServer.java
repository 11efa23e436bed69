/*
 * Stand-in for the app's backend, which cannot be had: a small working replacement that serves
 * JSON over HTTP on loopback. Its state is seeded from server/seed.json, and every answer is
 * computed from that state and the request. Each part of the app registers its routes from its
 * own *Routes class.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    public interface Handler {
        Object handle(Request request);
    }

    /** A request's parameters, from the query string and a form body. */
    public static class Request {
        private final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            String value = params.get(name);
            try {
                return value == null ? defaultValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new HttpError(400, "bad " + name);
            }
        }
    }

    /** Thrown by a handler to answer with an HTTP error status. */
    public static class HttpError extends RuntimeException {
        final int code;

        public HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private JsonObject state;

    private BackendServer(int port) throws IOException {
        reset();
        UserRoutes.register(this);
        MomentsRoutes.register(this);
        MainRoutes.register(this);
        RechargeRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the loopback port given, or on a free one for 0. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** Puts the state back to the seed data. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JsonObject state() {
        return state;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The user that a live token belongs to; an unknown token is refused with 401. */
    public JsonObject userByToken(String token) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("token").getAsString().equals(token)) {
                return user;
            }
        }
        throw new HttpError(401, "not signed in");
    }

    public JsonObject userByUid(String uid) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, "no user " + uid);
    }

    /** Items of page (1-based) of a list, size to a page. */
    public static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new HttpError(404, "no route " + path);
            }
            Object answer;
            synchronized (this) {
                answer = handler.handle(new Request(params));
            }
            body = answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
        } catch (HttpError e) {
            code = e.code;
            body = "{\"msg\":" + gson.toJson(e.getMessage()) + "}";
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"msg\":" + gson.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
