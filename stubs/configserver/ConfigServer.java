// Stand-in for the app's remote config server, which can't be had here. It serves on this machine
// only: a GET with ?i=<key> gets the lines of the file <key>.txt in its replies folder, and 404
// when it has no file for that key.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {
    public static final File REPLIES = new File("stubs/configserver/replies");

    public volatile int requests;
    private final HttpServer server;

    public ConfigServer(int port, final File replies) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            requests++;
            String query = exchange.getRequestURI().getQuery();
            File reply = new File(replies, (query != null && query.startsWith("i=") ? query.substring(2) : "") + ".txt");
            boolean found = reply.isFile();
            byte[] body = found ? Files.readAllBytes(reply.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
