// Part of the stand-in backend server (see BackendServer): the live page (/live/...).
// Its banners, live platforms and TV channels are the data file live.json beside this file. Each
// one's picture is a small solid PNG of its colour made here (/live/cover?id=); a banner or
// platform leads to its page on this machine (/live/page?id=), a channel to its stream, the
// placeholder clip hot_video.mp4 (/live/stream?id=). /live/getTvList is paged (page from 1, limit).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveEndpoints {

    /** One banner, platform or channel of live.json. */
    public static class Entry {
        public String id;
        public String name;
        public String color;
    }

    /** live.json. */
    public static class Catalogue {
        public List<Entry> banners;
        public List<Entry> platforms;
        public List<Entry> channels;
    }

    public final Catalogue live = new Gson().fromJson(new String(VideoEndpoints.shipped("live.json"), StandardCharsets.UTF_8), Catalogue.class);
    public final Map<String, Entry> byId = new LinkedHashMap<>();

    public LiveEndpoints() {
        for (List<Entry> entries : List.of(live.banners, live.platforms, live.channels)) {
            for (Entry entry : entries) {
                byId.put(entry.id, entry);
            }
        }
    }

    public void register(BackendServer server) {
        server.routes.put("/live/getList", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("huan_deng_list", items(live.banners, "/live/page", request));
            answer.put("live_platform_list", items(live.platforms, "/live/page", request));
            return answer;
        });
        server.routes.put("/live/getTvList", request ->
                TaskEndpoints.listOf(TaskEndpoints.page(items(live.channels, "/live/stream", request), request, 1)));
        for (String path : List.of("/live/cover", "/live/page", "/live/stream")) {
            server.http.createContext(path, this::serve);
        }
    }

    /** The entries as BannerItem rows: pic and url on the host the request was sent to. */
    static List<Map<String, String>> items(List<Entry> entries, String target, BackendServer.Request request) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Entry entry : entries) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("pic", "http://" + request.host + "/live/cover?id=" + entry.id);
            row.put("url", "http://" + request.host + target + "?id=" + entry.id);
            rows.add(row);
        }
        return rows;
    }

    /** An entry's picture, page or stream (by the path), the entry named by the query's id. */
    void serve(HttpExchange exchange) throws IOException {
        Entry entry = byId.get(BackendServer.parseQuery(exchange.getRequestURI().getRawQuery()).get("id"));
        String path = exchange.getRequestURI().getPath();
        if (entry == null) {
            VideoEndpoints.send(exchange, 404, "text/plain", "no such live item".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/live/cover")) {
            VideoEndpoints.send(exchange, 200, "image/png", VideoEndpoints.png(160, 90, Integer.parseInt(entry.color.substring(1), 16)));
        } else if (path.equals("/live/page")) {
            VideoEndpoints.sendPage(exchange, entry.name, "<h1>" + entry.name + "</h1><img src=\"/live/cover?id=" + entry.id + "\">");
        } else {
            VideoEndpoints.send(exchange, 200, "video/mp4", VideoEndpoints.shipped("hot_video.mp4"));
        }
    }
}
