// Part of the stand-in backend server (see BackendServer): private sessions and messages (/msg/...).
// A session is one pair of users, its id the MD5 of "largerUid_smallerUid" (as the app's
// AppUtils.startPrivateChat makes it). Each side has its own unread count and may delete the
// session from its list (a new message brings it back). A sent message raises the receiver's
// unread count and reaches the receiver as the websocket event msg_create; a recall (/msg/delete,
// the sender's own messages only) reaches the other side as msg_delete. A user who blocked the
// sender (PeopleEndpoints' blocklist) gets no messages from them; an empty message is refused.
// Message types (msg_type): 1 text, 2 image, 3 voice, 4 video, 5 file; media messages carry the
// file's URL as msg.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MessageEndpoints {

    public static final String TEXT = "1", IMAGE = "2", VOICE = "3", VIDEO = "4", FILE = "5";

    public static class Message {
        public String id;
        public String sid;
        public String fromUid;
        public String toUid;
        public String msg;
        public String type;
        public String duration;
        /** When it was sent, in milliseconds. */
        public long time;
    }

    public static class Session {
        public String sid;
        public String uidA;
        public String uidB;
        /** The messages, oldest first. */
        public final List<Message> messages = new ArrayList<>();
        public final Map<String, Integer> unread = new ConcurrentHashMap<>();
        /** The uids that deleted the session from their list since its last message. */
        public final Map<String, Boolean> hidden = new ConcurrentHashMap<>();
        public long updateAt;

        public String other(String uid) {
            return uid.equals(uidA) ? uidB : uidA;
        }

        public int unread(String uid) {
            return unread.getOrDefault(uid, 0);
        }
    }

    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final AtomicLong lastId = new AtomicLong(0);
    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/msg/sessionList", this::sessionList);
        server.routes.put("/msg/sessionSearch", this::sessionSearch);
        server.routes.put("/msg/deleteSession", this::deleteSession);
        server.routes.put("/msg/getList", this::getList);
        server.routes.put("/msg/send", this::send);
        server.routes.put("/msg/delete", this::delete);
    }

    /** The session id of two users: MD5 of "largerUid_smallerUid". */
    public static String sessionId(String uid1, String uid2) {
        boolean firstLarger = Long.parseLong(uid1) > Long.parseLong(uid2);
        return md5(firstLarger ? uid1 + "_" + uid2 : uid2 + "_" + uid1);
    }

    synchronized Object sessionList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        return page(visibleSessions(user.uid, null), user.uid, request);
    }

    /** The user's sessions whose other user has the word as uid or in the name. */
    synchronized Object sessionSearch(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String word = request.required("word", "请输入搜索内容");
        return page(visibleSessions(user.uid, word), user.uid, request);
    }

    synchronized Object deleteSession(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Session session = ownSession(user.uid, request.param("sid"));
        session.hidden.put(user.uid, true);
        session.unread.put(user.uid, 0);
        return null;
    }

    /**
     * A page of the session's messages, oldest first: the newest ones, or those before the
     * message mid. Reading the history clears the reader's unread count.
     */
    synchronized Object getList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String sid = request.required("sid", "会话不存在");
        Session session = sessions.get(sid);
        List<Map<String, Object>> list = new ArrayList<>();
        if (session != null) {
            ownSession(user.uid, sid);
            session.unread.put(user.uid, 0);
            int end = session.messages.size();
            String mid = request.param("mid");
            if (!mid.isEmpty()) {
                end = 0;
                while (end < session.messages.size() && Long.parseLong(session.messages.get(end).id) < Long.parseLong(mid)) {
                    end++;
                }
            }
            for (Message message : session.messages.subList(Math.max(0, end - limit(request)), end)) {
                list.add(item(message, user.uid));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    synchronized Object send(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        UserEndpoints.User target = byUid(request.param("target_uid"));
        if (target == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        if (target.uid.equals(user.uid)) {
            throw new BackendServer.Refusal("不能给自己发消息");
        }
        String type = request.param("msg_type");
        if (!List.of(TEXT, IMAGE, VOICE, VIDEO, FILE).contains(type)) {
            throw new BackendServer.Refusal("消息类型错误");
        }
        if (server.people.blocks(target.uid, user.uid)) {
            throw new BackendServer.Refusal("对方已将你拉黑，无法发送消息");
        }
        String msg = request.required("msg", "消息内容不能为空");
        String sid = sessionId(user.uid, target.uid);
        Session session = sessions.computeIfAbsent(sid, k -> {
            Session created = new Session();
            created.sid = k;
            created.uidA = user.uid;
            created.uidB = target.uid;
            return created;
        });
        Message message = new Message();
        message.id = String.valueOf(lastId.incrementAndGet());
        message.sid = sid;
        message.fromUid = user.uid;
        message.toUid = target.uid;
        message.msg = msg;
        message.type = type;
        message.duration = request.param("duration");
        message.time = System.currentTimeMillis();
        session.messages.add(message);
        session.updateAt = message.time;
        session.hidden.clear();
        session.unread.merge(target.uid, 1, Integer::sum);
        server.ws.send(target.uid, event("msg_create", message, server.gson.toJson(item(message, target.uid))));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("uid", user.uid);
        answer.put("sid", sid);
        answer.put("mid", message.id);
        answer.put("seq", request.param("seq"));
        return answer;
    }

    /** Recalls a message: only its sender may, and the other side is told (msg_delete). */
    synchronized Object delete(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String id = request.required("id", "消息不存在");
        for (Session session : sessions.values()) {
            for (int i = 0; i < session.messages.size(); i++) {
                Message message = session.messages.get(i);
                if (!message.id.equals(id)) {
                    continue;
                }
                if (!message.fromUid.equals(user.uid)) {
                    throw new BackendServer.Refusal("只能撤回自己的消息");
                }
                session.messages.remove(i);
                // An unread message that is recalled no longer counts as unread.
                if (i >= session.messages.size() - session.unread(message.toUid) + 1) {
                    session.unread.put(message.toUid, session.unread(message.toUid) - 1);
                }
                Map<String, Object> recalled = new LinkedHashMap<>();
                recalled.put("id", message.id);
                server.ws.send(message.toUid, event("msg_delete", message, server.gson.toJson(recalled)));
                return null;
            }
        }
        throw new BackendServer.Refusal("消息不存在");
    }

    Session ownSession(String uid, String sid) throws BackendServer.Refusal {
        Session session = sessions.get(sid);
        if (session == null || !(uid.equals(session.uidA) || uid.equals(session.uidB))) {
            throw new BackendServer.Refusal("会话不存在");
        }
        return session;
    }

    List<Session> visibleSessions(String uid, String word) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (!(uid.equals(session.uidA) || uid.equals(session.uidB)) || session.hidden.containsKey(uid) || session.messages.isEmpty()) {
                continue;
            }
            UserEndpoints.User other = byUid(session.other(uid));
            if (word == null || other.uid.equals(word) || other.username.contains(word)) {
                list.add(session);
            }
        }
        list.sort(Comparator.comparingLong((Session s) -> s.updateAt).reversed());
        return list;
    }

    /** The page (page, limit; pages from 1) of the sessions as SessionItemBean. */
    Map<String, Object> page(List<Session> all, String uid, BackendServer.Request request) {
        int limit = limit(request);
        int page = Math.max(1, request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            Session session = all.get(i);
            Message last = session.messages.get(session.messages.size() - 1);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sid", session.sid);
            item.put("type", "2");
            item.put("new_msg", summary(last));
            item.put("new_msg_type", last.type);
            item.put("time", ago(last.time));
            item.put("time2", dateTime(last.time));
            item.put("update_at", String.valueOf(session.updateAt / 1000));
            item.put("unread_count", String.valueOf(session.unread(uid)));
            item.put("target", target(byUid(session.other(uid))));
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /** A message as MessageItemBean, for the reader uid; user is its sender. */
    Map<String, Object> item(Message message, String uid) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", message.id);
        item.put("msg", message.msg);
        item.put("type", message.type);
        item.put("duration", message.duration);
        item.put("pic", IMAGE.equals(message.type) ? message.msg : "");
        item.put("time", new SimpleDateFormat("HH:mm").format(new Date(message.time)));
        item.put("time2", dateTime(message.time));
        item.put("is_my", message.fromUid.equals(uid) ? "1" : "0");
        item.put("user", target(byUid(message.fromUid)));
        return item;
    }

    /** A websocket event as WsMessageBean: time in seconds. */
    Map<String, Object> event(String name, Message message, String msg) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", name);
        event.put("uid", message.fromUid);
        event.put("sid", message.sid);
        event.put("msg", msg);
        event.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return event;
    }

    static Map<String, Object> target(UserEndpoints.User user) {
        Map<String, Object> target = new LinkedHashMap<>();
        target.put("uid", user.uid);
        target.put("username", user.username);
        target.put("avatar", user.avatar);
        return target;
    }

    UserEndpoints.User byUid(String uid) {
        for (UserEndpoints.User user : server.users.byMobile.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    static int limit(BackendServer.Request request) {
        return request.param("limit").isEmpty() ? 30 : Math.max(1, Integer.parseInt(request.param("limit")));
    }

    static String summary(Message message) {
        switch (message.type) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            default:
                return message.msg;
        }
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** How long ago, as the app labels it: "刚刚", "5分钟前", "2小时前" ... */
    static String ago(long millis) {
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        long[] lengths = {31104000L, 2592000L, 604800L, 86400L, 3600L, 60L, 1L};
        String[] units = {"年前", "月前", "周前", "天前", "小时前", "分钟前", "秒前"};
        for (int i = 0; i < lengths.length; i++) {
            if (seconds > lengths[i]) {
                return seconds / lengths[i] + units[i];
            }
        }
        return "刚刚";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
