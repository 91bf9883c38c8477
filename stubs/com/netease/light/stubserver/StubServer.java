package com.netease.light.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for the app's servers, which can't be had here (com.sun.net.httpserver, run in
 * the same JVM by the tests and the start). It keeps its data in memory, loaded at each start from
 * the data file beside it (stubs/com/netease/light/stubserver/data.json), and does the work of
 * each endpoint the app calls: see the *Endpoints classes. stubs/hosts maps the app's host names
 * to 127.0.0.1; this server binds 127.0.0.1:80, and :443 for the https hosts with the self-signed
 * key in stubserver.p12 (names: account.example, api.weixin.qq.com, api.weibo.com, m.news.example,
 * files.example).
 */
public final class StubServer {

    private static final String DIR = "stubs/com/netease/light/stubserver";
    private static final char[] KEY_PASSWORD = "stubserver".toCharArray();

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    private StubServer() {
    }

    /** Starts on ports 80 and 443, with fresh data. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        File dir = new File(DIR);
        StubData data = StubData.load(new File(dir, "data.json"));
        executor = Executors.newCachedThreadPool(new DaemonThreads());
        Router router = new Router(data);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", router);
            http.setExecutor(executor);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "stubserver.p12"))));
            https.createContext("/", router);
            https.setExecutor(executor);
        } catch (Exception e) {
            stop();
            throw e;
        }
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    private static SSLContext sslContext(File keyFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keyFile);
        try {
            keyStore.load(in, KEY_PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Hands each request to its host's endpoints, one at a time; an unknown path answers 404. */
    private static final class Router implements HttpHandler {
        private final StubData data;
        private final Map<String, StubEndpoints> hosts = new HashMap<String, StubEndpoints>();

        Router(StubData data) {
            this.data = data;
            StubEndpoints content = new ContentEndpoints();
            StubEndpoints user = new UserEndpoints();
            StubEndpoints comment = new CommentEndpoints();
            StubEndpoints social = new SocialEndpoints();
            StubEndpoints other = new OtherEndpoints();
            hosts.put("api.example", content);
            hosts.put("news.example", content);
            hosts.put("l.example", user);
            hosts.put("m.example", user);
            hosts.put("comment.api.news.example", comment);
            hosts.put("c.3g.portal.example", comment);
            hosts.put("comment.news.portal.example", comment);
            hosts.put("account.example", new AccountEndpoints());
            hosts.put("api.weixin.qq.com", social);
            hosts.put("api.weibo.com", social);
            for (String host : new String[]{"m.analytics.126.net", "m.news.example", "files.example",
                    "s.img.example", "c.3g.news.example", "www.app.example"}) {
                hosts.put(host, other);
            }
        }

        @Override
        public void handle(HttpExchange exchange) {
            try {
                StubExchange ex = new StubExchange(exchange);
                StubEndpoints endpoints = hosts.get(ex.host);
                synchronized (data) {
                    if (endpoints == null || !endpoints.handle(ex, data)) {
                        ContentEndpoints.sendError(ex, 404, "no such endpoint: " + ex.host + ex.path);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    exchange.sendResponseHeaders(500, -1);
                } catch (Exception ignored) {
                    // the reply had already begun
                }
            } finally {
                exchange.close();
            }
        }
    }

    private static final class DaemonThreads implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }
    }
}
