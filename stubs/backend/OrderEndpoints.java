// Part of the stand-in backend server (see BackendServer): the orders that buying a goods makes
// (GoodsEndpoints.buy, kept in server.goods.orders), as the buyer (/my_order_c/...) and as the
// seller (/my_order_b/...) see and move them, and the platform's customer service
// (/my_wallet/serviceList). An order starts paid and waiting ("0"); the seller confirms it ("1")
// or either side cancels it while it waits ("3", the price goes back from the seller to the
// buyer); the buyer confirms receipt of a confirmed order ("2"). A finished or cancelled order can
// be deleted from one's own list. Each answer is the side's list after the action.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEndpoints {

    /** The customer service staff's accounts, with what each one handles. */
    public final Map<String, List<String>> services = new LinkedHashMap<>();
    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        UserEndpoints.User staff = new UserEndpoints.User();
        staff.uid = String.valueOf(server.users.lastUid.incrementAndGet());
        staff.username = "平台客服";
        staff.mobile = "10000";
        server.users.byMobile.put(staff.mobile, staff);
        services.put(staff.uid, List.of("订单", "售后", "退款"));
        server.routes.put("/my_wallet/serviceList", this::serviceList);
        server.routes.put("/my_order_c/getList", request -> list(request, true));
        server.routes.put("/my_order_b/getList", request -> list(request, false));
        server.routes.put("/my_order_c/cancel", request -> move(request, true, "0", "3"));
        server.routes.put("/my_order_b/cancel", request -> move(request, false, "0", "3"));
        server.routes.put("/my_order_b/confirm", request -> move(request, false, "0", "1"));
        server.routes.put("/my_order_c/finish", request -> move(request, true, "1", "2"));
        server.routes.put("/my_order_c/delete", request -> delete(request, true));
        server.routes.put("/my_order_b/delete", request -> delete(request, false));
    }

    Object serviceList(BackendServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        services.forEach((uid, tags) -> {
            UserEndpoints.User user = server.people.byUid(uid);
            if (user != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("username", user.username);
                row.put("avatar", user.avatar);
                row.put("tags", tags);
                list.add(row);
            }
        });
        return Map.of("list", list);
    }

    /** The side's orders (buyer: those bought, seller: those of own goods), newest first, after last_id. */
    Object list(BackendServer.Request request, boolean buyer) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String last = request.param("last_id");
        int limit = GoodsEndpoints.limit(request);
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (server.goods.orders) {
            boolean after = last.isEmpty() || "0".equals(last);
            for (int i = server.goods.orders.size() - 1; i >= 0 && list.size() < limit; i--) {
                GoodsEndpoints.Order order = server.goods.orders.get(i);
                if (!(buyer ? order.buyer_uid.equals(user.uid) && !order.buyer_deleted
                        : order.seller_uid.equals(user.uid) && !order.seller_deleted)) {
                    continue;
                }
                if (after) {
                    list.add(row(order, buyer));
                }
                after = after || order.id.equals(last);
            }
        }
        return Map.of("list", list);
    }

    Map<String, String> row(GoodsEndpoints.Order order, boolean buyer) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", order.id);
        row.put("goods_id", order.goods_id);
        row.put("title", order.title);
        row.put("pic", order.pic);
        row.put("price", order.price);
        row.put("num", order.num);
        row.put("status", order.status);
        row.put("status_text", switch (order.status) {
            case "0" -> buyer ? "待卖家确认" : "待确认";
            case "1" -> buyer ? "待收货" : "待买家收货";
            case "2" -> "已完成";
            default -> "已取消";
        });
        row.put("create_time", order.create_time);
        return row;
    }

    /** Moves the side's order from one state to the next; cancelling pays the price back. */
    Object move(BackendServer.Request request, boolean buyer, String from, String to) throws BackendServer.Refusal {
        GoodsEndpoints.Order order = own(request, buyer);
        synchronized (server.goods) {
            if (!from.equals(order.status)) {
                throw new BackendServer.Refusal("订单状态已改变，请刷新");
            }
            if ("3".equals(to)) {
                BigDecimal amount = new BigDecimal(order.price);
                UserEndpoints.User seller = server.people.byUid(order.seller_uid);
                UserEndpoints.User buyerUser = server.people.byUid(order.buyer_uid);
                if (seller != null) {
                    server.wallet.change(seller, WalletEndpoints.GOODS_INCOME, amount.negate(), "订单取消：" + order.title);
                }
                if (buyerUser != null) {
                    server.wallet.change(buyerUser, WalletEndpoints.FLOW, amount, "订单取消退款：" + order.title);
                }
                GoodsEndpoints.Goods item = server.goods.get(order.goods_id);
                if (item != null) {
                    item.buy_count = String.valueOf(Math.max(0, GoodsEndpoints.parseInt(item.buy_count, 1) - 1));
                }
            }
            order.status = to;
        }
        return list(request, buyer);
    }

    Object delete(BackendServer.Request request, boolean buyer) throws BackendServer.Refusal {
        GoodsEndpoints.Order order = own(request, buyer);
        if (!"2".equals(order.status) && !"3".equals(order.status)) {
            throw new BackendServer.Refusal("只能删除已完成或已取消的订单");
        }
        if (buyer) {
            order.buyer_deleted = true;
        } else {
            order.seller_deleted = true;
        }
        return list(request, buyer);
    }

    /** The order of the form's id, when the user is its buyer (or seller). */
    GoodsEndpoints.Order own(BackendServer.Request request, boolean buyer) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String id = request.param("id");
        synchronized (server.goods.orders) {
            for (GoodsEndpoints.Order order : server.goods.orders) {
                if (order.id.equals(id) && (buyer ? order.buyer_uid : order.seller_uid).equals(user.uid)
                        && !(buyer ? order.buyer_deleted : order.seller_deleted)) {
                    return order;
                }
            }
        }
        throw new BackendServer.Refusal("订单不存在");
    }
}
