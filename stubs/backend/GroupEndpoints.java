// Part of the stand-in backend server (see BackendServer): groups, members, group messages, files, reports, blocks, group videos (/qun.../, /video/...).
// The groups of each city (their join rule: free "gen", password "pwd" or paid "pay") and their
// videos are seeded from the data file groups.json beside this file. Joining a paid group or buying
// a video takes the price from the user's balance (server.users' User.balance) and gives it to the
// group owner or the uploader. Each new or deleted message is sent as a websocket event
// (qun_msg_create / qun_msg_delete, WsMessageBean's fields) to the group's members; blocks are
// server.people's blocklist: a member does not get the messages of a user they blocked.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupEndpoints {

    public static final String FAV_TYPE_GROUP_VIDEO = "2";

    /** A group (GroupDetailBean's fields); members: uid -> member row id, the owner included. */
    public static class Group {
        public String id;
        public String uid;
        public String name;
        public String avatar = "";
        public String notice = "";
        public String city_code = "";
        public String is_gen = "0";
        public String is_pay = "0";
        public String is_pwd = "0";
        public String price = "0.00";
        public String password = "";
        public String allow_other_upload = "0";
        public String create_at;
        /** The owner's name when the owner is not a registered user (a seeded group). */
        public String owner = "";
        public String color = "#888888";
        public final Map<String, Integer> members = new LinkedHashMap<>();
        public final Set<String> tops = new LinkedHashSet<>();
    }

    /** One group message (GroupMessageItemBean's fields). */
    public static class Message {
        public String id;
        public String qid;
        public String uid;
        public String nick_name;
        public String avatar;
        public int type;
        public String msg;
        public String duration;
        public String seq;
        public String time;
        public String time2;
    }

    /** One video of a group (GroupFileItemBean's fields). */
    public static class GroupVideo {
        public String id;
        public String uid;
        public String qid;
        public String title;
        public String pic;
        public String src;
        public String duration;
        public String status = "1";
        public String status_text = "";
        public String time;
        public String username;
        public String avatar = "";
        public String price;
        public String buy_count = "0";
        public String is_publish = "1";
        public String qun_name;
        public String qun_avatar;
        public transient String color = "#888888";
    }

    /** A report (/report/create). */
    public static class Report {
        public String uid;
        public String from;
        public String from_id;
        public String type;
        public String desc;
        public String pic_list;
        public String time;
    }

    /** One group of groups.json. */
    static class Seed {
        String city_code;
        String name;
        String owner;
        String notice;
        String join;
        String password;
        String price;
        String color;
        List<SeedVideo> videos;
    }

    static class SeedVideo {
        String title;
        String price;
        int seconds;
    }

    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<String, GroupVideo> videos = new LinkedHashMap<>();
    /** The videos each user bought, oldest first. */
    public final Map<String, List<String>> purchases = new LinkedHashMap<>();
    /** The id of the last message each member read, by "uid:qid". */
    public final Map<String, Integer> reads = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    final Gson gson = new Gson();
    int lastGroupId = 100000;
    int lastMessageId;
    int lastMemberRow;
    int lastVideoId = 5000;
    int lastOwnerUid = 900000;
    BackendServer server;

    public GroupEndpoints() {
        List<Seed> seeds = gson.fromJson(new String(VideoEndpoints.shipped("groups.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Seed>>() { }.getType());
        for (Seed seed : seeds) {
            Group group = new Group();
            group.uid = String.valueOf(++lastOwnerUid);
            group.owner = seed.owner;
            group.name = seed.name;
            group.notice = seed.notice;
            group.city_code = seed.city_code;
            group.color = seed.color;
            group.is_gen = "gen".equals(seed.join) ? "1" : "0";
            group.is_pwd = "pwd".equals(seed.join) ? "1" : "0";
            group.is_pay = "pay".equals(seed.join) ? "1" : "0";
            group.password = seed.password == null ? "" : seed.password;
            group.price = seed.price == null ? "0.00" : seed.price;
            add(group);
            for (SeedVideo seedVideo : seed.videos) {
                GroupVideo video = new GroupVideo();
                video.uid = group.uid;
                video.qid = group.id;
                video.title = seedVideo.title;
                video.price = seedVideo.price;
                video.duration = String.format("%02d:%02d", seedVideo.seconds / 60, seedVideo.seconds % 60);
                video.username = group.owner;
                video.color = seed.color;
                addVideo(video);
            }
        }
    }

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/qun_session/getList", this::sessionList);
        server.routes.put("/qun_session/search", this::sessionSearch);
        server.routes.put("/qun/getInfo", this::info);
        server.routes.put("/qun/genJoin", this::genJoin);
        server.routes.put("/qun/pwdJoin", this::pwdJoin);
        server.routes.put("/qun/payJoin", this::payJoin);
        server.routes.put("/qun/setTop", this::setTop);
        server.routes.put("/qun_msg/getList", this::messageList);
        server.routes.put("/qun_msg/create", this::createMessage);
        server.routes.put("/qun_msg/delete", this::deleteMessage);
        server.routes.put("/qun_msg/deleteByUid", this::deleteUserMessages);
        server.routes.put("/qun_file/getList", this::fileList);
        server.routes.put("/qun_user/getList", this::memberList);
        server.routes.put("/qun_user/delete", this::deleteMember);
        server.routes.put("/video/getInfo", this::videoInfo);
        server.routes.put("/video/buy", this::buyVideo);
        server.routes.put("/video/getBuyList", this::buyList);
        server.routes.put("/report/create", this::report);
        server.http.createContext("/qun/avatar", exchange -> servePicture(exchange, true));
        server.http.createContext("/video/cover", exchange -> servePicture(exchange, false));
        server.http.createContext("/video/media", this::serveClip);
    }

    /** Adds a group with a new id; its owner (uid) is its first member. */
    public synchronized Group add(Group group) {
        group.id = String.valueOf(++lastGroupId);
        group.create_at = now();
        group.members.put(group.uid, ++lastMemberRow);
        groups.put(group.id, group);
        return group;
    }

    /** Adds a video to its group (qid) with a new id; pic and src are served here when empty. */
    public synchronized GroupVideo addVideo(GroupVideo video) {
        video.id = String.valueOf(++lastVideoId);
        video.time = now();
        Group group = groups.get(video.qid);
        if (group != null) {
            video.qun_name = group.name;
            video.qun_avatar = group.avatar;
        }
        videos.put(video.id, video);
        return video;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    UserEndpoints.User me(BackendServer.Request request) {
        return server.users.byAuthCode.get(request.param("auth_code"));
    }

    Group group(String id) throws BackendServer.Refusal {
        Group group = groups.get(id);
        if (group == null) {
            throw new BackendServer.Refusal("群不存在");
        }
        return group;
    }

    Group memberOf(BackendServer.Request request, String qid, UserEndpoints.User me) throws BackendServer.Refusal {
        Group group = group(qid);
        if (!group.members.containsKey(me.uid)) {
            throw new BackendServer.Refusal("请先加入该群");
        }
        return group;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    String url(BackendServer.Request request, String path) {
        return "http://" + request.host + path;
    }

    String avatarOf(BackendServer.Request request, Group group) {
        return group.avatar.isEmpty() ? url(request, "/qun/avatar?id=" + group.id) : group.avatar;
    }

    String ownerName(Group group) {
        UserEndpoints.User owner = server.people.byUid(group.uid);
        return owner != null ? owner.username : group.owner;
    }

    Message last(Group group) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).qid.equals(group.id)) {
                return messages.get(i);
            }
        }
        return null;
    }

    static String label(Message message) {
        switch (message.type) {
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[视频]";
            case 5:
                return "[文件]";
            default:
                return message.msg;
        }
    }

    /** "刚刚", "5分钟前" ... as the app words a time. */
    static String ago(String time) {
        long seconds;
        try {
            seconds = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 1000;
        } catch (Exception e) {
            return "";
        }
        long[] periods = {31104000, 2592000, 604800, 86400, 3600, 60, 1};
        String[] units = {"年前", "月前", "周前", "天前", "小时前", "分钟前", "秒前"};
        for (int i = 0; i < periods.length; i++) {
            if (seconds > periods[i]) {
                return seconds / periods[i] + units[i];
            }
        }
        return "刚刚";
    }

    /** A row of the session lists (GroupSessionItemBean) as the user (or nobody) sees it. */
    Map<String, Object> session(BackendServer.Request request, Group group, UserEndpoints.User me) {
        Message last = last(group);
        boolean member = me != null && group.members.containsKey(me.uid);
        int unread = 0;
        if (member) {
            int read = reads.getOrDefault(me.uid + ":" + group.id, 0);
            for (Message message : messages) {
                if (message.qid.equals(group.id) && Integer.parseInt(message.id) > read && !message.uid.equals(me.uid)) {
                    unread++;
                }
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("qid", group.id);
        row.put("qun_name", group.name);
        row.put("qun_avatar", avatarOf(request, group));
        row.put("qun_master_uid", group.uid);
        row.put("is_gen", group.is_gen);
        row.put("is_pay", group.is_pay);
        row.put("is_pwd", group.is_pwd);
        row.put("is_join", member ? "1" : "0");
        row.put("is_top", me != null && group.tops.contains(me.uid) ? "1" : "0");
        row.put("user_count", String.valueOf(group.members.size()));
        row.put("msg", last == null ? group.notice : label(last));
        row.put("type", last == null ? "1" : String.valueOf(last.type));
        row.put("create_at", last == null ? group.create_at : last.time);
        row.put("time", ago(last == null ? group.create_at : last.time));
        row.put("unread_count", String.valueOf(unread));
        return row;
    }

    /** Pinned first, then the latest message first; one page (page from 1). */
    Object sessions(BackendServer.Request request, List<Group> found, UserEndpoints.User me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group group : found) {
            rows.add(session(request, group, me));
        }
        rows.sort((a, b) -> {
            int top = ((String) b.get("is_top")).compareTo((String) a.get("is_top"));
            return top != 0 ? top : ((String) b.get("create_at")).compareTo((String) a.get("create_at"));
        });
        int limit = Math.max(1, number(request.param("limit"), 30));
        int from = (Math.max(1, number(request.param("page"), 1)) - 1) * limit;
        return Map.of("list", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    synchronized Object sessionList(BackendServer.Request request) {
        String city = request.param("city_code").trim();
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (!city.isEmpty() && city.equals(group.city_code)) {
                found.add(group);
            }
        }
        return sessions(request, found, me(request));
    }

    /** By group number or by a part of the name. */
    synchronized Object sessionSearch(BackendServer.Request request) throws BackendServer.Refusal {
        String word = request.required("word", "请输入群号或群名称");
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.id.equals(word) || group.name.contains(word)) {
                found.add(group);
            }
        }
        return sessions(request, found, me(request));
    }

    synchronized Object info(BackendServer.Request request) throws BackendServer.Refusal {
        Group group = group(request.param("id"));
        UserEndpoints.User me = me(request);
        int videoCount = 0;
        for (GroupVideo video : videos.values()) {
            if (video.qid.equals(group.id) && "1".equals(video.is_publish)) {
                videoCount++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", group.id);
        info.put("uid", group.uid);
        info.put("name", group.name);
        info.put("avatar", avatarOf(request, group));
        info.put("notice", group.notice);
        info.put("is_gen", group.is_gen);
        info.put("is_pay", group.is_pay);
        info.put("is_pwd", group.is_pwd);
        info.put("price", group.price);
        // Only the owner reads the password back.
        info.put("password", me != null && me.uid.equals(group.uid) ? group.password : "");
        info.put("allow_other_upload", group.allow_other_upload);
        info.put("video_count", String.valueOf(videoCount));
        info.put("user_count", String.valueOf(group.members.size()));
        info.put("share_url", url(request, "/share/qun?qun_qid=" + group.id));
        info.put("is_join", me != null && group.members.containsKey(me.uid) ? "1" : "0");
        info.put("is_top", me != null && group.tops.contains(me.uid) ? "1" : "0");
        return info;
    }

    void join(Group group, UserEndpoints.User me) {
        if (!group.members.containsKey(me.uid)) {
            group.members.put(me.uid, ++lastMemberRow);
        }
    }

    synchronized Object genJoin(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = group(request.param("id"));
        if ("1".equals(group.is_pay) || "1".equals(group.is_pwd)) {
            throw new BackendServer.Refusal("该群需要付费或密码才能加入");
        }
        join(group, me);
        return null;
    }

    synchronized Object pwdJoin(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = group(request.param("id"));
        String password = request.required("password", "请输入入群密码");
        if (!group.members.containsKey(me.uid) && (!"1".equals(group.is_pwd) || !group.password.equals(password))) {
            throw new BackendServer.Refusal("密码错误");
        }
        join(group, me);
        return null;
    }

    synchronized Object payJoin(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = group(request.param("id"));
        if (group.members.containsKey(me.uid)) {
            return null;
        }
        if (!"1".equals(group.is_pay)) {
            throw new BackendServer.Refusal("该群无需付费");
        }
        pay(me, group.price, group.uid);
        server.wallet.record(me, WalletEndpoints.FLOW, new BigDecimal(group.price).negate(), "付费入群：" + group.name);
        if (server.people.byUid(group.uid) != null) {
            server.wallet.record(server.people.byUid(group.uid), WalletEndpoints.FLOW, new BigDecimal(group.price), "入群费：" + group.name);
        }
        join(group, me);
        return null;
    }

    /** Moves the price from the payer's balance to the payee (when a registered user). */
    void pay(UserEndpoints.User payer, String price, String payeeUid) throws BackendServer.Refusal {
        BigDecimal amount = new BigDecimal(price);
        WalletEndpoints.requireBalance(payer, amount, "余额不足，请先充值");
        payer.balance = new BigDecimal(payer.balance).subtract(amount).setScale(2).toPlainString();
        UserEndpoints.User payee = server.people.byUid(payeeUid);
        if (payee != null) {
            payee.balance = new BigDecimal(payee.balance).add(amount).setScale(2).toPlainString();
        }
    }

    synchronized Object setTop(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = group(request.param("id"));
        if ("1".equals(request.param("is_top"))) {
            group.tops.add(me.uid);
        } else {
            group.tops.remove(me.uid);
        }
        return null;
    }

    /**
     * The limit messages before last_id (the newest ones without it), oldest first; messages of
     * users the reader blocked are left out. Reading the newest page marks the group read.
     */
    synchronized Object messageList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = memberOf(request, request.param("qid"), me);
        int before = number(request.param("last_id"), Integer.MAX_VALUE);
        int limit = Math.max(1, number(request.param("limit"), 30));
        List<Message> page = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < limit; i--) {
            Message message = messages.get(i);
            if (message.qid.equals(group.id) && Integer.parseInt(message.id) < before
                    && !server.people.blocks(me.uid, message.uid)) {
                page.add(0, message);
            }
        }
        if (before == Integer.MAX_VALUE) {
            Message last = last(group);
            reads.put(me.uid + ":" + group.id, last == null ? 0 : Integer.parseInt(last.id));
        }
        return Map.of("list", page);
    }

    synchronized Object createMessage(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = memberOf(request, request.param("qid"), me);
        int type = number(request.param("type"), 0);
        if (type < 1 || type > 5) {
            throw new BackendServer.Refusal("消息类型错误");
        }
        Message message = new Message();
        message.id = String.valueOf(++lastMessageId);
        message.qid = group.id;
        message.uid = me.uid;
        message.nick_name = me.username;
        message.avatar = me.avatar;
        message.type = type;
        message.msg = request.required("msg", "消息不能为空");
        message.duration = request.param("duration");
        message.seq = request.param("seq");
        message.time = now();
        message.time2 = message.time.substring(11, 16);
        messages.add(message);
        reads.put(me.uid + ":" + group.id, Integer.parseInt(message.id));
        event(request, group, "qun_msg_create", message.uid, gson.toJson(message));
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("id", message.id);
        created.put("seq", message.seq);
        return created;
    }

    /** Sends the event to the group's members, except those who blocked its sender. */
    void event(BackendServer.Request request, Group group, String name, String senderUid, String msg) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", name);
        event.put("uid", senderUid);
        event.put("qid", group.id);
        event.put("msg", msg);
        event.put("time", String.valueOf(System.currentTimeMillis()));
        event.put("qun_avatar", avatarOf(request, group));
        event.put("qun_name", group.name);
        for (String member : new ArrayList<>(group.members.keySet())) {
            if (!server.people.blocks(member, senderUid)) {
                server.ws.send(member, event);
            }
        }
    }

    void remove(BackendServer.Request request, Group group, Message message) {
        messages.remove(message);
        event(request, group, "qun_msg_delete", message.uid, gson.toJson(Map.of("id", message.id, "seq", message.seq == null ? "" : message.seq)));
    }

    /** Recalls a message: its sender or the group owner. */
    synchronized Object deleteMessage(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String id = request.required("id", "消息不存在");
        for (Message message : messages) {
            if (message.id.equals(id)) {
                Group group = group(message.qid);
                if (!message.uid.equals(me.uid) && !group.uid.equals(me.uid)) {
                    throw new BackendServer.Refusal("只能撤回自己的消息");
                }
                remove(request, group, message);
                return null;
            }
        }
        throw new BackendServer.Refusal("消息不存在");
    }

    /** The owner deletes all messages of a user in the group. */
    synchronized Object deleteUserMessages(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = group(request.param("qid"));
        if (!group.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("只有群主可以删除成员消息");
        }
        String uid = request.required("uid", "用户不存在");
        for (Message message : new ArrayList<>(messages)) {
            if (message.qid.equals(group.id) && message.uid.equals(uid)) {
                remove(request, group, message);
            }
        }
        return null;
    }

    /** A video row (GroupFileItemBean) with its pictures and source on this server. */
    Map<String, Object> videoRow(BackendServer.Request request, GroupVideo video) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", video.id);
        row.put("uid", video.uid);
        row.put("qid", video.qid);
        row.put("title", video.title);
        row.put("pic", video.pic == null || video.pic.isEmpty() ? url(request, "/video/cover?id=" + video.id) : video.pic);
        row.put("src", video.src == null || video.src.isEmpty() ? url(request, "/video/media?id=" + video.id) : video.src);
        row.put("duration", video.duration);
        row.put("status", video.status);
        row.put("status_text", video.status_text);
        row.put("time", video.time);
        UserEndpoints.User uploader = server.people.byUid(video.uid);
        row.put("username", uploader != null ? uploader.username : video.username);
        row.put("avatar", uploader != null ? uploader.avatar : video.avatar);
        row.put("price", video.price);
        row.put("buy_count", video.buy_count);
        row.put("is_publish", video.is_publish);
        Group group = groups.get(video.qid);
        row.put("qun_name", group != null ? group.name : video.qun_name);
        row.put("qun_avatar", group != null ? avatarOf(request, group) : video.qun_avatar);
        return row;
    }

    /** The group's published videos, newest first, before the id last_id. */
    synchronized Object fileList(BackendServer.Request request) throws BackendServer.Refusal {
        Group group = group(request.param("qid"));
        int before = number(request.param("last_id"), Integer.MAX_VALUE);
        int limit = Math.max(1, number(request.param("limit"), 30));
        List<GroupVideo> all = new ArrayList<>(videos.values());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && rows.size() < limit; i--) {
            GroupVideo video = all.get(i);
            if (video.qid.equals(group.id) && "1".equals(video.is_publish) && Integer.parseInt(video.id) < before) {
                rows.add(videoRow(request, video));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("master_uid", group.uid);
        answer.put("list", rows);
        return answer;
    }

    /** The members (GroupMembersBean) whose name holds word, after the member row last_id. */
    synchronized Object memberList(BackendServer.Request request) throws BackendServer.Refusal {
        Group group = group(request.param("qid"));
        String word = request.param("word").trim();
        int after = number(request.param("last_id"), 0);
        int limit = Math.max(1, number(request.param("limit"), 30));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> member : group.members.entrySet()) {
            if (rows.size() >= limit) {
                break;
            }
            if (member.getValue() <= after) {
                continue;
            }
            UserEndpoints.User user = server.people.byUid(member.getKey());
            String name = user != null ? user.username : ownerName(group);
            if (!name.contains(word)) {
                continue;
            }
            Map<String, Object> row = user != null ? PeopleEndpoints.row(user, user.sex) : new LinkedHashMap<>();
            if (user == null) {
                row.put("uid", member.getKey());
                row.put("username", name);
                row.put("avatar", "");
                row.put("sex", "0");
                row.put("age", "0");
                row.put("province", "");
                row.put("city", "");
            }
            row.put("id", String.valueOf(member.getValue()));
            rows.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("master_uid", group.uid);
        answer.put("list", rows);
        return answer;
    }

    /** A member leaves (uid is the user) or the owner removes a member. */
    synchronized Object deleteMember(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Group group = group(request.param("qid"));
        String uid = request.required("uid", "用户不存在");
        if (uid.equals(group.uid)) {
            throw new BackendServer.Refusal("群主不能退出该群");
        }
        if (!uid.equals(me.uid) && !me.uid.equals(group.uid)) {
            throw new BackendServer.Refusal("只有群主可以移除成员");
        }
        if (group.members.remove(uid) == null) {
            throw new BackendServer.Refusal("该用户不在群中");
        }
        group.tops.remove(uid);
        return null;
    }

    GroupVideo video(String id) throws BackendServer.Refusal {
        GroupVideo video = videos.get(id);
        if (video == null) {
            throw new BackendServer.Refusal("视频不存在");
        }
        return video;
    }

    boolean bought(UserEndpoints.User me, GroupVideo video) {
        return me != null && (video.uid.equals(me.uid) || purchases.getOrDefault(me.uid, List.of()).contains(video.id));
    }

    /** GroupFileInfoBean: is_buy for a buyer or the uploader, is_fav from server.video's favourites. */
    synchronized Object videoInfo(BackendServer.Request request) throws BackendServer.Refusal {
        GroupVideo video = video(request.param("id"));
        UserEndpoints.User me = me(request);
        Map<String, Object> info = new LinkedHashMap<>(videoRow(request, video));
        info.put("is_buy", bought(me, video) ? "1" : "0");
        info.put("is_fav", me != null && server.video.favourites(me.uid, FAV_TYPE_GROUP_VIDEO).contains(video.id) ? "1" : "0");
        info.put("share_url", url(request, "/share/video?id=" + video.id));
        return info;
    }

    synchronized Object buyVideo(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        GroupVideo video = video(request.param("id"));
        if (video.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("不能购买自己的视频");
        }
        if (bought(me, video)) {
            throw new BackendServer.Refusal("已购买该视频");
        }
        pay(me, video.price, video.uid);
        server.wallet.record(me, WalletEndpoints.FLOW, new BigDecimal(video.price).negate(), "购买视频：" + video.title);
        server.agent.commission(me, AgentEndpoints.VIDEO_COMMISSION, new BigDecimal(video.price));
        if (server.people.byUid(video.uid) != null) {
            server.wallet.record(server.people.byUid(video.uid), WalletEndpoints.VIDEO_INCOME, new BigDecimal(video.price), "出售视频：" + video.title);
        }
        purchases.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(video.id);
        video.buy_count = String.valueOf(number(video.buy_count, 0) + 1);
        return null;
    }

    /** The videos the user bought, the latest purchase first, after the video last_id. */
    synchronized Object buyList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        List<String> bought = new ArrayList<>(purchases.getOrDefault(me.uid, List.of()));
        java.util.Collections.reverse(bought);
        String lastId = request.param("last_id");
        int start = lastId.isEmpty() ? 0 : bought.indexOf(lastId) + 1;
        int limit = Math.max(1, number(request.param("limit"), 30));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = start; i < bought.size() && rows.size() < limit; i++) {
            rows.add(videoRow(request, videos.get(bought.get(i))));
        }
        return Map.of("list", rows);
    }

    synchronized Object report(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Report report = new Report();
        report.uid = me.uid;
        report.from = request.param("from");
        report.from_id = request.required("from_id", "举报对象不存在");
        if (number(request.param("type"), 0) <= 0) {
            throw new BackendServer.Refusal("请选择举报类型");
        }
        report.type = request.param("type");
        report.desc = request.param("desc");
        report.pic_list = request.param("pic_list");
        report.time = now();
        reports.add(report);
        return null;
    }

    /** A group's avatar or a video's cover: a small PNG of the seed's colour. */
    void servePicture(HttpExchange exchange, boolean avatar) throws IOException {
        String id = BackendServer.parseQuery(exchange.getRequestURI().getRawQuery()).getOrDefault("id", "");
        String color;
        synchronized (this) {
            Group group = avatar ? groups.get(id) : null;
            GroupVideo video = avatar ? null : videos.get(id);
            color = group != null ? group.color : video != null ? video.color : null;
        }
        if (color == null) {
            VideoEndpoints.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int rgb = Integer.parseInt(color.substring(1), 16);
        VideoEndpoints.send(exchange, 200, "image/png", avatar ? VideoEndpoints.png(64, 64, rgb) : VideoEndpoints.png(160, 90, rgb));
    }

    /** Every group video plays the placeholder clip shipped beside VideoEndpoints. */
    void serveClip(HttpExchange exchange) throws IOException {
        VideoEndpoints.send(exchange, 200, "video/mp4", VideoEndpoints.shipped("hot_video.mp4"));
    }
}
