// Part of the stand-in backend server (see BackendServer): the file storage the app uploads to
// (Aliyun OSS can't be had). /oss/getStsInfo hands out a token whose endpoint is this store's own
// upload port and whose domain is the server; the OSS client PUTs each file there (to an endpoint
// given by its address it sends "//<object key>", a request target the JDK's HttpServer refuses,
// hence a small listener of its own), and a GET of the key on the server serves the stored bytes.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FileStore {

    public static final String BUCKET = "ds-files"; // the OSS client takes 3 to 63 characters

    /** Stored objects by path ("/upload/....jpg"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    ServerSocket uploads;

    public void register(BackendServer server) {
        server.routes.put("/oss/getStsInfo", this::stsInfo);
        try {
            uploads = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread acceptor = new Thread(this::acceptUploads, "uploads-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            uploads.close();
        } catch (IOException ignored) {
        }
    }

    Object stsInfo(BackendServer.Request request) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        token.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        token.put("SecurityToken", UUID.randomUUID().toString());
        token.put("Expiration", "");
        token.put("bucket", BUCKET);
        token.put("endpoint", "http://" + request.host.substring(0, request.host.lastIndexOf(':') + 1) + uploads.getLocalPort());
        token.put("domain", "http://" + request.host);
        return token;
    }

    /** Stores a PUT and serves a GET of a stored path; false for any other request. */
    boolean serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] answer;
        if ("PUT".equals(method)) {
            files.put(path, BackendServer.readAll(exchange.getRequestBody()));
            answer = new byte[0];
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        } else if ("GET".equals(method) && files.containsKey(path)) {
            answer = files.get(path);
        } else {
            return false;
        }
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        return true;
    }

    void acceptUploads() {
        while (!uploads.isClosed()) {
            try {
                Socket client = uploads.accept();
                Thread worker = new Thread(() -> serveUpload(client), "upload");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One PUT of the OSS client: the body is stored under the key (leading slashes made one). */
    void serveUpload(Socket client) {
        try (Socket socket = client) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] head = WsHub.readHead(in).split("\r\n");
            String[] requestLine = head[0].split(" ");
            int length = 0;
            for (String line : head) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Expect")) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
            byte[] body = new byte[length];
            WsHub.readFully(in, body);
            String target = requestLine.length > 1 ? requestLine[1].split("\\?")[0] : "/";
            String path = "/" + target.replaceFirst("^/+", "");
            String status = "405 Method Not Allowed";
            if ("PUT".equals(requestLine[0])) {
                files.put(path, body);
                status = "200 OK";
            }
            out.write(("HTTP/1.1 " + status + "\r\nETag: \"" + Integer.toHexString(path.hashCode()) + "\"\r\n"
                    + "x-oss-request-id: " + UUID.randomUUID() + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // a dropped upload
        }
    }
}
