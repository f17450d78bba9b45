// Part of the stand-in backend server (see BackendServer): the file storage the app uploads to
// (Aliyun OSS can't be had). /oss/getStsInfo hands out a token whose endpoint and domain are this
// server; the OSS client then PUTs each file to /<object key> (an IP endpoint puts the key straight
// after the host); a GET of the key serves the stored bytes.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FileStore {

    public static final String BUCKET = "ds-files"; // the OSS client takes 3 to 63 characters

    /** Stored objects by path ("/upload/....jpg"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void register(BackendServer server) {
        server.routes.put("/oss/getStsInfo", this::stsInfo);
    }

    Object stsInfo(BackendServer.Request request) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        token.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        token.put("SecurityToken", UUID.randomUUID().toString());
        token.put("Expiration", "");
        token.put("bucket", BUCKET);
        token.put("endpoint", "http://" + request.host);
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
}
