// The stand-in backend server (the app's real server can't be had): one small HTTP server on this
// machine that answers the API the app calls (app/api/ApiService.java, and the config clients of
// app/api/ApiService2.java). It keeps its state in memory while it runs and computes every answer
// from what it was sent and what it holds. Each answer is the envelope {code, message, data}:
// code 1 is success, 0 a refusal with the reason in message.
// Start: java -cp <classes and gson> backend.BackendServer [port]  (or -Dbackend.port=PORT;
// default 8080); tests start it in-process with BackendServer.start(0) (a free port).
// Endpoints are routes (path -> handler); each group of endpoints registers its own
// (ConfigEndpoints, UserEndpoints, ...).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: the answer's data for a request, or a Refusal. */
    public interface Handler {
        Object handle(Request request) throws Refusal;
    }

    /** A refused request; its message goes to the app. */
    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    /** What a request sent: its path, its form fields (and query), and the Host it was sent to. */
    public static class Request {
        public final String path;
        public final String host;
        public final Map<String, String> params;

        Request(String path, String host, Map<String, String> params) {
            this.path = path;
            this.host = host;
            this.params = params;
        }

        /** The field's value, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The field's value; a Refusal with the given message when it is absent or blank. */
        public String required(String name, String message) throws Refusal {
            String value = param(name).trim();
            if (value.isEmpty()) {
                throw new Refusal(message);
            }
            return value;
        }
    }

    public final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final UserEndpoints users = new UserEndpoints();
    public final VideoEndpoints video = new VideoEndpoints();
    public final GoodsEndpoints goods = new GoodsEndpoints();
    public final MyGoodsEndpoints myGoods = new MyGoodsEndpoints();
    public final OrderEndpoints order = new OrderEndpoints();
    public final TaskEndpoints task = new TaskEndpoints();
    public final GroupEndpoints group = new GroupEndpoints();
    public final MessageEndpoints message = new MessageEndpoints();
    public final PeopleEndpoints people = new PeopleEndpoints();
    public final MyGroupEndpoints myGroup = new MyGroupEndpoints();
    public final WalletEndpoints wallet = new WalletEndpoints();
    public final AgentEndpoints agent = new AgentEndpoints();
    public final LiveEndpoints live = new LiveEndpoints();
    public final ConfigEndpoints config = new ConfigEndpoints();
    public final WsHub ws = new WsHub();
    public final FileStore files = new FileStore();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final HttpServer http;

    BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        config.register(this);
        users.register(this);
        video.register(this);
        goods.register(this);
        myGoods.register(this);
        order.register(this);
        task.register(this);
        group.register(this);
        message.register(this);
        people.register(this);
        myGroup.register(this);
        wallet.register(this);
        agent.register(this);
        live.register(this);
        files.register(this);
    }

    /** Starts a server on the port (0: a free one) of 127.0.0.1. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        server.ws.start(server);
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL of this server, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        ws.stop();
        files.stop();
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer server = start(port);
        System.out.println("stand-in backend on " + server.url() + " (" + server.routes.size() + " endpoints), websocket on port " + server.ws.port());
    }

    void serve(HttpExchange exchange) throws IOException {
        if (files.serve(exchange)) {
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                answer.put("code", 0);
                answer.put("message", "no such endpoint: " + path);
            } else {
                Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
                params.putAll(parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody())));
                String host = exchange.getRequestHeaders().getFirst("Host");
                Object data = handler.handle(new Request(path, host != null ? host : "127.0.0.1:" + port(), params));
                answer.put("code", 1);
                answer.put("message", "ok");
                answer.put("data", data);
            }
        } catch (Refusal refusal) {
            answer.put("code", 0);
            answer.put("message", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.put("code", 0);
            answer.put("message", String.valueOf(e));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static final Pattern FIELD_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    /** The fields of a url-encoded or a multipart/form-data body (the app sends the latter). */
    static Map<String, String> parseBody(String contentType, byte[] body) {
        if (contentType == null || body.length == 0) {
            return new LinkedHashMap<>();
        }
        if (!contentType.startsWith("multipart/form-data")) {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        Map<String, String> params = new LinkedHashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // Bytes as ISO-8859-1 keep their positions; each value is decoded as UTF-8 afterwards.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            Matcher name = FIELD_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
