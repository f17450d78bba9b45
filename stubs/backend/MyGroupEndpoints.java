// Part of the stand-in backend server (see BackendServer): the groups and videos a user owns (/my_qun/..., /my_video/...).
package backend;

public class MyGroupEndpoints {

    public void register(BackendServer server) {
    }
}
