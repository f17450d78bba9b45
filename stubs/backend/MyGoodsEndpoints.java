// Part of the stand-in backend server (see BackendServer): goods that users publish and their images
// (/my_goods/...). An image is first stored through the file store (the OSS upload), then recorded
// here by its address (/my_goods/uploadImage), which gives it an id; a goods names its title and
// detail images by those ids (pic_ids, detail_pic_ids: comma-separated), or, when edited, by the
// addresses it already shows. Published goods go into server.goods, where the goods tab, the
// detail page and buying find them; is_publish "0" keeps a goods off sale.
package backend;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MyGoodsEndpoints {

    /** A recorded image: its id, its address and the uid of who uploaded it. */
    public static class Image {
        public String id;
        public String src;
        public transient String uid;
    }

    /** Recorded images by id. */
    public final Map<String, Image> images = new ConcurrentHashMap<>();
    final AtomicInteger lastImageId = new AtomicInteger();
    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        server.routes.put("/my_goods/getList", this::list);
        server.routes.put("/my_goods/uploadImage", this::uploadImage);
        server.routes.put("/my_goods/create", request -> save(request, null));
        server.routes.put("/my_goods/update", request -> save(request, own(request)));
        server.routes.put("/my_goods/delete", this::delete);
    }

    Object list(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String publish = request.param("is_publish");
        List<GoodsEndpoints.Goods> order = new ArrayList<>();
        synchronized (server.goods) {
            for (GoodsEndpoints.Goods item : server.goods.goods.values()) {
                if (user.uid.equals(item.uid) && (publish.isEmpty() || publish.equals(item.is_publish))) {
                    order.add(0, item);
                }
            }
        }
        return server.goods.rows(GoodsEndpoints.page(order, request), request);
    }

    Object uploadImage(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String src = request.required("src", "图片地址不能为空");
        if (!server.files.files.containsKey(URI.create(src).getPath())) {
            throw new BackendServer.Refusal("图片不存在，请重新上传");
        }
        Image image = new Image();
        image.id = String.valueOf(lastImageId.incrementAndGet());
        image.src = src;
        image.uid = user.uid;
        images.put(image.id, image);
        return image;
    }

    /** Creates a goods (item null) or changes the user's item, from the form's fields. */
    Object save(BackendServer.Request request, GoodsEndpoints.Goods item) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        String title = request.required("title", "商品标题不能为空");
        List<String> pics = srcs(request.param("pic_ids"), user, item == null ? List.of() : item.pic_list);
        if (pics.isEmpty()) {
            throw new BackendServer.Refusal("最少有一张商品图片");
        }
        List<String> oldDetails = new ArrayList<>();
        if (item != null) {
            for (Map<String, String> pic : item.detail_pic_list) {
                oldDetails.add(pic.get("src"));
            }
        }
        List<String> details = srcs(request.param("detail_pic_ids"), user, oldDetails);
        if (details.isEmpty()) {
            throw new BackendServer.Refusal("最少有一张详情图片");
        }
        BigDecimal price = amount(request.required("price", "售价不能为空"), "售价");
        BigDecimal orgPrice = amount(request.required("org_price", "原价不能为空"), "原价");
        if (price.compareTo(orgPrice) > 0) {
            throw new BackendServer.Refusal("售价不可高于原价");
        }
        String stock = request.required("stock_num", "库存不能为空");
        if (GoodsEndpoints.parseInt(stock, 0) < 1) {
            throw new BackendServer.Refusal("库存不能少于1");
        }
        String province = request.required("from_province", "发货地不能为空");
        String vx = request.required("vx", "微信不能为空");
        String publish = request.param("is_publish");
        if (!"0".equals(publish) && !"1".equals(publish)) {
            throw new BackendServer.Refusal("请选择是否上架");
        }
        GoodsEndpoints.Goods goods = item != null ? item : new GoodsEndpoints.Goods();
        goods.uid = user.uid;
        goods.username = user.username;
        goods.title = title;
        goods.detail = request.param("detail");
        goods.desc = goods.detail;
        goods.price = price.toPlainString();
        goods.org_price = orgPrice.toPlainString();
        goods.stock_num = stock;
        goods.mail_type = request.param("mail_type");
        goods.mail_text = switch (goods.mail_type) {
            case "0" -> "包邮";
            case "1" -> "不包邮";
            case "2" -> "货到付款";
            default -> "";
        };
        goods.from_day = request.param("from_day");
        goods.day_text = "0".equals(goods.from_day) ? "当天发货" : goods.from_day.isEmpty() ? "" : goods.from_day + "天内发货";
        goods.from_province = province;
        goods.vx = vx;
        goods.is_publish = publish;
        goods.pic_list = pics;
        goods.detail_pic_list = new ArrayList<>();
        for (String src : details) {
            Map<String, String> pic = new LinkedHashMap<>();
            pic.put("id", idOf(src));
            pic.put("src", src);
            goods.detail_pic_list.add(pic);
        }
        if (item == null) {
            server.goods.add(goods);
        }
        return null;
    }

    Object delete(BackendServer.Request request) throws BackendServer.Refusal {
        server.goods.remove(own(request).id);
        return null;
    }

    /** The goods of the form's id, when it belongs to the user. */
    GoodsEndpoints.Goods own(BackendServer.Request request) throws BackendServer.Refusal {
        UserEndpoints.User user = server.users.user(request);
        GoodsEndpoints.Goods item = server.goods.get(request.param("id"));
        if (item == null || !user.uid.equals(item.uid)) {
            throw new BackendServer.Refusal("商品不存在");
        }
        return item;
    }

    /** The addresses of the listed images: ids of the user's images, or addresses the goods shows. */
    List<String> srcs(String ids, UserEndpoints.User user, List<String> shown) throws BackendServer.Refusal {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            Image image = images.get(id);
            if (image != null && image.uid.equals(user.uid)) {
                list.add(image.src);
            } else if (shown.contains(id)) {
                list.add(id);
            } else if (!id.isEmpty()) {
                throw new BackendServer.Refusal("图片不存在，请重新上传");
            }
        }
        return list;
    }

    String idOf(String src) {
        for (Image image : images.values()) {
            if (image.src.equals(src)) {
                return image.id;
            }
        }
        return src;
    }

    static BigDecimal amount(String value, String name) throws BackendServer.Refusal {
        try {
            BigDecimal amount = new BigDecimal(value);
            if (amount.signum() <= 0) {
                throw new BackendServer.Refusal(name + "必须大于0");
            }
            return amount;
        } catch (NumberFormatException e) {
            throw new BackendServer.Refusal(name + "格式不正确");
        }
    }
}
