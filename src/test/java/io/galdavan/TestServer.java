/*
 * Lets tests serve fixed text over HTTP on loopback: a test fills served before or during a run,
 * the handler answers from it on the server's own thread, and requested lets a test check which
 * paths were fetched.
 */
package io.galdavan;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A server on 127.0.0.1 that the tests start: it serves the bodies in served by path, 404 otherwise,
 * and records the paths requested. */
public class TestServer {

    /**
     * Concurrent collections, because the test thread writes and reads them while the handler
     * thread uses them.
     */
    public final Map<String, String> served = new ConcurrentHashMap<>();
    public final List<String> requested = new CopyOnWriteArrayList<>();
    public final String base;
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port; base is then built from the real port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            String body = served.get(path);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 declares no body for the 404, while a 200 sends the exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
