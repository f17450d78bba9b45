// Part of the stand-in backend server (see BackendServer): goods, search, favourite goods, buying (/goods/...).
// The goods on sale are those the data file goods.json beside this file ships, plus those users
// publish (MyGoodsEndpoints adds them with add(...)). Lists: /goods/getList is newest first (an
// optional word filters by title, an optional uid by seller), /goods/getRandList is one shuffled
// order per user; both page by last_id (the last id the app holds) and limit. Favourites are per
// user. /goods/buy takes the buyer's price (r_price: the member price of the buyer's vip_level
// when the goods has one, else the price) from the buyer's balance (server.users' User.balance),
// gives it to the seller when the seller is a registered user, and records an Order in orders;
// too little balance is refused. A goods' download address (down_url) is only sent to its buyers
// and seller, or to everyone when it is free. Images of the shipped goods are small solid PNGs
// served at /goods/image; the share page is /goods/share (?id=).
// /goods/getBuyList pages (page, limit) the goods a user bought and did not cancel, last bought
// first; OrderEndpoints moves the orders' states.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GoodsEndpoints {

    /** A goods, with the fields of the app's GoodsInfoBean (all strings, as the app reads them). */
    public static class Goods {
        public String id;
        public String uid;
        public String username = "";
        public String title = "";
        public String desc = "";
        public String detail = "";
        public String price = "0";
        public String org_price = "0";
        /** Member (vip_level 1) and year member (vip_level 2 and above) prices; "0": none. */
        public String m_price = "0";
        public String y_price = "0";
        public String stock_num = "1";
        public String buy_count = "0";
        public String file_count = "0";
        public String down_url = "";
        /** "1" on sale, "0" taken down. */
        public String is_publish = "1";
        public String vx = "";
        public String from_province = "";
        public String mail_type = "0";
        public String mail_text = "";
        public String from_day = "0";
        public String day_text = "";
        /** Image URLs; a path ("/...") is served by this server and sent with its host. */
        public List<String> pic_list = new ArrayList<>();
        /** Detail images: {id, src}. */
        public List<Map<String, String>> detail_pic_list = new ArrayList<>();
        /** The shipped goods: how many images /goods/image makes for it, and their colour. */
        public int images;
        public String color;
    }

    /** A bought goods. */
    public static class Order {
        public String id;
        public String goods_id;
        public String title;
        public String pic;
        /** What the buyer paid (the buyer's r_price). */
        public String price;
        public String num = "1";
        public String buyer_uid;
        public String seller_uid;
        /** Paid, then: "0" waiting for the seller, "1" confirmed by the seller, "2" received, "3"
         * cancelled (paid back). OrderEndpoints moves it. */
        public String status = "0";
        public String create_time;
        /** Deleted from the buyer's and from the seller's list. */
        public transient boolean buyer_deleted, seller_deleted;
    }

    /** All goods by id, in the order they came (ids grow); add with add(...), and hold this
     * GoodsEndpoints' lock to go through it. */
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    /** Favourite goods ids by uid, oldest first. */
    public final Map<String, LinkedHashSet<String>> favourites = new ConcurrentHashMap<>();
    /** Every order, oldest first (a synchronized list). */
    public final List<Order> orders = Collections.synchronizedList(new ArrayList<>());
    /** The goods rules page (/goods/rule). */
    public String rule = "<h3>购买须知</h3><p>商品为虚拟资料，购买后在商品页查看下载地址。</p>"
            + "<p>价格按会员等级计算：会员享会员价，年会员享年会员价。</p><p>付款从账户余额扣除，余额不足请先充值。</p>";
    final AtomicInteger lastId = new AtomicInteger();
    final AtomicInteger lastOrderId = new AtomicInteger();
    final long shuffleSeed = new Random().nextLong();
    BackendServer server;

    public GoodsEndpoints() {
        List<Goods> shipped = new Gson().fromJson(new String(VideoEndpoints.shipped("goods.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Goods>>() { }.getType());
        for (Goods item : shipped) {
            for (int n = 0; n < item.images; n++) {
                item.pic_list.add("/goods/image?id=" + item.id + "&n=" + n);
            }
            add(item);
        }
    }

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/goods/getList", this::list);
        server.routes.put("/goods/getRandList", this::randList);
        server.routes.put("/goods/getFavList", this::favList);
        server.routes.put("/goods/getInfo", this::info);
        server.routes.put("/goods/getImages", this::images);
        server.routes.put("/goods/createFav", this::createFav);
        server.routes.put("/goods/deleteFav", this::deleteFav);
        server.routes.put("/goods/rule", request -> Map.of("html", rule));
        server.routes.put("/goods/buy", this::buy);
        server.routes.put("/goods/getBuyList", this::buyList);
        server.http.createContext("/goods/image", this::serveImage);
        server.http.createContext("/goods/share", this::serveSharePage);
    }

    /** Adds a goods (a new id when it has none) and returns it. */
    public synchronized Goods add(Goods item) {
        if (item.id == null || item.id.isEmpty()) {
            item.id = String.valueOf(lastId.incrementAndGet());
        } else {
            lastId.accumulateAndGet(Integer.parseInt(item.id), Math::max);
        }
        goods.put(item.id, item);
        return item;
    }

    public synchronized Goods get(String id) {
        return goods.get(id);
    }

    public synchronized Goods remove(String id) {
        return goods.remove(id);
    }

    /** The goods a user bought, in the order bought. */
    public synchronized List<Goods> boughtBy(String uid) {
        List<Goods> list = new ArrayList<>();
        synchronized (orders) {
            for (Order order : orders) {
                Goods item = goods.get(order.goods_id);
                if (order.buyer_uid.equals(uid) && !"3".equals(order.status) && item != null && !list.contains(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** A user's favourite goods ids, oldest first. */
    public synchronized List<String> favourites(String uid) {
        LinkedHashSet<String> ids = favourites.get(uid);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public synchronized boolean hasBought(String uid, String goodsId) {
        synchronized (orders) {
            for (Order order : orders) {
                if (order.buyer_uid.equals(uid) && order.goods_id.equals(goodsId) && !"3".equals(order.status)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the user pays for the goods: the tier price of the user's vip_level, if it has one. */
    public static String priceFor(Goods item, UserEndpoints.User user) {
        int level = user == null ? 0 : Integer.parseInt(user.vip_level);
        if (level >= 2 && isSet(item.y_price)) {
            return item.y_price;
        }
        if (level >= 1 && isSet(item.m_price)) {
            return item.m_price;
        }
        return item.price;
    }

    static boolean isSet(String price) {
        return price != null && !price.isEmpty() && new BigDecimal(price).signum() != 0;
    }

    synchronized Object list(BackendServer.Request request) {
        String word = request.param("word").trim().toLowerCase(Locale.ROOT);
        String uid = request.param("uid");
        List<Goods> order = new ArrayList<>();
        for (Goods item : goods.values()) {
            if ("1".equals(item.is_publish) && (word.isEmpty() || item.title.toLowerCase(Locale.ROOT).contains(word))
                    && (uid.isEmpty() || uid.equals(item.uid))) {
                order.add(0, item);
            }
        }
        return rows(page(order, request), request);
    }

    synchronized Object randList(BackendServer.Request request) {
        UserEndpoints.User user = server.users.byAuthCode.get(request.param("auth_code"));
        List<Goods> order = new ArrayList<>();
        for (Goods item : goods.values()) {
            if ("1".equals(item.is_publish)) {
                order.add(item);
            }
        }
        Collections.shuffle(order, new Random(shuffleSeed ^ (user == null ? 0 : user.uid.hashCode())));
        return rows(page(order, request), request);
    }

    synchronized Object favList(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        List<Goods> order = new ArrayList<>();
        for (String id : favourites(user.uid)) {
            Goods item = goods.get(id);
            if (item != null) {
                order.add(0, item);
            }
        }
        int limit = limit(request);
        int page = Math.max(1, parseInt(request.param("page"), 1));
        int from = Math.min(order.size(), (page - 1) * limit);
        return rows(order.subList(from, Math.min(order.size(), from + limit)), request);
    }

    synchronized Object buyList(BackendServer.Request request) throws BackendServer.Refusal {
        List<Goods> order = boughtBy(server.users.user(request).uid);
        Collections.reverse(order);
        int limit = limit(request);
        int from = Math.min(order.size(), (Math.max(1, parseInt(request.param("page"), 1)) - 1) * limit);
        return rows(order.subList(from, Math.min(order.size(), from + limit)), request);
    }

    synchronized Object info(BackendServer.Request request) throws BackendServer.Refusal {
        Goods item = goods(request);
        UserEndpoints.User user = server.users.byAuthCode.get(request.param("auth_code"));
        String paid = priceFor(item, user);
        boolean bought = user != null && hasBought(user.uid, item.id);
        boolean mine = user != null && user.uid.equals(item.uid);
        UserEndpoints.User seller = server.people.byUid(item.uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", item.id);
        info.put("uid", item.uid);
        info.put("username", seller != null ? seller.username : item.username);
        info.put("is_auth", seller != null ? seller.is_auth : "0");
        info.put("title", item.title);
        info.put("desc", item.desc);
        info.put("detail", item.detail);
        info.put("price", item.price);
        info.put("org_price", item.org_price);
        info.put("m_price", item.m_price);
        info.put("y_price", item.y_price);
        info.put("r_price", isSet(paid) ? paid : "0");
        info.put("stock_num", item.stock_num);
        info.put("buy_count", item.buy_count);
        info.put("is_publish", item.is_publish);
        info.put("is_fav", user != null && favourites(user.uid).contains(item.id) ? "1" : "0");
        info.put("is_buy", bought ? "1" : "0");
        info.put("down_url", bought || mine || !isSet(paid) ? item.down_url : "");
        info.put("share_url", "http://" + request.host + "/goods/share?id=" + item.id);
        info.put("vx", item.vx);
        info.put("from_province", item.from_province);
        info.put("mail_type", item.mail_type);
        info.put("mail_text", item.mail_text);
        info.put("from_day", item.from_day);
        info.put("day_text", item.day_text);
        info.put("pic_list", urls(item.pic_list, request));
        List<Map<String, String>> details = new ArrayList<>();
        for (Map<String, String> pic : item.detail_pic_list) {
            Map<String, String> detail = new LinkedHashMap<>(pic);
            detail.put("src", url(pic.get("src"), request));
            details.add(detail);
        }
        info.put("detail_pic_list", details);
        return info;
    }

    synchronized Object images(BackendServer.Request request) throws BackendServer.Refusal {
        Goods item = goods(request);
        List<String> list = urls(item.pic_list, request);
        for (Map<String, String> pic : item.detail_pic_list) {
            list.add(url(pic.get("src"), request));
        }
        return Map.of("list", list);
    }

    synchronized Object createFav(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Goods item = goods(request);
        favourites.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>()).add(item.id);
        return null;
    }

    synchronized Object deleteFav(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        Goods item = goods(request);
        LinkedHashSet<String> ids = favourites.get(user.uid);
        if (ids != null) {
            ids.remove(item.id);
        }
        return null;
    }

    synchronized Object buy(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User buyer = server.users.user(request);
        Goods item = goods(request);
        if (!"1".equals(item.is_publish)) {
            throw new BackendServer.Refusal("商品已下架");
        }
        if (buyer.uid.equals(item.uid)) {
            throw new BackendServer.Refusal("不能购买自己的商品");
        }
        if (hasBought(buyer.uid, item.id)) {
            throw new BackendServer.Refusal("您已购买过该商品");
        }
        String paid = isSet(priceFor(item, buyer)) ? priceFor(item, buyer) : "0";
        BigDecimal amount = new BigDecimal(paid);
        WalletEndpoints.requireBalance(buyer, amount, "余额不足，请先充值");
        UserEndpoints.User seller = server.people.byUid(item.uid);
        if (seller != null) {
            server.wallet.change(seller, WalletEndpoints.GOODS_INCOME, amount, "出售商品：" + item.title);
        }
        server.wallet.change(buyer, WalletEndpoints.FLOW, amount.negate(), "购买商品：" + item.title);
        server.agent.commission(buyer, AgentEndpoints.GOODS_COMMISSION, amount);
        item.buy_count = String.valueOf(parseInt(item.buy_count, 0) + 1);
        Order order = new Order();
        order.id = String.valueOf(lastOrderId.incrementAndGet());
        order.goods_id = item.id;
        order.title = item.title;
        order.pic = item.pic_list.isEmpty() ? "" : url(item.pic_list.get(0), request);
        order.price = amount.setScale(2).toPlainString();
        order.buyer_uid = buyer.uid;
        order.seller_uid = item.uid;
        order.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(order);
        return order;
    }

    Goods goods(BackendServer.Request request) throws BackendServer.Refusal {
        Goods item = goods.get(request.param("id"));
        if (item == null) {
            throw new BackendServer.Refusal("商品不存在");
        }
        return item;
    }

    /** The goods after last_id in the order ("" or "0": from the start), at most limit of them. */
    static List<Goods> page(List<Goods> order, BackendServer.Request request) {
        String last = request.param("last_id");
        int from = 0;
        if (!last.isEmpty() && !"0".equals(last)) {
            for (int i = 0; i < order.size(); i++) {
                if (order.get(i).id.equals(last)) {
                    from = i + 1;
                }
            }
        }
        return order.subList(from, Math.min(order.size(), from + limit(request)));
    }

    /** The list answer (BaseListBean of GoodsItemBean). */
    Map<String, Object> rows(List<Goods> page, BackendServer.Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Goods item : page) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", item.id);
            row.put("title", item.title);
            row.put("pic", item.pic_list.isEmpty() ? "" : url(item.pic_list.get(0), request));
            row.put("price", item.price);
            row.put("buy_count", item.buy_count);
            row.put("file_count", item.file_count);
            row.put("status", item.is_publish);
            row.put("status_text", "1".equals(item.is_publish) ? "出售中" : "已下架");
            list.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    static int limit(BackendServer.Request request) {
        return Math.max(1, parseInt(request.param("limit"), 30));
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String url(String src, BackendServer.Request request) {
        return src != null && src.startsWith("/") ? "http://" + request.host + src : src;
    }

    static List<String> urls(List<String> srcs, BackendServer.Request request) {
        List<String> list = new ArrayList<>();
        for (String src : srcs) {
            list.add(url(src, request));
        }
        return list;
    }

    void serveImage(HttpExchange exchange) throws IOException {
        Map<String, String> query = BackendServer.parseQuery(exchange.getRequestURI().getRawQuery());
        Goods item = get(query.get("id"));
        int n = parseInt(query.getOrDefault("n", ""), -1);
        if (item == null || item.color == null || n < 0 || n >= item.images) {
            VideoEndpoints.send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int rgb = Integer.parseInt(item.color.substring(1), 16);
        // Each image of a goods a little lighter than the one before.
        int shade = Math.min(0xff, 0x18 * n);
        rgb = ((Math.min(0xff, (rgb >> 16) + shade)) << 16) | ((Math.min(0xff, ((rgb >> 8) & 0xff) + shade)) << 8)
                | Math.min(0xff, (rgb & 0xff) + shade);
        VideoEndpoints.send(exchange, 200, "image/png", VideoEndpoints.png(108, 192, rgb));
    }

    void serveSharePage(HttpExchange exchange) throws IOException {
        Map<String, String> query = BackendServer.parseQuery(exchange.getRequestURI().getRawQuery());
        Goods item = get(query.get("id"));
        if (item == null) {
            VideoEndpoints.send(exchange, 404, "text/plain", "no such goods".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String image = item.pic_list.isEmpty() ? "" : "<img src=\"" + item.pic_list.get(0) + "\">";
        VideoEndpoints.sendPage(exchange, escape(item.title),
                image + "<h3>" + escape(item.title) + "</h3><p>" + escape(item.desc) + "</p><p>￥" + escape(item.price) + "</p>");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
