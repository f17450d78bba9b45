// Part of the stand-in backend server (see BackendServer): user pages, follows, fans, the own
// profile's fields, business certification, the blocklist, invitation codes and the lists of
// favourites (/home/index, /follow/..., /my_follow/..., /my_fans/..., /my/set..., /black/...,
// /share/..., /my_fav/...). The profile fields live on server.users' User.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PeopleEndpoints {

    /** Business certification states (is_auth): none, certified, waiting, refused, official. */
    public static final String AUTH_NONE = "0";
    public static final String AUTH_DONE = "1";
    public static final String AUTH_WAITING = "2";
    public static final String AUTH_REFUSED = "3";

    /** A follow: follower follows target; id orders the lists (newest first) and pages them. */
    public static class Follow {
        public final int id;
        public final String follower;
        public final String target;

        Follow(int id, String follower, String target) {
            this.id = id;
            this.follower = follower;
            this.target = target;
        }
    }

    public final List<Follow> follows = new CopyOnWriteArrayList<>();
    /** Each user's blocked uids, the latest block first. */
    public final Map<String, List<String>> blocked = new ConcurrentHashMap<>();
    /** The picture each user sent for business certification. */
    public final Map<String, String> authPics = new ConcurrentHashMap<>();
    /** Each user's invitation code, made on first use; and who invited whom (invitee -> inviter). */
    public final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    public final Map<String, String> invitedBy = new ConcurrentHashMap<>();
    final AtomicInteger lastFollowId = new AtomicInteger();
    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/home/index", this::homeIndex);
        server.routes.put("/follow/create", this::follow);
        server.routes.put("/follow/delete", this::unfollow);
        server.routes.put("/my_follow/getList", request -> followList(request, true));
        server.routes.put("/my_fans/getList", request -> followList(request, false));
        server.routes.put("/my/setSex", this::setSex);
        server.routes.put("/my/setBirthday", this::setBirthday);
        server.routes.put("/my/setIntro", this::setIntro);
        server.routes.put("/my/setAddress", this::setAddress);
        server.routes.put("/my/setDc", this::setDc);
        server.routes.put("/my/setAvatar", this::setAvatar);
        server.routes.put("/my/userNameExists", this::userNameExists);
        server.routes.put("/my/setUsername", this::setUsername);
        server.routes.put("/my/setAuthPic", this::setAuthPic);
        server.routes.put("/black/create", this::block);
        server.routes.put("/black/getList", this::blockList);
        server.routes.put("/black/delete", this::unblock);
        server.routes.put("/share/index", this::shareIndex);
        server.routes.put("/share/writeCode", this::writeCode);
        server.routes.put("/my_fav/getVideoList", this::favVideoList);
        server.routes.put("/my_fav/getGoodsList", this::favGoodsList);
    }

    /** The user with the uid, or null. */
    public UserEndpoints.User byUid(String uid) {
        for (UserEndpoints.User user : server.users.byMobile.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    UserEndpoints.User existing(String uid) throws BackendServer.Refusal {
        UserEndpoints.User user = byUid(uid);
        if (user == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        return user;
    }

    public boolean follows(String follower, String target) {
        return find(follower, target) != null;
    }

    Follow find(String follower, String target) {
        for (Follow follow : follows) {
            if (follow.follower.equals(follower) && follow.target.equals(target)) {
                return follow;
            }
        }
        return null;
    }

    int count(boolean byFollower, String uid) {
        int n = 0;
        for (Follow follow : follows) {
            if ((byFollower ? follow.follower : follow.target).equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /** Whole years since the birthday; "0" without one. */
    static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (DateTimeParseException | NullPointerException e) {
            return "0";
        }
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    /** A user's page (HomeIndexBean); is_follow tells whether the asking user follows them. */
    Object homeIndex(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = existing(request.required("uid", "用户不存在"));
        UserEndpoints.User asking = server.users.byAuthCode.get(request.param("auth_code"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("uid", user.uid);
        page.put("username", user.username);
        page.put("avatar", user.avatar);
        page.put("sex", user.sex);
        page.put("age", age(user.birthday));
        page.put("birthday", user.birthday);
        page.put("province", user.province);
        page.put("city", user.city);
        page.put("intro", user.intro);
        page.put("is_auth", user.is_auth);
        page.put("is_dc", user.is_dc);
        page.put("balance", user.balance);
        page.put("is_follow", asking != null && follows(asking.uid, user.uid) ? "1" : "0");
        page.put("fans_count", String.valueOf(count(false, user.uid)));
        page.put("follow_count", String.valueOf(count(true, user.uid)));
        page.put("goods_count", user.goods_count);
        page.put("video_count", user.video_count);
        page.put("qun_count", user.qun_count);
        page.put("qun_list", groupsOf(request, user.uid, asking));
        page.put("share_url", "http://" + request.host + "/share/user?uid=" + user.uid);
        return page;
    }

    /** The groups the user owns (QunInfoBean); is_join tells whether the asking user is a member. */
    List<Map<String, Object>> groupsOf(BackendServer.Request request, String uid, UserEndpoints.User asking) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (server.group) {
            for (GroupEndpoints.Group group : server.group.groups.values()) {
                if (!uid.equals(group.uid)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", group.id);
                row.put("name", group.name);
                row.put("avatar", server.group.avatarOf(request, group));
                row.put("new_msg", group.notice);
                row.put("is_gen", group.is_gen);
                row.put("is_pay", group.is_pay);
                row.put("is_pwd", group.is_pwd);
                row.put("is_join", asking != null && group.members.containsKey(asking.uid) ? "1" : "0");
                list.add(row);
            }
        }
        return list;
    }

    Object follow(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        UserEndpoints.User target = existing(request.required("target_uid", "用户不存在"));
        if (target.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("不能关注自己");
        }
        synchronized (follows) {
            if (follows(me.uid, target.uid)) {
                throw new BackendServer.Refusal("已关注");
            }
            follows.add(new Follow(lastFollowId.incrementAndGet(), me.uid, target.uid));
        }
        return null;
    }

    Object unfollow(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Follow follow = find(me.uid, request.param("target_uid"));
        if (follow == null) {
            throw new BackendServer.Refusal("未关注");
        }
        follows.remove(follow);
        return null;
    }

    /** The users I follow (mine) or my fans, newest first, matching word, after the row last_id. */
    Object followList(BackendServer.Request request, boolean mine) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String word = request.param("word").trim();
        int lastId = parseInt(request.param("last_id"), Integer.MAX_VALUE);
        int limit = parseInt(request.param("limit"), 30);
        List<Follow> all = new ArrayList<>(follows);
        Collections.reverse(all);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Follow follow : all) {
            if (rows.size() >= limit) {
                break;
            }
            if (!(mine ? follow.follower : follow.target).equals(me.uid) || follow.id >= lastId) {
                continue;
            }
            UserEndpoints.User user = byUid(mine ? follow.target : follow.follower);
            if (user == null || !user.username.contains(word)) {
                continue;
            }
            Map<String, Object> row = row(user, user.sex);
            row.put("id", String.valueOf(follow.id));
            rows.add(row);
        }
        return Map.of("list", rows);
    }

    /** A user row of the fans, follow and block lists. */
    static Map<String, Object> row(UserEndpoints.User user, String sex) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", user.uid);
        row.put("username", user.username);
        row.put("avatar", user.avatar);
        row.put("sex", sex);
        row.put("age", age(user.birthday));
        row.put("province", user.province);
        row.put("city", user.city);
        return row;
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    Object setSex(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String sex = request.param("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new BackendServer.Refusal("性别错误");
        }
        me.sex = sex;
        return null;
    }

    Object setBirthday(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String birthday = request.required("birthday", "请选择出生日期");
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                throw new BackendServer.Refusal("出生日期错误");
            }
        } catch (DateTimeParseException e) {
            throw new BackendServer.Refusal("出生日期错误");
        }
        me.birthday = birthday;
        return null;
    }

    Object setIntro(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String intro = request.param("intro").trim();
        if (intro.length() > 255) {
            throw new BackendServer.Refusal("个人介绍不能超过255个字");
        }
        me.intro = intro;
        return null;
    }

    Object setAddress(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        me.province = request.required("province", "请选择所在地");
        me.city = request.param("city").trim();
        return null;
    }

    Object setDc(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String dc = request.param("is_dc");
        if (!"0".equals(dc) && !"1".equals(dc)) {
            throw new BackendServer.Refusal("参数错误");
        }
        me.is_dc = dc;
        return null;
    }

    Object setAvatar(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        me.avatar = request.required("avatar", "请上传头像");
        return null;
    }

    /** Refuses a name that is empty or that another user has. */
    String freeName(BackendServer.Request request, UserEndpoints.User me) throws BackendServer.Refusal {
        String name = request.required("username", "请输入昵称");
        if (name.length() > 12) {
            throw new BackendServer.Refusal("昵称不能超过12个字");
        }
        for (UserEndpoints.User user : server.users.byMobile.values()) {
            if (user != me && name.equals(user.username)) {
                throw new BackendServer.Refusal("该昵称已被使用");
            }
        }
        return name;
    }

    Object userNameExists(BackendServer.Request request) throws BackendServer.Refusal {
        freeName(request, server.users.user(request));
        return null;
    }

    Object setUsername(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        synchronized (server.users) {
            me.username = freeName(request, me);
        }
        return null;
    }

    /** A certification picture puts the user in the waiting state; certified users can't resend. */
    Object setAuthPic(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String pic = request.required("pic", "请上传资质图片");
        if (!AUTH_NONE.equals(me.is_auth) && !AUTH_REFUSED.equals(me.is_auth)) {
            throw new BackendServer.Refusal("已提交认证");
        }
        authPics.put(me.uid, pic);
        me.is_auth = AUTH_WAITING;
        return null;
    }

    public boolean blocks(String uid, String blockedUid) {
        return blocked.getOrDefault(uid, Collections.emptyList()).contains(blockedUid);
    }

    /** Blocks a user (from a group: type, gid and num come along and are not needed here). */
    Object block(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        UserEndpoints.User user = existing(request.required("uid", "用户不存在"));
        if (user.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("不能拉黑自己");
        }
        List<String> list = blocked.computeIfAbsent(me.uid, uid -> new CopyOnWriteArrayList<>());
        synchronized (list) {
            if (list.contains(user.uid)) {
                throw new BackendServer.Refusal("已在黑名单中");
            }
            list.add(0, user.uid);
        }
        return null;
    }

    /** My blocklist, matching word, after the row of uid last_id. */
    Object blockList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String word = request.param("word").trim();
        String lastId = request.param("last_id");
        int limit = parseInt(request.param("limit"), 30);
        List<String> list = blocked.getOrDefault(me.uid, Collections.emptyList());
        int start = lastId.isEmpty() ? 0 : list.indexOf(lastId) + 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = start; i < list.size() && rows.size() < limit; i++) {
            UserEndpoints.User user = byUid(list.get(i));
            if (user != null && user.username.contains(word)) {
                // These rows carry the sex as its word (FamilyMemberAdapter).
                rows.add(row(user, "1".equals(user.sex) ? "男" : "2".equals(user.sex) ? "女" : ""));
            }
        }
        return Map.of("list", rows);
    }

    Object unblock(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        if (!blocked.getOrDefault(me.uid, Collections.emptyList()).remove(request.param("uid"))) {
            throw new BackendServer.Refusal("不在黑名单中");
        }
        return null;
    }

    /** The user's invitation code, made on first use: six characters no other user has. */
    public String inviteCode(String uid) {
        synchronized (inviteCodes) {
            String code = inviteCodes.get(uid);
            while (code == null) {
                String candidate = Integer.toString(60466176 + server.users.random.nextInt(1000000000), 36).toUpperCase();
                if (inviterOf(candidate) == null) {
                    code = candidate;
                    inviteCodes.put(uid, code);
                }
            }
            return code;
        }
    }

    String inviterOf(String code) {
        for (Map.Entry<String, String> entry : inviteCodes.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(code)) {
                return entry.getKey();
            }
        }
        return null;
    }

    Object shareIndex(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String code = inviteCode(me.uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", me.uid);
        info.put("code", code);
        info.put("url", "http://" + request.host + "/share/reg?code=" + code);
        info.put("note_1", "邀请好友注册时填写您的邀请码<br/>");
        info.put("note_2", invitedBy.containsKey(me.uid) ? "您已填写邀请码" : "您还没有填写邀请码");
        return info;
    }

    /** Fills in someone else's invitation code, once. */
    Object writeCode(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String code = request.required("code", "请输入邀请码");
        String inviter = inviterOf(code);
        if (inviter == null) {
            throw new BackendServer.Refusal("邀请码不存在");
        }
        if (inviter.equals(me.uid)) {
            throw new BackendServer.Refusal("不能填写自己的邀请码");
        }
        if (!server.agent.invite(me.uid, inviter)) {
            throw new BackendServer.Refusal("已填写过邀请码");
        }
        return null;
    }

    /** My favourite group videos (server.video's favourites of that type), the latest first, after the video last_id. */
    Object favVideoList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        List<String> vids = server.video.favourites(me.uid, GroupEndpoints.FAV_TYPE_GROUP_VIDEO);
        Collections.reverse(vids);
        String lastId = request.param("last_id");
        int start = lastId.isEmpty() ? 0 : vids.indexOf(lastId) + 1;
        int limit = parseInt(request.param("limit"), 30);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (server.group) {
            for (int i = start; i < vids.size() && rows.size() < limit; i++) {
                GroupEndpoints.GroupVideo video = server.group.videos.get(vids.get(i));
                if (video != null) {
                    rows.add(server.group.videoRow(request, video));
                }
            }
        }
        return Map.of("list", rows);
    }

    /** My favourite goods (server.goods' favourites), the latest first, after the goods last_id. */
    Object favGoodsList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        synchronized (server.goods) {
            List<GoodsEndpoints.Goods> order = new ArrayList<>();
            for (String id : server.goods.favourites(me.uid)) {
                GoodsEndpoints.Goods item = server.goods.goods.get(id);
                if (item != null) {
                    order.add(0, item);
                }
            }
            return server.goods.rows(GoodsEndpoints.page(order, request), request);
        }
    }
}
