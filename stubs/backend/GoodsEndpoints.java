// Part of the stand-in backend server (see BackendServer): goods, search, favourite goods, buying (/goods/...).
package backend;

public class GoodsEndpoints {

    public void register(BackendServer server) {
    }
}
