// Stand-in for the app's backend server (not the real one): a small HTTP server on this machine,
// state in memory, speaking what the app's NetworkDataApi sends and reads. See README.md.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    /** What the server did, one line each (SMS codes, exits, ...); tests read it. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Accounts by passportId. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last SMS code sent to each phone, until it is used. */
    public final Map<String, String> codes = new HashMap<>();
    /** The update offered by /api/v1/math/init: 0 none, 1 optional, 2 forced. */
    public int update;
    public String apkUrl = "";

    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;
    private int nextId = 10001;

    private Backend(int port) throws IOException {
        AccountApi.register(this);
        SchoolApi.register(this);
        LeyuanApi.register(this);
        TreeSeaApi.register(this);
        ParentApi.register(this);
        VipApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot bind 127.0.0.1:" + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Tells the app at its next start that a newer app exists (level 1 optional, 2 forced). */
    public void setUpdate(int level, String apkUrl) {
        this.update = level;
        this.apkUrl = apkUrl;
    }

    /** A new guest account with the next id, stored. */
    public synchronized Account newAccount() {
        Account account = new Account(nextId++);
        accounts.put(String.valueOf(account.passportId), account);
        return account;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            Call call = new Call(this, path, params(exchange));
            Api api = routes.get(path);
            synchronized (this) {
                reply = api == null ? Reply.fail(404, "no such api: " + path) : api.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, String.valueOf(e));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", reply.code);
        body.put("message", reply.message);
        body.put("data", reply.data);
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query string's parameters, then the keys of the JSON body. */
    private static JSONObject params(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        String text = buffer.toString("UTF-8").trim();
        // A JSON object carries parameters; an upload's form does not.
        if (text.startsWith("{")) {
            params.putAll(JSON.parseObject(text));
        }
        return params;
    }

    public static void main(String[] args) throws InterruptedException {
        String port = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        Backend backend = start(port == null ? 8011 : Integer.parseInt(port.trim()));
        System.out.println(backend.url());
        Thread.currentThread().join();
    }
}
