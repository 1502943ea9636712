/*
 * Server stand-in: a small working replacement for the app's own server (the mobile.php API on
 * the *.example hosts, with its pages and files), which cannot be had here. Tests and the start
 * call StubServer.start(); the app reaches it unchanged through a hosts file and a trust store
 * given to the JVM:
 *   -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/keystore.p12
 *   -Djavax.net.ssl.trustStorePassword=changeit
 * It serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (certificate from stubs/keystore.p12,
 * or the system property stub.keystore), routes mobile.php on the fields c and a (query or body)
 * and answers JSON under the field names the app's beans (commbean/) read.
 */
package com.galvovex.fontcreator.stub;

import com.galvovex.fontcreator.util.PasswordEncoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final String PASSWORD = "changeit";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer instance;

    private final StubState state = new StubState();
    private final UsersApi users = new UsersApi(state);
    private final HandzikuApi handziku = new HandzikuApi(state);
    private final StsApi sts = new StsApi(state);
    private final TipsApi tips = new TipsApi(state);
    private final StubPages pages = new StubPages(state);
    private HttpServer http;
    private HttpsServer https;

    /** Starts the stand-in once; later calls return the running one. Returns once it listens. */
    public static synchronized StubServer start() {
        if (instance == null) {
            // A new server starts from nothing: its ids begin again, so files an earlier run left
            // in the OSS folder or its own folder would belong to the wrong users and fonts.
            deleteTree(StubState.ossRoot());
            deleteTree(StubState.ownRoot());
            StubServer server = new StubServer();
            try {
                server.listen();
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in could not listen on 127.0.0.1:80/443", e);
            }
            instance = server;
        }
        return instance;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** State of the running stand-in (starts it when needed). */
    public static StubState state() {
        return start().state;
    }

    private void listen() throws Exception {
        InetAddress local = InetAddress.getByAddress("localhost", new byte[] {127, 0, 0, 1});
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(local, 80), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);

        https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);

        http.start();
        https.start();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/keystore.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        // Robolectric puts Conscrypt first among the security providers, and the JDK's TLS server
        // cannot set up its EC groups through it. The JDK sets them up once, on its first engine:
        // make that engine while Conscrypt stands aside.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            java.security.Security.removeProvider(conscrypt.getName());
        }
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine();
            return ctx;
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            StubRequest req = new StubRequest(exchange);
            if (req.path.endsWith("/mobile.php")) {
                Object reply = api(req);
                if (reply == null) {
                    send(exchange, 404, "application/json; charset=utf-8",
                            json("result", "1", "msg", "unknown action").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (req.path.endsWith("/getShareUrlByClientId")) {
                send(exchange, 200, "application/json; charset=utf-8",
                        GSON.toJson(pages.shareUrl(req)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = pages.file(req);
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data = "HEAD".equals(req.method) ? new byte[0] : Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", StubPages.contentType(file.getName()));
            if ("HEAD".equals(req.method)) {
                exchange.getResponseHeaders().set("Content-Length", "" + file.length());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            send(exchange, 200, StubPages.contentType(file.getName()), data);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", ("" + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(StubRequest req) throws Exception {
        String c = req.str("c");
        String a = req.str("a");
        switch (c) {
            case "Users":
                return users.handle(a, req);
            case "Handziku":
                return handziku.handle(a, req);
            case "Sts":
                return sts.handle(a, req);
            case "Tips":
                return tips.handle(a, req);
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** A JSON object from name/value pairs, in that order. */
    static String json(Object... pairs) {
        return GSON.toJson(map(pairs));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** The app's own token hash (util.PasswordEncoder). */
    static String enc(String s) {
        return PasswordEncoder.encode(s);
    }

    /** Whether the request carries the token recomputed from its own parameters (see callers). */
    static boolean tokenOk(StubRequest req, String expected) {
        return expected.equals(req.str("token"));
    }
}
