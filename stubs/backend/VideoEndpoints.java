// Part of the stand-in backend server (see BackendServer): the hot videos catalogue, its covers and sources, and each user's favourite videos (/hot_video/..., /fav/...).
// The catalogue is the data file videos.json beside this file (read from the classpath, or from
// the source tree stubs/backend when the classpath has no copy); every video plays the same tiny
// placeholder clip hot_video.mp4 shipped beside it, and its cover is a small solid PNG made here.
// Lists are paged (page from 1, limit); the random list is one shuffled order per user, so its
// pages follow each other. A favourite is a (type, vid) pair per user: type 1 is a hot video
// (checked against the catalogue), other types are other areas' videos, kept as sent.
// A video's source, cover, share page and download are served on this machine at
// /hot_video/media, /hot_video/cover, /hot_video/play and /hot_video/download (?id=).
// Download: a member (vip_level above 0) gets down_url for a video the catalogue marks
// downloadable; everyone else gets down_tip, the reason.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class VideoEndpoints {

    /** The favourite type of a hot video. */
    public static final String TYPE_HOT_VIDEO = "1";

    /** One video of the catalogue (videos.json). */
    public static class Video {
        public String id;
        public String uid;
        public String photo_id;
        public String fire_value;
        public String cmt_count;
        public boolean downloadable;
        public String color;
    }

    public final List<Video> videos = new ArrayList<>();
    public final Map<String, Video> byId = new LinkedHashMap<>();
    /** Favourites by uid, then by type: the vids, oldest first. */
    public final Map<String, Map<String, LinkedHashSet<String>>> favourites = new ConcurrentHashMap<>();
    final long shuffleSeed = new Random().nextLong();
    BackendServer server;
    byte[] clip;

    public VideoEndpoints() {
        List<Video> list = new Gson().fromJson(new String(shipped("videos.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Video>>() { }.getType());
        for (Video video : list) {
            videos.add(video);
            byId.put(video.id, video);
        }
    }

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/hot_video/getRandList", this::randList);
        server.routes.put("/hot_video/getList", this::hotList);
        server.routes.put("/fav/getList", this::favList);
        server.routes.put("/hot_video/getSource", this::source);
        server.routes.put("/hot_video/getInfo", this::info);
        server.routes.put("/fav/create", this::createFav);
        server.routes.put("/fav/delete", this::deleteFav);
        server.http.createContext("/hot_video/cover", this::serveCover);
        server.http.createContext("/hot_video/media", exchange -> serveClip(exchange, false));
        server.http.createContext("/hot_video/download", exchange -> serveClip(exchange, true));
        server.http.createContext("/hot_video/play", this::servePlayPage);
    }

    /** The user's favourites of a type, oldest first (empty when none). */
    public synchronized List<String> favourites(String uid, String type) {
        Map<String, LinkedHashSet<String>> byType = favourites.get(uid);
        Set<String> vids = byType == null ? null : byType.get(type);
        return vids == null ? new ArrayList<>() : new ArrayList<>(vids);
    }

    Object randList(BackendServer.Request request) {
        UserEndpoints.User user = server.users.byAuthCode.get(request.param("auth_code"));
        List<Video> order = new ArrayList<>(videos);
        long seed = shuffleSeed ^ (user == null ? 0 : user.uid.hashCode());
        Collections.shuffle(order, new Random(seed));
        return list(page(order, request), request, user);
    }

    Object hotList(BackendServer.Request request) {
        UserEndpoints.User user = server.users.byAuthCode.get(request.param("auth_code"));
        List<Video> order = new ArrayList<>(videos);
        order.sort((a, b) -> Long.compare(Long.parseLong(b.fire_value), Long.parseLong(a.fire_value)));
        return list(page(order, request), request, user);
    }

    Object favList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        List<Video> order = new ArrayList<>();
        List<String> vids = favourites(user.uid, TYPE_HOT_VIDEO);
        Collections.reverse(vids);
        for (String vid : vids) {
            order.add(byId.get(vid));
        }
        return list(page(order, request), request, user);
    }

    Object source(BackendServer.Request request) throws BackendServer.Refusal {
        Video video = video(request.param("id"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("src", "http://" + request.host + "/hot_video/media?id=" + video.id);
        return answer;
    }

    Object info(BackendServer.Request request) throws BackendServer.Refusal {
        Video video = video(request.param("id"));
        UserEndpoints.User user = server.users.byAuthCode.get(request.param("auth_code"));
        boolean member = user != null && !user.vip_level.isEmpty() && Integer.parseInt(user.vip_level) > 0;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("is_fav", isFav(user, video.id));
        answer.put("share_url", "http://" + request.host + "/hot_video/play?id=" + video.id);
        if (video.downloadable && member) {
            answer.put("down_url", "http://" + request.host + "/hot_video/download?id=" + video.id);
            answer.put("down_tip", "");
        } else {
            answer.put("down_url", "");
            answer.put("down_tip", !video.downloadable ? "该视频暂不提供下载，分享给好友一起看吧"
                    : user == null ? "登录并开通会员后即可下载，分享好友可获赠会员" : "开通会员后即可下载，分享好友可获赠会员");
        }
        return answer;
    }

    Object createFav(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String type = request.required("type", "收藏类型错误");
        String vid = request.required("vid", "视频不存在");
        if (TYPE_HOT_VIDEO.equals(type)) {
            video(vid);
        }
        synchronized (this) {
            favourites.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(type, k -> new LinkedHashSet<>()).add(vid);
        }
        return null;
    }

    Object deleteFav(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String type = request.required("type", "收藏类型错误");
        String vid = request.required("vid", "视频不存在");
        synchronized (this) {
            Map<String, LinkedHashSet<String>> byType = favourites.get(user.uid);
            if (byType == null || byType.get(type) == null || !byType.get(type).remove(vid)) {
                throw new BackendServer.Refusal("未收藏该视频");
            }
        }
        return null;
    }

    Video video(String id) throws BackendServer.Refusal {
        Video video = byId.get(id);
        if (video == null) {
            throw new BackendServer.Refusal("视频不存在");
        }
        return video;
    }

    String isFav(UserEndpoints.User user, String vid) {
        return user != null && favourites(user.uid, TYPE_HOT_VIDEO).contains(vid) ? "1" : "0";
    }

    static List<Video> page(List<Video> rows, BackendServer.Request request) {
        int limit = request.param("limit").isEmpty() ? 30 : Integer.parseInt(request.param("limit"));
        int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
        int from = Math.max(0, (page - 1) * limit);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    /** The rows as HotVideoListItemBean; src is left empty: the player asks /hot_video/getSource. */
    Map<String, Object> list(List<Video> rows, BackendServer.Request request, UserEndpoints.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video video : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", video.id);
            item.put("uid", video.uid);
            item.put("photo_id", video.photo_id);
            item.put("pic", "http://" + request.host + "/hot_video/cover?id=" + video.id);
            item.put("src", "");
            item.put("is_fav", isFav(user, video.id));
            item.put("fire_value", video.fire_value);
            item.put("cmt_count", video.cmt_count);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    Video requested(HttpExchange exchange) {
        Map<String, String> query = BackendServer.parseQuery(exchange.getRequestURI().getRawQuery());
        return byId.get(query.get("id"));
    }

    void serveCover(HttpExchange exchange) throws IOException {
        Video video = requested(exchange);
        if (video == null) {
            send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", png(90, 160, Integer.parseInt(video.color.substring(1), 16)));
    }

    void serveClip(HttpExchange exchange, boolean attachment) throws IOException {
        Video video = requested(exchange);
        if (video == null) {
            send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (clip == null) {
            clip = shipped("hot_video.mp4");
        }
        if (attachment) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"hot_video_" + video.id + ".mp4\"");
        }
        send(exchange, 200, "video/mp4", clip);
    }

    void servePlayPage(HttpExchange exchange) throws IOException {
        Video video = requested(exchange);
        if (video == null) {
            send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendPage(exchange, "热门视频 " + video.id, "<video controls loop poster=\"/hot_video/cover?id=" + video.id
                + "\" src=\"/hot_video/media?id=" + video.id + "\"></video>");
    }

    /** A plain HTML page: the title, and the body's markup. */
    static void sendPage(HttpExchange exchange, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A width x height PNG of one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        int length = data.length;
        png.write(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(name);
        png.write(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /**
     * A file shipped beside this class: from the classpath (backend/NAME), else from the source
     * tree (stubs/backend/NAME under the working directory or one of its parents, or beside the
     * compiled classes' project).
     */
    static byte[] shipped(String name) {
        try (InputStream in = VideoEndpoints.class.getResourceAsStream("/backend/" + name)) {
            if (in != null) {
                return BackendServer.readAll(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<File> roots = new ArrayList<>();
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            roots.add(dir);
        }
        try {
            File classes = new File(VideoEndpoints.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File dir = classes; dir != null; dir = dir.getParentFile()) {
                roots.add(dir);
            }
        } catch (Exception | Error e) {
            // no code source (an in-memory class loader): the working directory's roots serve
        }
        for (File root : roots) {
            File file = new File(root, "stubs/backend/" + name);
            if (file.isFile()) {
                try {
                    return Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/backend/" + name + " not found on the classpath or under " + System.getProperty("user.dir"));
    }
}
