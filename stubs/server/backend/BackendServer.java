// Replacement for the app's backend server (the real one can't be had): a small HTTP server on
// this machine that keeps its data in memory and answers the app's requests with the JSON the app
// reads. Tests start it and point the app at it with the system property server.address. The
// app's URLs carry a service prefix (/web, /yunyutong-web, /service-web, ...): routes are keyed by
// the path after it. Each area of the backend registers its routes from its own class.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds an HttpServer to a free loopback port and sends every request through serve. serve fills a
 * Request: the Bearer token, the raw query, and the body, which is parsed as JSON only when it
 * starts with a brace, with its param object or an empty one. serve then logs the route key in
 * received and answers 404 for an unknown key, 200 with the route's JSON, or 500 with the
 * exception text. The area classes register their routes before http.start, and one cached thread
 * pool serves them all until stop.
 */
public class BackendServer {

    /** One route: answers a request with the reply's JSON. */
    public interface Route {
        JSONObject handle(Request request) throws Exception;
    }

    /** What the app sent: the path, the Bearer token, the query, the body and its "param". */
    public static final class Request {
        public String path;
        public String token;
        public String query;
        public String contentType;
        public byte[] body;
        public JSONObject json;
        public JSONObject param;
    }

    public final HttpServer http;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Map<String, Route> routes = new HashMap<>();
    /** The route keys of the requests received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public final Accounts accounts;
    public final Reports reports;
    public final Inquiries inquiries;
    public final Blood blood;
    public final Accompany accompany;
    public final Income income;
    public final Settings settings;
    public final Files files;

    public BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        accounts = new Accounts(this);
        reports = new Reports(this);
        inquiries = new Inquiries(this);
        blood = new Blood(this);
        accompany = new Accompany(this);
        income = new Income(this);
        settings = new Settings(this);
        files = new Files(this);
        http.start();
    }

    /** The value for server.address. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void route(String key, Route route) {
        routes.put(key, route);
    }

    /** The route key of a path: the path less its first segment. */
    public static String keyOf(String path) {
        int slash = path.indexOf('/', 1);
        return slash < 0 ? path : path.substring(slash);
    }

    public static JSONObject ok(Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("success", true).put("code", 0);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("success", false).put("code", 1).put("msg", msg);
    }

    /** One page (from 1) of a list, as the app's paged lists read it: data {records, pages}. */
    public static JSONObject page(List<JSONObject> items, JSONObject param) throws JSONException {
        int page = Math.max(1, param.optInt("page", 1));
        int size = Math.max(1, param.optInt("pageSize", 10));
        JSONArray records = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            records.put(items.get(i));
        }
        return new JSONObject().put("records", records).put("pages", (items.size() + size - 1) / size);
    }

    void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath();
            request.query = exchange.getRequestURI().getRawQuery();
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            request.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            request.body = readAll(exchange.getRequestBody());
            String text = new String(request.body, StandardCharsets.UTF_8).trim();
            request.json = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
            request.param = request.json.optJSONObject("param");
            if (request.param == null) {
                request.param = new JSONObject();
            }
            String key = keyOf(request.path);
            received.add(key);
            Route route = routes.get(key);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply = route.handle(request);
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
