// Part of the stand-in backend server (see BackendServer): reward tasks, sign-ups, steps, examination, the welfare list (/task/..., /help/..., /my_task/..., /fuli/...).
// Users publish tasks (/my_task/create) with their steps; others find them (/task/getList,
// getRandList, getFavList, with a search word), favourite them, sign up (/help/create) and submit
// the steps (/help/finish: texts, and the URLs of the uploaded screenshots); the publisher lists
// the submissions of a task (/my_task/getHelpList) and passes or rejects each (/my_task/verify).
// Publishing holds price x places from the publisher's balance; a passed submission pays the
// worker the task's price (both through WalletEndpoints.change, so they show in the account flow).
// The welfare rows' pages (/fuli/sign, /fuli/newbie) are plain HTML pages.
// A sign-up's status: "1" signed up, "2" submitted (awaiting examination), "3" passed, "4" rejected;
// "0" is what a user who has not signed up sees. A task's status: "1" running, "3" ended.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskEndpoints {

    /** Step types whose answer the worker gives: a screenshot ("5") or a text ("6", "7"). */
    static final String STEP_SCREENSHOT = "5";

    /** One step as the publisher wrote it (TaskStepBean). */
    public static class Step {
        public String no;
        public String type;
        public String title;
        public String body;
        public String url;
        public String btn;
    }

    /** One step's answer in a submission (TaskStepInner). */
    public static class Answer {
        public String no;
        public String type;
        public String body;
    }

    public static class Task {
        public String id;
        public String uid;
        public String cate;
        public String cate_name;
        public String platform;
        public String title;
        public String describe;
        public String condition;
        public String price;
        public String device;
        public int help_num;
        public String verify_hour;
        public int end_time;
        public String doing_hour;
        public String help_type;
        public String status = "1";
        public long created = System.currentTimeMillis();
        public int views;
        public List<Step> steps = new ArrayList<>();
        final double randomKey = RANDOM.nextDouble();
        public final Set<String> favUids = ConcurrentHashMap.newKeySet();
    }

    /** A user's sign-up on a task, with the answers last submitted. */
    public static class Help {
        public String id;
        public String tid;
        public String uid;
        public String status = "1";
        public List<Answer> answers = new ArrayList<>();
        public String submitTime = "";
    }

    static final Random RANDOM = new Random();
    final Gson gson = new Gson();
    BackendServer server;
    public final Map<String, Task> tasks = new ConcurrentHashMap<>();
    public final List<Help> helps = new CopyOnWriteArrayList<>();
    /** The welfare list (TaskItemBean rows): name, pic, intro, and the path of its page on this server. */
    public final List<Map<String, String>> welfare = new CopyOnWriteArrayList<>();
    final AtomicInteger lastTaskId = new AtomicInteger(100);
    final AtomicInteger lastHelpId = new AtomicInteger(500);

    public TaskEndpoints() {
        addWelfare("每日签到", "每天签到领取奖励", "/fuli/sign");
        addWelfare("新手任务", "完成新手任务领取会员天数", "/fuli/newbie");
    }

    public void addWelfare(String name, String intro, String path) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(welfare.size() + 1));
        item.put("name", name);
        item.put("pic", "");
        item.put("intro", intro);
        item.put("url", path);
        welfare.add(item);
    }

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/task/getList", request -> taskList(request, "getList"));
        server.routes.put("/task/getRandList", request -> taskList(request, "getRandList"));
        server.routes.put("/task/getFavList", request -> taskList(request, "getFavList"));
        server.routes.put("/task/getInfo", this::taskInfo);
        server.routes.put("/task/createFav", request -> favourite(request, true));
        server.routes.put("/task/deleteFav", request -> favourite(request, false));
        server.routes.put("/help/create", this::signUp);
        server.routes.put("/help/finish", this::finish);
        server.routes.put("/my_task/create", this::create);
        server.routes.put("/my_task/getList", this::myList);
        server.routes.put("/my_task/getInfo", this::myInfo);
        server.routes.put("/my_task/getHelpList", this::helpList);
        server.routes.put("/my_task/verify", this::verify);
        server.routes.put("/fuli/getList", this::welfareList);
        for (Map<String, String> item : welfare) {
            server.http.createContext(item.get("url"), exchange -> welfarePage(exchange, item));
        }
    }

    UserEndpoints.User userOrNull(BackendServer.Request request) {
        return server.users.byAuthCode.get(request.param("auth_code"));
    }

    Task task(String id) throws BackendServer.Refusal {
        Task task = tasks.get(id);
        if (task == null) {
            throw new BackendServer.Refusal("悬赏不存在");
        }
        return task;
    }

    Help help(Task task, String uid) {
        for (Help help : helps) {
            if (help.tid.equals(task.id) && help.uid.equals(uid)) {
                return help;
            }
        }
        return null;
    }

    int count(Task task, String... statuses) {
        int n = 0;
        for (Help help : helps) {
            if (help.tid.equals(task.id) && java.util.Arrays.asList(statuses).contains(help.status)) {
                n++;
            }
        }
        return n;
    }

    /** Places left: the places minus the sign-ups that were not rejected. */
    int surplus(Task task) {
        return Math.max(0, task.help_num - count(task, "1", "2", "3"));
    }

    String surplusTime(Task task) {
        long left = task.created + task.end_time * 24L * 3600_000L - System.currentTimeMillis();
        if (left <= 0) {
            return "已结束";
        }
        return (left / (24L * 3600_000L)) + "天" + (left / 3600_000L % 24) + "小时";
    }

    static int number(String value, String message) throws BackendServer.Refusal {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Refusal(message);
        }
    }

    static List<?> page(List<?> rows, BackendServer.Request request, int firstPage) {
        int limit = request.param("limit").isEmpty() ? 30 : Integer.parseInt(request.param("limit"));
        int page = request.param("page").isEmpty() ? firstPage : Integer.parseInt(request.param("page"));
        int from = Math.max(0, (page - firstPage) * limit);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    static Map<String, Object> listOf(List<?> rows) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", rows);
        return list;
    }

    Map<String, Object> publisher(Task task) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", task.uid);
        UserEndpoints.User owner = null;
        for (UserEndpoints.User u : server.users.byMobile.values()) {
            if (u.uid.equals(task.uid)) {
                owner = u;
            }
        }
        user.put("avatar", owner == null ? "" : owner.avatar);
        user.put("username", owner == null ? "" : owner.username);
        return user;
    }

    /** A row of the task lists (TaskListBean). Lists are paged from page 0. */
    Object taskList(BackendServer.Request request, String which) throws BackendServer.Refusal {
        String word = request.param("word").trim();
        List<Task> found = new ArrayList<>();
        UserEndpoints.User user = "getFavList".equals(which) ? server.users.user(request) : null;
        for (Task task : tasks.values()) {
            if (!"1".equals(task.status) || !word.isEmpty() && !task.title.contains(word)) {
                continue;
            }
            if (user != null && !task.favUids.contains(user.uid)) {
                continue;
            }
            found.add(task);
        }
        if ("getRandList".equals(which)) {
            found.sort(Comparator.comparingDouble(t -> t.randomKey));
        } else {
            found.sort(Comparator.comparingLong((Task t) -> t.created).thenComparing(t -> Integer.parseInt(t.id)).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : page(found, request, 0)) {
            Task task = (Task) o;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", task.id);
            row.put("cate_name", task.cate_name);
            row.put("title", task.title);
            row.put("platform", task.platform);
            row.put("price", task.price);
            row.put("surplus_count", String.valueOf(surplus(task)));
            row.put("finish_count", String.valueOf(count(task, "3")));
            row.put("tag_3", "");
            row.put("user", publisher(task));
            rows.add(row);
        }
        return listOf(rows);
    }

    /** The task with its steps (TaskInfoBean); the viewer's sign-up and answers are merged in. */
    Object taskInfo(BackendServer.Request request) throws BackendServer.Refusal {
        Task task = task(request.required("id", "悬赏不存在"));
        task.views++;
        UserEndpoints.User user = userOrNull(request);
        Help help = user == null ? null : help(task, user.uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", task.id);
        info.put("title", task.title);
        info.put("platform", task.platform);
        info.put("devices", task.device);
        info.put("price", task.price);
        info.put("surplus_count", String.valueOf(surplus(task)));
        info.put("finish_count", String.valueOf(count(task, "3")));
        info.put("verify_hour", task.verify_hour);
        info.put("share_url", "");
        info.put("condition", task.condition);
        info.put("describe", task.describe);
        info.put("user", publisher(task));
        info.put("step_list", stepsWithAnswers(task, help));
        info.put("is_signed", help == null ? "0" : "1");
        info.put("status", task.status);
        info.put("is_fav", user != null && task.favUids.contains(user.uid) ? "1" : "0");
        Map<String, Object> helpInfo = new LinkedHashMap<>();
        helpInfo.put("status", help == null ? "0" : help.status);
        info.put("help_info", helpInfo);
        return info;
    }

    /** The task's steps; a text answer goes to content, a screenshot's URL to url. */
    List<Map<String, Object>> stepsWithAnswers(Task task, Help help) {
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Step step : task.steps) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("no", step.no);
            row.put("type", step.type);
            row.put("title", step.title);
            row.put("body", step.body);
            row.put("url", step.url == null ? "" : step.url);
            row.put("btn", step.btn == null ? "0" : step.btn);
            Answer answer = help == null ? null : answer(help, step);
            if (answer != null) {
                row.put(STEP_SCREENSHOT.equals(step.type) ? "url" : "content", answer.body);
            }
            steps.add(row);
        }
        return steps;
    }

    static Answer answer(Help help, Step step) {
        for (Answer answer : help.answers) {
            if (step.no.equals(answer.no)) {
                return answer;
            }
        }
        return null;
    }

    static boolean answered(Step step) {
        return STEP_SCREENSHOT.equals(step.type) || "6".equals(step.type) || "7".equals(step.type);
    }

    Object favourite(BackendServer.Request request, boolean add) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Task task = task(request.required("id", "悬赏不存在"));
        if (add) {
            task.favUids.add(user.uid);
        } else {
            task.favUids.remove(user.uid);
        }
        return null;
    }

    Object signUp(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Task task = task(request.required("tid", "悬赏不存在"));
        if (task.uid.equals(user.uid)) {
            throw new BackendServer.Refusal("不能报名自己发布的悬赏");
        }
        Help help = help(task, user.uid);
        if (help != null && !"4".equals(help.status)) {
            throw new BackendServer.Refusal("您已经报名了");
        }
        if (!"1".equals(task.status) || surplus(task) <= 0) {
            throw new BackendServer.Refusal("名额已满");
        }
        if (help == null) {
            help = new Help();
            help.id = String.valueOf(lastHelpId.incrementAndGet());
            help.tid = task.id;
            help.uid = user.uid;
            helps.add(help);
        }
        help.status = "1";
        return null;
    }

    /** The worker's answers (id: the task; step_list: [{no, type, body}]); every answer is required. */
    Object finish(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Task task = task(request.required("id", "悬赏不存在"));
        Help help = help(task, user.uid);
        if (help == null) {
            throw new BackendServer.Refusal("请先报名");
        }
        if ("3".equals(help.status)) {
            throw new BackendServer.Refusal("已经审核通过");
        }
        List<Answer> answers;
        try {
            answers = gson.fromJson(request.param("step_list"), new TypeToken<List<Answer>>() {
            }.getType());
        } catch (JsonParseException e) {
            answers = null;
        }
        if (answers == null) {
            answers = new ArrayList<>();
        }
        Help given = new Help();
        given.answers = answers;
        for (Step step : task.steps) {
            Answer answer = answer(given, step);
            if (answered(step) && (answer == null || answer.body == null || answer.body.trim().isEmpty())) {
                throw new BackendServer.Refusal(STEP_SCREENSHOT.equals(step.type)
                        ? "请上传第" + step.no + "步的截图" : "请填写第" + step.no + "步的内容");
            }
        }
        help.answers = answers;
        help.status = "2";
        help.submitTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return null;
    }

    /** A new task from the publishing wizard (PublishRewardBean's fields; step_list as JSON). */
    Object create(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Task task = new Task();
        task.uid = user.uid;
        task.cate = request.param("cate");
        task.cate_name = request.param("cate_name");
        task.platform = request.param("platform");
        task.title = request.required("title", "请输入标题");
        task.describe = request.param("describe");
        task.condition = request.param("condition");
        task.device = request.param("device").isEmpty() ? "0" : request.param("device");
        task.verify_hour = request.param("verify_hour").isEmpty() ? "0" : request.param("verify_hour");
        task.doing_hour = request.param("doing_hour");
        task.help_type = request.param("help_type");
        double price;
        try {
            price = Double.parseDouble(request.required("price", "请输入单价"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refusal("请输入单价");
        }
        if (price <= 0) {
            throw new BackendServer.Refusal("请输入单价");
        }
        task.price = String.format("%.2f", price);
        task.help_num = number(request.required("help_num", "请输入名额"), "请输入名额");
        if (task.help_num <= 0) {
            throw new BackendServer.Refusal("请输入名额");
        }
        task.end_time = request.param("end_time").isEmpty() ? 0 : number(request.param("end_time"), "截止时间错误");
        List<Step> steps;
        try {
            steps = gson.fromJson(request.param("step_list"), new TypeToken<List<Step>>() {
            }.getType());
        } catch (JsonParseException e) {
            steps = null;
        }
        if (steps == null || steps.isEmpty()) {
            throw new BackendServer.Refusal("请添加步骤");
        }
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).no = String.valueOf(i + 1);
        }
        task.steps = steps;
        BigDecimal held = new BigDecimal(task.price).multiply(BigDecimal.valueOf(task.help_num));
        WalletEndpoints.requireBalance(user, held, "余额不足，发布需要" + WalletEndpoints.money(held) + "元，请先充值");
        server.wallet.change(user, WalletEndpoints.FLOW, held.negate(), "发布悬赏：" + task.title);
        task.id = String.valueOf(lastTaskId.incrementAndGet());
        tasks.put(task.id, task);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("id", task.id);
        return created;
    }

    Task ownTask(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Task task = task(request.required("id", "悬赏不存在"));
        if (!task.uid.equals(user.uid)) {
            throw new BackendServer.Refusal("不是您发布的悬赏");
        }
        return task;
    }

    /** My published tasks (MyTaskItemBean), newest first, paged from page 0. */
    Object myList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        List<Task> mine = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.uid.equals(user.uid)) {
                mine.add(task);
            }
        }
        mine.sort(Comparator.comparing((Task t) -> Integer.parseInt(t.id)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : page(mine, request, 0)) {
            Task task = (Task) o;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", task.id);
            row.put("status", task.status);
            row.put("title", task.title);
            row.put("surplus_time", surplusTime(task));
            row.put("surplus_count", String.valueOf(surplus(task)));
            row.put("view_count", String.valueOf(task.views));
            row.put("verify_ing_count", String.valueOf(count(task, "2")));
            rows.add(row);
        }
        return listOf(rows);
    }

    /** My task's counts (MyRewardInfoBean). */
    Object myInfo(BackendServer.Request request) throws BackendServer.Refusal {
        Task task = ownTask(request);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", task.id);
        info.put("status", task.status);
        info.put("title", task.title);
        info.put("platform", task.platform);
        info.put("surplus_time", surplusTime(task));
        info.put("surplus_count", String.valueOf(surplus(task)));
        info.put("view_count", String.valueOf(task.views));
        info.put("finish_count", String.valueOf(count(task, "3")));
        info.put("sign_count", String.valueOf(count(task, "1", "2", "3", "4")));
        info.put("verify_status", "0");
        info.put("verify_text", "");
        info.put("verify_ing_count", String.valueOf(count(task, "2")));
        info.put("fail_count", String.valueOf(count(task, "4")));
        return info;
    }

    /** The submissions of my task (HelpItemBean), the ones awaiting examination first. */
    Object helpList(BackendServer.Request request) throws BackendServer.Refusal {
        Task task = ownTask(request);
        List<Help> submitted = new ArrayList<>();
        for (Help help : helps) {
            if (help.tid.equals(task.id) && !"1".equals(help.status)) {
                submitted.add(help);
            }
        }
        submitted.sort(Comparator.comparing((Help h) -> !"2".equals(h.status)).thenComparing(h -> Integer.parseInt(h.id)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : page(submitted, request, 0)) {
            Help help = (Help) o;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", help.id);
            row.put("uid", help.uid);
            String name = "";
            for (UserEndpoints.User u : server.users.byMobile.values()) {
                if (u.uid.equals(help.uid)) {
                    name = u.username;
                }
            }
            row.put("username", name);
            row.put("status", help.status);
            row.put("submit_time", help.submitTime);
            row.put("step_list", stepsWithAnswers(task, help));
            rows.add(row);
        }
        return listOf(rows);
    }

    /** The publisher's judgement on a submission (id: the sign-up; status "3" pass, "4" reject). */
    Object verify(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String id = request.required("id", "提交不存在");
        String status = request.param("status");
        if (!"3".equals(status) && !"4".equals(status)) {
            throw new BackendServer.Refusal("审核结果错误");
        }
        for (Help help : helps) {
            if (help.id.equals(id)) {
                Task task = task(help.tid);
                if (!task.uid.equals(user.uid)) {
                    throw new BackendServer.Refusal("不是您发布的悬赏");
                }
                if (!"2".equals(help.status)) {
                    throw new BackendServer.Refusal("该提交不在待审核状态");
                }
                help.status = status;
                UserEndpoints.User worker = server.people.byUid(help.uid);
                if ("3".equals(status) && worker != null) {
                    server.wallet.change(worker, WalletEndpoints.FLOW, new BigDecimal(task.price), "完成悬赏：" + task.title);
                }
                return null;
            }
        }
        throw new BackendServer.Refusal("提交不存在");
    }

    /** The welfare list (TaskItemBean), searched by "words", paged from page 1. */
    Object welfareList(BackendServer.Request request) {
        String word = request.param("words").trim();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : welfare) {
            if (word.isEmpty() || item.get("name").contains(word)) {
                Map<String, String> row = new LinkedHashMap<>(item);
                row.put("url", "http://" + request.host + item.get("url"));
                found.add(row);
            }
        }
        return listOf(page(found, request, 1));
    }

    /** A welfare row's page, in the plain form of the server's other pages. */
    void welfarePage(HttpExchange exchange, Map<String, String> item) throws IOException {
        VideoEndpoints.sendPage(exchange, item.get("name"), "<h1>" + item.get("name") + "</h1><p>" + item.get("intro") + "</p>");
    }
}
