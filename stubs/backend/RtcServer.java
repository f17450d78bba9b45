// Part of the stand-in backend server (see BackendServer): the login and message-schedule servers
// of the embedded real-time SDK (com.selrobex.starrtcsdk). The SDK posts "userId=<appId>_<uid>&
// authKey=<key>" to its login server and "userId=..." to its schedule server, each at the root of a
// host:port, and reads {"status": 1|0, "data": ...}. Login is granted when the key is the auth_code
// of the app user with that uid; the schedule answers this machine's address for the message
// server, whose engine is the native stand-in (stubs/native).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RtcServer {

    final BackendServer server;
    final HttpServer http;

    RtcServer(BackendServer server, int port) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the SDK's login and schedule server on the port (0: a free one) of 127.0.0.1. */
    public static RtcServer start(BackendServer server, int port) throws IOException {
        RtcServer rtc = new RtcServer(server, port);
        rtc.http.start();
        return rtc;
    }

    /** host:port as the SDK's config takes it (loginServerUrl, imScheduleUrl). */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer = params.containsKey("authKey") ? login(params) : schedule(params);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String login(Map<String, String> params) {
        String userId = params.getOrDefault("userId", "");
        String uid = userId.substring(userId.indexOf('_') + 1);
        UserEndpoints.User user = server.users.byAuthCode.get(params.get("authKey"));
        if (user == null || !user.uid.equals(uid)) {
            return "{\"status\":\"0\",\"data\":\"authKey refused\"}";
        }
        return "{\"status\":\"1\",\"data\":\"" + UUID.randomUUID() + "\"}";
    }

    String schedule(Map<String, String> params) {
        if (params.getOrDefault("userId", "").isEmpty()) {
            return "{\"status\":\"0\",\"data\":\"no userId\"}";
        }
        return "{\"status\":\"1\",\"data\":\"" + address() + "\"}";
    }
}
