// Part of the stand-in backend server (see BackendServer): the wallet (/my_wallet/...), payments
// (/alipay2/..., /wxpay2/...), paying for another user (/dc/...) and membership (/vip/...,
// /user/openVip). Balances are server.users' User.balance; every change of one is written as a
// record (the account flow), goods and video sales also as income records (record(), which
// GoodsEndpoints and GroupEndpoints call). Membership periods, levels and end dates follow the
// config's price table (ConfigEndpoints.prices): a month period gives level 1 (member), a year or
// forever period level 2 (year member). A payment order is only credited when the payment
// stand-in reports it paid: it calls the order's notify_url, /alipay2/notify (as Alipay's servers
// would); a WeChat order is never paid (there is no WeChat stand-in).
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WalletEndpoints {

    /** Kinds of records: every balance change is in the account flow; these also in their list. */
    public static final String FLOW = "flow";
    public static final String GOODS_INCOME = "goods";
    public static final String VIDEO_INCOME = "video";
    public static final String INVITE_INCOME = "invite";
    public static final String DELEGATE_CHARGE = "dc";
    /** The membership end date of a forever membership. */
    public static final String FOREVER = "永久";
    /** Withdrawals: at least this much each time (the app's withdraw notes say so). */
    public static final BigDecimal MIN_WITHDRAW = new BigDecimal("100");
    /** Charges: the app offers 10 to 200, or a custom amount of 1 to 2000. */
    public static final BigDecimal MIN_CHARGE = BigDecimal.ONE;
    public static final BigDecimal MAX_CHARGE = new BigDecimal("2000");

    /** A wallet record as the app reads it (WalletListItemBean). */
    public static class Record {
        public String id;
        public String text;
        public String num;
        public String create_at;
        transient String uid;
        transient String kind;
        transient BigDecimal amount;
        transient LocalDate day;
    }

    /** A payment order; biz_type "1" charges the balance, "0" buys a membership. */
    public static class Order {
        public String out_trade_no;
        public String uid;
        public String price;
        public String biz_type;
        public String channel;
        public boolean paid;
    }

    /** A withdrawal to an Alipay account, waiting to be paid out. */
    public static class Withdrawal {
        public String uid;
        public String zfb;
        public String money;
        public String create_at;
    }

    public final List<Record> records = new ArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** The Alipay account each user withdraws to, by uid. */
    public final Map<String, String> zfbAccounts = new ConcurrentHashMap<>();
    public String rule = "<p>1、余额可用于购买商品、视频和开通会员</p><p>2、提现将扣除2%手续费，24小时内到账</p>"
            + "<p>3、每次提现金额不能小于100元</p>";
    public String delegateChargeRule = "代充：从您的余额中为输入ID的用户充值，充值金额立即到达对方余额，不可撤回。";
    /** The rights table (MemberRightsItemBean): a right, then what non-members, members, year members get. */
    public final List<Map<String, String>> rights = new ArrayList<>();
    final AtomicInteger lastRecordId = new AtomicInteger();
    final AtomicInteger lastOrderNo = new AtomicInteger(100000);
    BackendServer server;

    public WalletEndpoints() {
        String[][] table = {
                {"群聊", "100条/天", "不限制", "不限制"},
                {"私聊", "10条/天", "不限制", "不限制"},
                {"建群", "0个群", "3个群", "9个群"},
                {"视频上传", "100个", "不限制", "不限制"},
                {"视频下载", "0个", "不限制", "不限制"},
                {"视频收藏", "10个", "不限制", "不限制"},
        };
        for (String[] row : table) {
            Map<String, String> right = new LinkedHashMap<>();
            right.put("n", row[0]);
            right.put("a", row[1]);
            right.put("m", row[2]);
            right.put("y", row[3]);
            rights.add(right);
        }
    }

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/my_wallet/index", this::index);
        server.routes.put("/my_wallet/rule", request -> Map.of("html", rule));
        for (String[] list : new String[][]{{"accountFlow", FLOW}, {"goodsIncome", GOODS_INCOME}, {"videoIncome", VIDEO_INCOME}}) {
            server.routes.put("/my_wallet/" + list[0] + "Stat", request -> stat(request, list[1]));
            server.routes.put("/my_wallet/" + list[0] + "List", request -> list(request, list[1]));
        }
        server.routes.put("/my_wallet/extractIndex", this::extractIndex);
        server.routes.put("/my_wallet/setExtract", this::setExtract);
        server.routes.put("/my_wallet/applyExtract", this::applyExtract);
        server.routes.put("/my_wallet/getCanExchangeVipDay", this::canExchangeVipDay);
        server.routes.put("/my_wallet/exchangeVip", this::exchangeVip);
        server.routes.put("/alipay2/createOrder", request -> createOrder(request, "alipay"));
        server.routes.put("/wxpay2/createOrder", request -> createOrder(request, "wxpay"));
        server.routes.put("/alipay2/notify", this::notifyPaid);
        server.routes.put("/dc/getRule", request -> Map.of("rule", delegateChargeRule));
        server.routes.put("/dc/getInfo", this::delegateChargeInfo);
        server.routes.put("/dc/create", this::delegateCharge);
        server.routes.put("/dc/getStat", request -> stat(request, DELEGATE_CHARGE));
        server.routes.put("/dc/getList", request -> list(request, DELEGATE_CHARGE));
        server.routes.put("/vip/getRight", request -> Map.of("list", rights));
        server.routes.put("/vip/getList", this::vipList);
        server.routes.put("/user/openVip", this::openVip);
    }

    /**
     * Writes a balance change of the user (already made) as a record of the account flow, and of
     * the kind's own list (goods or video income, invite income, paying for another).
     */
    public synchronized void record(UserEndpoints.User user, String kind, BigDecimal amount, String text) {
        Record record = new Record();
        record.id = String.valueOf(lastRecordId.incrementAndGet());
        record.uid = user.uid;
        record.kind = kind;
        record.amount = amount;
        record.text = text;
        record.num = (amount.signum() > 0 ? "+" : "") + money(amount);
        record.day = LocalDate.now();
        record.create_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        records.add(record);
    }

    /** Refuses with the message when the user's balance is less than the amount. */
    static void requireBalance(UserEndpoints.User user, BigDecimal amount, String refusal) throws BackendServer.Refusal {
        if (new BigDecimal(user.balance).compareTo(amount) < 0) {
            throw new BackendServer.Refusal(refusal);
        }
    }

    /** Adds the amount (negative: takes it) to the user's balance and writes the record. */
    public synchronized void change(UserEndpoints.User user, String kind, BigDecimal amount, String text) {
        user.balance = money(new BigDecimal(user.balance).add(amount));
        record(user, kind, amount, text);
    }

    synchronized Object index(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("balance", me.balance);
        home.put("today_goods_income", money(sum(me.uid, GOODS_INCOME, LocalDate.now())));
        home.put("today_invite_income", money(sum(me.uid, INVITE_INCOME, LocalDate.now())));
        return home;
    }

    /** Today's and yesterday's sum of the kind's list (the account flow: what came in), unsigned. */
    synchronized Object stat(BackendServer.Request request, String kind) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("today_income", money(sum(me.uid, kind, LocalDate.now())));
        stat.put("yesterday_income", money(sum(me.uid, kind, LocalDate.now().minusDays(1))));
        return stat;
    }

    BigDecimal sum(String uid, String kind, LocalDate day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Record record : records) {
            if (record.uid.equals(uid) && record.day.equals(day) && (FLOW.equals(kind) ? record.amount.signum() > 0 : record.kind.equals(kind))) {
                sum = sum.add(record.amount.abs());
            }
        }
        return sum;
    }

    /** The kind's records of the user, the newest first, after the record last_id; limit of them. */
    synchronized Object list(BackendServer.Request request, String kind) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        int lastId = request.param("last_id").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.param("last_id"));
        int limit = request.param("limit").isEmpty() ? 30 : Integer.parseInt(request.param("limit"));
        List<Record> page = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && page.size() < limit; i--) {
            Record record = records.get(i);
            if (record.uid.equals(me.uid) && (FLOW.equals(kind) || record.kind.equals(kind)) && Integer.parseInt(record.id) < lastId) {
                page.add(record);
            }
        }
        return Map.of("list", page);
    }

    Object extractIndex(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("zfb", zfbAccounts.getOrDefault(me.uid, ""));
        home.put("balance", me.balance);
        return home;
    }

    Object setExtract(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        zfbAccounts.put(me.uid, request.required("zfb", "请输入支付宝账号"));
        return null;
    }

    synchronized Object applyExtract(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String zfb = zfbAccounts.get(me.uid);
        if (zfb == null) {
            throw new BackendServer.Refusal("请先设置支付宝账号");
        }
        BigDecimal amount = amount(request.param("money"), "请输入提现金额");
        if (amount.compareTo(new BigDecimal(me.balance)) > 0) {
            throw new BackendServer.Refusal("提现金额不能大于用户余额");
        }
        if (amount.compareTo(MIN_WITHDRAW) < 0) {
            throw new BackendServer.Refusal("每次提现金额不能小于100元");
        }
        change(me, FLOW, amount.negate(), "提现到支付宝 " + zfb);
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.uid = me.uid;
        withdrawal.zfb = zfb;
        withdrawal.money = money(amount);
        withdrawal.create_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        withdrawals.add(withdrawal);
        return null;
    }

    /** What a membership day costs: the one-month price over 30 days. */
    BigDecimal dayPrice() {
        return new BigDecimal(server.config.prices.get("month1")).divide(new BigDecimal(30), 2, RoundingMode.HALF_UP);
    }

    Object canExchangeVipDay(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        return Map.of("day", String.valueOf(new BigDecimal(me.balance).divide(dayPrice(), 0, RoundingMode.DOWN)));
    }

    synchronized Object exchangeVip(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        int days;
        try {
            days = Integer.parseInt(request.param("num").trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Refusal("请输入兑换天数");
        }
        if (days <= 0) {
            throw new BackendServer.Refusal("请输入兑换天数");
        }
        if (FOREVER.equals(me.vip_end)) {
            throw new BackendServer.Refusal("您已是永久会员");
        }
        BigDecimal cost = dayPrice().multiply(new BigDecimal(days));
        requireBalance(me, cost, "余额不足");
        change(me, FLOW, cost.negate(), "兑换会员" + days + "天");
        server.agent.commission(me, INVITE_INCOME, cost);
        extend(me, "1", endDate(me).plusDays(days).toString());
        return Map.of("vip_end", me.vip_end);
    }

    /** The period (a key of the price table) the price buys; a refusal when it buys none. */
    String period(String price) throws BackendServer.Refusal {
        for (Map.Entry<String, String> entry : server.config.prices.entrySet()) {
            if (new BigDecimal(entry.getValue()).compareTo(amount(price, "请选择会员类型")) == 0) {
                return entry.getKey();
            }
        }
        throw new BackendServer.Refusal("没有该价格的会员");
    }

    /** Gives the user the membership the period of the price table stands for. */
    void openMembership(UserEndpoints.User user, String period) {
        server.agent.commission(user, INVITE_INCOME, new BigDecimal(server.config.prices.get(period)));
        if ("forever".equals(period)) {
            extend(user, "2", FOREVER);
            return;
        }
        int count = Integer.parseInt(period.replaceAll("\\D", ""));
        boolean year = period.startsWith("year");
        if (!FOREVER.equals(user.vip_end)) {
            extend(user, year ? "2" : "1", endDate(user).plusMonths(year ? 12L * count : count).toString());
        }
    }

    /** Whether the user's membership has not ended yet (a membership ends after its end date). */
    boolean isMember(UserEndpoints.User user) {
        return !"0".equals(user.vip_level) && user.vip_end != null && !user.vip_end.isEmpty()
                && (FOREVER.equals(user.vip_end) || !LocalDate.parse(user.vip_end).isBefore(LocalDate.now()));
    }

    /** The day a membership bought now starts from: the current one's end, or today. */
    LocalDate endDate(UserEndpoints.User user) {
        return isMember(user) ? LocalDate.parse(user.vip_end) : LocalDate.now();
    }

    /** Sets the end date; the level is the given one, or the higher one the user still holds. */
    void extend(UserEndpoints.User user, String level, String end) {
        user.vip_level = isMember(user) && user.vip_level.compareTo(level) > 0 ? user.vip_level : level;
        user.vip_end = end;
    }

    Object vipList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("balance", me.balance);
        info.put("list", server.config.prices);
        info.put("vip_end", me.vip_end);
        return info;
    }

    /** A membership paid from the balance. */
    synchronized Object openVip(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String period = period(request.param("price"));
        BigDecimal price = new BigDecimal(server.config.prices.get(period));
        requireBalance(me, price, "余额不足，请先充值");
        change(me, FLOW, price.negate(), "开通会员");
        openMembership(me, period);
        return Map.of("vip_end", me.vip_end);
    }

    /**
     * A payment order: its order string carries the order number, the amount and the notify_url
     * the payment service reports a paid order to.
     */
    Object createOrder(BackendServer.Request request, String channel) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String bizType = request.param("biz_type");
        BigDecimal amount;
        if ("1".equals(bizType)) {
            amount = amount(request.param("price"), "请输入充值金额");
            if (amount.compareTo(MIN_CHARGE) < 0 || amount.compareTo(MAX_CHARGE) > 0) {
                throw new BackendServer.Refusal("充值金额为1到2000元");
            }
        } else if ("0".equals(bizType)) {
            amount = new BigDecimal(server.config.prices.get(period(request.param("price"))));
        } else {
            throw new BackendServer.Refusal("订单类型错误");
        }
        Order order = new Order();
        order.out_trade_no = String.valueOf(lastOrderNo.incrementAndGet());
        order.uid = me.uid;
        order.price = money(amount);
        order.biz_type = bizType;
        order.channel = channel;
        orders.put(order.out_trade_no, order);
        String notifyUrl = "http://" + request.host + request.path.replace("createOrder", "notify");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("payInfo", "out_trade_no=" + order.out_trade_no + "&total_amount=" + order.price
                + "&subject=" + URLEncoder.encode("1".equals(bizType) ? "余额充值" : "开通会员", StandardCharsets.UTF_8)
                + "&notify_url=" + URLEncoder.encode(notifyUrl, StandardCharsets.UTF_8));
        result.put("url", "");
        return result;
    }

    /** The payment service reports an order paid: the charge or the membership is credited once. */
    synchronized Object notifyPaid(BackendServer.Request request) throws BackendServer.Refusal {
        Order order = orders.get(request.param("out_trade_no"));
        if (order == null) {
            throw new BackendServer.Refusal("订单不存在");
        }
        if (!"TRADE_SUCCESS".equals(request.param("trade_status")) || order.paid) {
            return "success";
        }
        order.paid = true;
        UserEndpoints.User user = server.people.byUid(order.uid);
        if ("1".equals(order.biz_type)) {
            change(user, FLOW, new BigDecimal(order.price), "支付宝充值");
        } else {
            openMembership(user, period(order.price));
        }
        return "success";
    }

    Object delegateChargeInfo(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        UserEndpoints.User target = server.people.byUid(request.param("uid").trim());
        if (target == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", target.avatar);
        info.put("my_balance", me.balance);
        info.put("uid", target.uid);
        info.put("username", target.username);
        return info;
    }

    /** Pays the amount from the user's balance into the balance of the user of the id. */
    synchronized Object delegateCharge(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        UserEndpoints.User target = server.people.byUid(request.param("uid").trim());
        if (target == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        if (target.uid.equals(me.uid)) {
            throw new BackendServer.Refusal("不能为自己代充");
        }
        BigDecimal amount = amount(request.param("price"), "请输入代充金额");
        requireBalance(me, amount, "余额不足，请先充值");
        change(me, DELEGATE_CHARGE, amount.negate(), "为" + target.username + "(" + target.uid + ")代充");
        change(target, FLOW, amount, me.username + "(" + me.uid + ")代充");
        return null;
    }

    /** A positive amount of money; a refusal with the message otherwise. */
    static BigDecimal amount(String value, String message) throws BackendServer.Refusal {
        try {
            BigDecimal amount = new BigDecimal(value.trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new BackendServer.Refusal(message);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
