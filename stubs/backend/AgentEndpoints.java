// Part of the stand-in backend server (see BackendServer): invite relations, commissions, family members (/agent/..., /family/...).
// A user's family are the users they invited: by adding them with their code (/family/addFamilyUser)
// or by those users filling in this user's code (/share/writeCode). The inviter earns a commission
// on what the invited users buy (commission(), which WalletEndpoints, GoodsEndpoints and
// GroupEndpoints call): memberships (invite commission), goods and videos; each is paid into the
// inviter's balance as a record of WalletEndpoints, whose list and stat helpers answer the lists.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AgentEndpoints {

    /** Record kinds of the goods and video commissions (the invite commission is WalletEndpoints.INVITE_INCOME). */
    public static final String GOODS_COMMISSION = "agent_goods";
    public static final String VIDEO_COMMISSION = "agent_video";

    /** An invite relation: inviter invited invitee; id orders the invite log and pages it. */
    public static class Invite {
        public String id;
        public String inviter;
        public String invitee;
        public String create_at;
        LocalDate day;
    }

    public final List<Invite> invites = new ArrayList<>();
    /** The commission rate of each kind. */
    public final Map<String, BigDecimal> rates = new LinkedHashMap<>(Map.of(
            WalletEndpoints.INVITE_INCOME, new BigDecimal("0.20"),
            GOODS_COMMISSION, new BigDecimal("0.10"),
            VIDEO_COMMISSION, new BigDecimal("0.10")));
    /** What each invited user has earned their inviter so far, by the invitee's uid. */
    public final Map<String, BigDecimal> earned = new ConcurrentHashMap<>();
    public String rule = "<p>1、通过家族码添加的家族成员，或填写您邀请码的用户，都是您邀请的用户</p>"
            + "<p>2、邀请的用户开通会员，您获得会员费的20%作为邀请佣金</p>"
            + "<p>3、邀请的用户购买商品或视频，您获得购买金额的10%作为佣金</p><p>4、佣金实时计入余额</p>";
    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/agent/index", this::index);
        server.routes.put("/agent/rule", request -> Map.of("html", rule));
        for (String[] list : new String[][]{{"inviteIncome", WalletEndpoints.INVITE_INCOME}, {"videoIncome", VIDEO_COMMISSION}, {"goodsIncome", GOODS_COMMISSION}}) {
            server.routes.put("/agent/" + list[0] + "Stat", request -> server.wallet.stat(request, list[1]));
            server.routes.put("/agent/" + list[0] + "List", request -> server.wallet.list(request, list[1]));
        }
        server.routes.put("/agent/inviteLogStat", this::inviteLogStat);
        server.routes.put("/agent/inviteLogList", this::inviteLogList);
        server.routes.put("/family/getFamilyCode", request -> Map.of("code", server.people.inviteCode(server.users.user(request).uid)));
        server.routes.put("/family/getUserList", this::familyList);
        server.routes.put("/family/addFamilyUser", this::addFamilyUser);
    }

    /** Makes invitee the inviter's invited user; false when invitee already has an inviter. */
    public synchronized boolean invite(String invitee, String inviter) {
        if (server.people.invitedBy.putIfAbsent(invitee, inviter) != null) {
            return false;
        }
        Invite invite = new Invite();
        invite.id = String.valueOf(invites.size() + 1);
        invite.inviter = inviter;
        invite.invitee = invitee;
        invite.day = LocalDate.now();
        invite.create_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        invites.add(invite);
        return true;
    }

    /** The buyer paid the amount: their inviter, if any, earns the kind's commission on it. */
    public void commission(UserEndpoints.User buyer, String kind, BigDecimal amount) {
        UserEndpoints.User inviter = server.people.byUid(server.people.invitedBy.getOrDefault(buyer.uid, ""));
        BigDecimal commission = amount.multiply(rates.get(kind)).setScale(2, RoundingMode.DOWN);
        if (inviter != null && commission.signum() > 0) {
            server.wallet.change(inviter, kind, commission, buyer.username);
            earned.merge(buyer.uid, commission, BigDecimal::add);
        }
    }

    synchronized List<Invite> invitesOf(String inviter) {
        List<Invite> mine = new ArrayList<>();
        for (int i = invites.size() - 1; i >= 0; i--) {
            if (invites.get(i).inviter.equals(inviter)) {
                mine.add(invites.get(i));
            }
        }
        return mine;
    }

    int invitedOn(String inviter, LocalDate day) {
        return (int) invitesOf(inviter).stream().filter(invite -> invite.day.equals(day)).count();
    }

    /** Today's commissions, today's invited users and all invited users. */
    Object index(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        BigDecimal today = BigDecimal.ZERO;
        synchronized (server.wallet) {
            for (String kind : rates.keySet()) {
                today = today.add(server.wallet.sum(me.uid, kind, LocalDate.now()));
            }
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("family_user_count", String.valueOf(invitesOf(me.uid).size()));
        home.put("today_income", WalletEndpoints.money(today));
        home.put("today_invite_count", String.valueOf(invitedOn(me.uid, LocalDate.now())));
        return home;
    }

    /** How many users the user invited today and yesterday. */
    Object inviteLogStat(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("today_income", String.valueOf(invitedOn(me.uid, LocalDate.now())));
        stat.put("yesterday_income", String.valueOf(invitedOn(me.uid, LocalDate.now().minusDays(1))));
        return stat;
    }

    /** The users the user invited, the latest first, after the invite last_id: who, what they earned the user, when. */
    Object inviteLogList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        int lastId = request.param("last_id").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.param("last_id"));
        int limit = PeopleEndpoints.parseInt(request.param("limit"), 30);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Invite invite : invitesOf(me.uid)) {
            UserEndpoints.User user = server.people.byUid(invite.invitee);
            if (Integer.parseInt(invite.id) < lastId && user != null && rows.size() < limit) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", invite.id);
                row.put("text", user.username);
                row.put("num", WalletEndpoints.money(earned.getOrDefault(user.uid, BigDecimal.ZERO)));
                row.put("create_at", invite.create_at);
                rows.add(row);
            }
        }
        return Map.of("list", rows);
    }

    /** The user's family members whose nickname holds the word, the latest first, after the member last_id. */
    Object familyList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String word = request.param("word").trim();
        String lastId = request.param("last_id");
        int limit = PeopleEndpoints.parseInt(request.param("limit"), 30);
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean after = lastId.isEmpty();
        for (Invite invite : invitesOf(me.uid)) {
            UserEndpoints.User user = server.people.byUid(invite.invitee);
            if (after && user != null && user.username.contains(word) && rows.size() < limit) {
                // The rows carry the sex as its word (FamilyMemberAdapter).
                rows.add(PeopleEndpoints.row(user, "1".equals(user.sex) ? "男" : "2".equals(user.sex) ? "女" : ""));
            }
            after |= invite.invitee.equals(lastId);
        }
        return Map.of("list", rows);
    }

    /** Adds the user whose code this is as the user's family member (their invited user). */
    Object addFamilyUser(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User me = server.users.user(request);
        String member = server.people.inviterOf(request.required("code", "请输入家族码"));
        if (member == null) {
            throw new BackendServer.Refusal("家族码不存在");
        }
        if (member.equals(me.uid) || member.equals(server.people.invitedBy.get(me.uid))) {
            throw new BackendServer.Refusal("不能添加该用户");
        }
        if (!invite(member, me.uid)) {
            throw new BackendServer.Refusal("该用户已有家族");
        }
        return null;
    }
}
