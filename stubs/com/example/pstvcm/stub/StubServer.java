package com.example.pstvcm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's PHP backend, for the tests and the start only (never part of the app).
 * It answers every host the app calls (the build points them at 127.0.0.1) over HTTPS on port 443,
 * doing the real work on data that it keeps in memory. Billing is not the app's to settle: a
 * subscription becomes PAID only through {@link #markPaid}, which only a test calls.
 */
public final class StubServer {

    /** One received request: host, path, query and form fields, and file parts. */
    public static final class Call {
        public final String method, host, path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Call(String method, String host, String path, Map<String, String> params, Map<String, byte[]> files) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String get(String name) {
            return params.getOrDefault(name, "");
        }
    }

    /** The answer to a call: a status and a body. */
    interface Route {
        String answer(Call call) throws Exception;
    }

    private static StubServer instance;

    private final Map<String, Route> routes = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final java.util.Set<String> down = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    private final HttpsServer server;

    final Devices devices = new Devices();
    public final Payments payments = new Payments(devices);
    public final Videos videos = new Videos(devices);
    public final Notices notices = new Notices();
    public final News news = new News(devices);
    private final Tv tv = new Tv(videos);
    public final Papers papers = new Papers();
    public final Teachers teachers = new Teachers(papers);

    private StubServer() throws Exception {
        devices.addRoutes(this);
        payments.addRoutes(this);
        videos.addRoutes(this);
        notices.addRoutes(this);
        news.addRoutes(this);
        tv.addRoutes(this);
        papers.addRoutes(this);
        teachers.addRoutes(this);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and empties its stores; returns it. */
    public static synchronized StubServer start() {
        try {
            if (instance == null) {
                instance = new StubServer();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
        instance.reset();
        return instance;
    }

    /** Forgets every call and every stored record. */
    public synchronized void reset() {
        calls.clear();
        down.clear();
        devices.reset();
        payments.reset();
        videos.reset();
        notices.reset();
        news.reset();
        tv.reset();
        papers.reset();
        teachers.reset();
    }

    void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    /** The calls received for a path (e.g. "/userreg.php"), oldest first. */
    public List<Call> calls(String path) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.equals(path)) found.add(call);
            }
        }
        return found;
    }

    /** Makes a path answer 503, as a backend that is down would, until the next reset. */
    public void takeDown(String path) {
        down.add(path);
    }

    // ---- Billing: only a test's own call settles a subscription ----

    /** Makes a registered device PAID. */
    public void markPaid(String deviceId) {
        devices.markPaid(deviceId);
    }

    /** Registers a device, as its registration form would. */
    public void register(String deviceId) {
        devices.register(deviceId, new HashMap<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String status = "200";
        String body;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            Call call = parse(exchange, host);
            calls.add(call);
            Route route = routes.get(host + call.path);
            if (down.contains(call.path)) {
                status = "503";
                body = "Service unavailable";
            } else if (route == null) {
                status = "404";
                body = "not found";
            } else {
                body = route.answer(call);
            }
        } catch (IllegalArgumentException e) {
            status = "400";
            body = e.getMessage();
        } catch (SecurityException e) {
            status = "403";
            body = e.getMessage();
        } catch (Exception e) {
            status = "500";
            body = String.valueOf(e);
        }
        if (!status.equals("200")) System.err.println("stand-in server: " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(Integer.parseInt(status), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call parse(HttpExchange exchange, String host) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, params);

        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Call(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), params, files);
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its fields and file parts. */
    static final class Multipart {
        static void parse(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
