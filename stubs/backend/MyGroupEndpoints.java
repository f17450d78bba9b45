// Part of the stand-in backend server (see BackendServer): the groups and videos a user owns (/my_qun/..., /my_video/...).
// Groups and videos live in server.group (GroupEndpoints), so a new group shows in the city list
// and a published video in its group's files. A group name is unique; a new group is placed in the
// city whose list its owner last asked for (the app sends no city when creating). A video goes to a
// group its uploader owns, or one whose owner allows others to upload and that the uploader joined.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyGroupEndpoints {

    /** The city_code each user last listed the groups of. */
    public final Map<String, String> cities = new ConcurrentHashMap<>();
    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        BackendServer.Handler cityList = server.routes.get("/qun_session/getList");
        server.routes.put("/qun_session/getList", request -> {
            UserEndpoints.User me = server.group.me(request);
            if (me != null && !request.param("city_code").trim().isEmpty()) {
                cities.put(me.uid, request.param("city_code").trim());
            }
            return cityList.handle(request);
        });
        server.routes.put("/my_qun/create", this::create);
        server.routes.put("/my_qun/nameExists", request -> Map.of("exists", taken(request.param("id").trim(), null) ? "1" : "0"));
        server.routes.put("/my_qun/getList", this::list);
        server.routes.put("/my_qun/updateAvatar", request -> {
            mine(request).avatar = request.param("avatar").trim();
            return null;
        });
        server.routes.put("/my_qun/updateName", this::rename);
        server.routes.put("/my_qun/updateNotice", request -> {
            mine(request).notice = notice(request);
            return null;
        });
        server.routes.put("/my_qun/updateIsPay", request -> joinRule(mine(request), null, price(request, 1, "请输入正确的金额"), null));
        server.routes.put("/my_qun/updateIsPwd", request -> joinRule(mine(request), null, null, password(request)));
        server.routes.put("/my_qun/updateAllowOtherUpload", request -> {
            mine(request).allow_other_upload = "1".equals(request.param("allow_other_upload")) ? "1" : "0";
            return null;
        });
        server.routes.put("/my_qun/delete", this::delete);
        server.routes.put("/qun/getSelectList", this::selectList);
        server.routes.put("/my_video/create", this::createVideo);
        server.routes.put("/my_video/getInfo", request -> server.group.videoRow(request, myVideo(request)));
        server.routes.put("/my_video/update", this::updateVideo);
        server.routes.put("/my_video/delete", this::deleteVideo);
        server.routes.put("/my_video/getList", this::videoList);
    }

    boolean taken(String name, GroupEndpoints.Group except) {
        for (GroupEndpoints.Group group : server.group.groups.values()) {
            if (group != except && group.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    String name(BackendServer.Request request, GroupEndpoints.Group except) throws BackendServer.Refusal {
        String name = request.required("name", "群名称不能为空");
        if (name.length() > 20) {
            throw new BackendServer.Refusal("群名称最多20个字");
        }
        if (taken(name, except)) {
            throw new BackendServer.Refusal("群名称已存在");
        }
        return name;
    }

    static String notice(BackendServer.Request request) throws BackendServer.Refusal {
        String notice = request.param("notice").trim();
        if (notice.length() > 600) {
            throw new BackendServer.Refusal("群公告最多600字");
        }
        return notice;
    }

    /** The form's price in yuan with cents, refused unless its sign is at least {@code least} (1: a group's join price, above 0; 0: a video's, free allowed). */
    static String price(BackendServer.Request request, int least, String refusal) throws BackendServer.Refusal {
        try {
            BigDecimal price = new BigDecimal(request.param("price").trim());
            if (price.signum() >= least) {
                return price.setScale(2, java.math.RoundingMode.DOWN).toPlainString();
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new BackendServer.Refusal(refusal);
    }

    static String password(BackendServer.Request request) throws BackendServer.Refusal {
        String password = request.param("password").trim();
        if (password.length() < 6 || password.length() > 32) {
            throw new BackendServer.Refusal("密码为6-32位");
        }
        return password;
    }

    /** Exactly one join rule: free (gen), paid (with its price) or password (with the password). */
    static Object joinRule(GroupEndpoints.Group group, String gen, String price, String password) {
        group.is_gen = gen != null ? "1" : "0";
        group.is_pay = price != null ? "1" : "0";
        group.is_pwd = password != null ? "1" : "0";
        group.price = price != null ? price : "0.00";
        group.password = password != null ? password : "";
        return null;
    }

    /** The group (id) of the requesting owner. */
    GroupEndpoints.Group mine(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        GroupEndpoints.Group group = server.group.group(request.param("id"));
        if (!group.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("只有群主可以修改该群");
        }
        return group;
    }

    void count(UserEndpoints.User me) {
        int groups = 0;
        int videos = 0;
        for (GroupEndpoints.Group group : server.group.groups.values()) {
            groups += group.uid.equals(me.uid) ? 1 : 0;
        }
        for (GroupEndpoints.GroupVideo video : server.group.videos.values()) {
            videos += video.uid.equals(me.uid) ? 1 : 0;
        }
        me.qun_count = String.valueOf(groups);
        me.video_count = String.valueOf(videos);
    }

    Object create(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        synchronized (server.group) {
            GroupEndpoints.Group group = new GroupEndpoints.Group();
            group.uid = me.uid;
            group.name = name(request, null);
            group.avatar = request.param("avatar").trim();
            group.notice = notice(request);
            group.allow_other_upload = "1".equals(request.param("allow_other_upload")) ? "1" : "0";
            if ("1".equals(request.param("is_pay"))) {
                joinRule(group, null, price(request, 1, "请输入正确的金额"), null);
            } else if ("1".equals(request.param("is_pwd"))) {
                joinRule(group, null, null, password(request));
            } else if ("1".equals(request.param("is_gen"))) {
                joinRule(group, "1", null, null);
            } else {
                throw new BackendServer.Refusal("群类型必须选择一个");
            }
            group.city_code = cities.getOrDefault(me.uid, "");
            server.group.add(group);
            count(me);
            return Map.of("id", group.id);
        }
    }

    Object rename(BackendServer.Request request) throws BackendServer.Refusal {
        synchronized (server.group) {
            GroupEndpoints.Group group = mine(request);
            group.name = name(request, group);
            return null;
        }
    }

    /** The owner's groups (MyGroupItemBean), newest first, before the id last_id. */
    Object list(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        int before = GroupEndpoints.number(request.param("last_id"), Integer.MAX_VALUE);
        int limit = Math.max(1, GroupEndpoints.number(request.param("limit"), 30));
        synchronized (server.group) {
            List<GroupEndpoints.Group> all = new ArrayList<>(server.group.groups.values());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && rows.size() < limit; i--) {
                GroupEndpoints.Group group = all.get(i);
                if (group.uid.equals(me.uid) && Integer.parseInt(group.id) < before) {
                    GroupEndpoints.Message last = server.group.last(group);
                    rows.add(Map.of("id", group.id, "name", group.name, "avatar", server.group.avatarOf(request, group),
                            "new_msg", last == null ? group.notice : GroupEndpoints.label(last),
                            "is_gen", group.is_gen, "is_pay", group.is_pay, "is_pwd", group.is_pwd));
                }
            }
            return Map.of("list", rows);
        }
    }

    /** Deletes the owner's group with its messages and videos. */
    Object delete(BackendServer.Request request) throws BackendServer.Refusal {
        synchronized (server.group) {
            GroupEndpoints.Group group = mine(request);
            server.group.groups.remove(group.id);
            server.group.messages.removeIf(message -> message.qid.equals(group.id));
            server.group.videos.values().removeIf(video -> video.qid.equals(group.id));
            count(server.users.user(request));
            return null;
        }
    }

    /** A group row (GroupInfoBean) of the upload's group choice. */
    Map<String, Object> choice(BackendServer.Request request, GroupEndpoints.Group group) {
        return Map.of("id", group.id, "name", group.name, "avatar", server.group.avatarOf(request, group));
    }

    /** The groups a video can go to, whose name holds word: own ones (page 1), then the others. */
    Object selectList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String word = request.param("word").trim();
        int page = Math.max(1, GroupEndpoints.number(request.param("page"), 1));
        int limit = Math.max(1, GroupEndpoints.number(request.param("limit"), 30));
        List<Map<String, Object>> own = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        synchronized (server.group) {
            for (GroupEndpoints.Group group : server.group.groups.values()) {
                if (!group.name.contains(word)) {
                    continue;
                }
                if (group.uid.equals(me.uid)) {
                    own.add(choice(request, group));
                } else if ("1".equals(group.allow_other_upload) && group.members.containsKey(me.uid)) {
                    others.add(choice(request, group));
                }
            }
        }
        int from = (page - 1) * limit;
        return Map.of("my_qun_list", page == 1 ? own : List.of(),
                "list", from >= others.size() ? List.of() : others.subList(from, Math.min(others.size(), from + limit)));
    }

    /** The group the user may put a video in. */
    GroupEndpoints.Group uploadGroup(BackendServer.Request request, UserEndpoints.User me) throws BackendServer.Refusal {
        GroupEndpoints.Group group = server.group.group(request.required("qid", "请选择群"));
        if (!group.uid.equals(me.uid) && !("1".equals(group.allow_other_upload) && group.members.containsKey(me.uid))) {
            throw new BackendServer.Refusal("该群不允许上传视频");
        }
        return group;
    }

    Object createVideo(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        synchronized (server.group) {
            GroupEndpoints.GroupVideo video = new GroupEndpoints.GroupVideo();
            video.uid = me.uid;
            video.qid = uploadGroup(request, me).id;
            video.title = request.required("title", "请输入视频标题");
            video.src = request.required("src", "请先上传视频");
            video.price = price(request, 0, "请输入正确的价格");
            int millis = GroupEndpoints.number(request.param("duration"), 0);
            video.duration = String.format("%02d:%02d", millis / 60000, millis / 1000 % 60);
            video.username = me.username;
            video.status = "2";
            video.status_text = "审核通过";
            video.is_publish = "1".equals(request.param("is_publish")) ? "1" : "0";
            server.group.addVideo(video);
            count(me);
            return Map.of("id", video.id);
        }
    }

    GroupEndpoints.GroupVideo myVideo(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        GroupEndpoints.GroupVideo video = server.group.video(request.param("id"));
        if (!video.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("只能修改自己的视频");
        }
        return video;
    }

    Object updateVideo(BackendServer.Request request) throws BackendServer.Refusal {
        synchronized (server.group) {
            GroupEndpoints.GroupVideo video = myVideo(request);
            String qid = uploadGroup(request, server.users.user(request)).id;
            String title = request.required("title", "请输入视频标题");
            video.price = price(request, 0, "请输入正确的价格");
            video.qid = qid;
            video.title = title;
            video.is_publish = "1".equals(request.param("is_publish")) ? "1" : "0";
            return null;
        }
    }

    Object deleteVideo(BackendServer.Request request) throws BackendServer.Refusal {
        synchronized (server.group) {
            server.group.videos.remove(myVideo(request).id);
            count(server.users.user(request));
            return null;
        }
    }

    /** The user's published (is_publish 1) or unpublished videos, newest first, before last_id. */
    Object videoList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        int before = GroupEndpoints.number(request.param("last_id"), 0);
        before = before <= 0 ? Integer.MAX_VALUE : before;
        int limit = Math.max(1, GroupEndpoints.number(request.param("limit"), 30));
        String publish = "1".equals(request.param("is_publish")) ? "1" : "0";
        synchronized (server.group) {
            List<GroupEndpoints.GroupVideo> all = new ArrayList<>(server.group.videos.values());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && rows.size() < limit; i--) {
                GroupEndpoints.GroupVideo video = all.get(i);
                if (video.uid.equals(me.uid) && publish.equals(video.is_publish) && Integer.parseInt(video.id) < before) {
                    rows.add(server.group.videoRow(request, video));
                }
            }
            return Map.of("list", rows);
        }
    }
}
