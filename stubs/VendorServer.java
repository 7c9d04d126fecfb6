/*
 * Stand-in for the vendor's server and for an upload receiver, which cannot be had here.
 * Start: java stubs/VendorServer.java [PORT [DATA_DIR]]   (defaults: 8765, stubs/data)
 *
 * It answers as a licence server must: activation and deactivation always refuse, and the
 * trial's remaining count is 0. It records signature-saved reports (DATA_DIR/saved.log), serves
 * the files of DATA_DIR under /files/ (messages, update descriptions, update files) and keeps
 * each body POSTed to /upload in DATA_DIR/uploads/.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.atomic.AtomicInteger;

public class VendorServer {

    private static final AtomicInteger uploads = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/activate", x -> reply(x, 200, "{\"success\":false,\"errorCode\":5}"));
        server.createContext("/deactivate", x -> reply(x, 200, "ERROR license not found"));
        server.createContext("/remaining", x -> reply(x, 200, "0"));
        server.createContext("/saved", x -> {
            byte[] body = x.getRequestBody().readAllBytes();
            Files.write(data.resolve("saved.log"), (new String(body, StandardCharsets.UTF_8) + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            reply(x, 200, "OK");
        });
        server.createContext("/upload", x -> {
            Path dir = Files.createDirectories(data.resolve("uploads"));
            Path file = dir.resolve(System.currentTimeMillis() + "-" + uploads.incrementAndGet() + ".png");
            Files.write(file, x.getRequestBody().readAllBytes());
            reply(x, 200, "OK");
        });
        server.createContext("/files/", x -> {
            Path file = data.resolve(x.getRequestURI().getPath().substring("/files/".length())).normalize();
            if (!file.startsWith(data) || !Files.isRegularFile(file)) {
                reply(x, 404, "not found");
                return;
            }
            byte[] body = Files.readAllBytes(file);
            x.sendResponseHeaders(200, body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("VendorServer on http://localhost:" + port + "/ with data in " + data);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
