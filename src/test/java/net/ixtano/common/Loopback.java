package net.ixtano.common;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An HTTP server on 127.0.0.1 for the tests. It is also the HTTP proxy of the test run, so that
 * requests for the placeholder servers named in the code stay on this machine (answered 404).
 */
public final class Loopback {
    /** path → body served */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** @return the server's base url */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private Loopback() {
    }
}
