// Part of the stand-in backend server (see BackendServer): goods that users publish, their images, and orders (/my_goods/..., /my_order_c/..., /my_order_b/...).
package backend;

public class MyGoodsEndpoints {

    public void register(BackendServer server) {
    }
}
