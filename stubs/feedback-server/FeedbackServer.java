/*
 * Stand-in for the app's feedback server (which can't be had): the JDK's own HTTP server taking
 * POST /property/feedback with the form fields device_no and feedback. Each feedback is appended
 * as "device_no<TAB>feedback" to a file and answered with JSON {"msg": ...}; a missing feedback
 * field answers 400.
 *
 * Run: java stubs/feedback-server/FeedbackServer.java [port, default 8089] [file, default feedback.log]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class FeedbackServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "feedback.log");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/property/feedback", exchange -> handle(exchange, file));
        server.start();
        System.out.println("Feedback server on 127.0.0.1:" + port + ", recording to " + file.toAbsolutePath());
    }

    private static synchronized void handle(HttpExchange exchange, Path file) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String msg = "ok";
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            msg = "POST only";
        } else if (form.get("feedback") == null) {
            status = 400;
            msg = "feedback missing";
        } else {
            String line = form.getOrDefault("device_no", "") + "\t" + form.get("feedback") + "\n";
            Files.write(file, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        byte[] answer = ("{\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
