// Part of the stand-in backend server (see BackendServer): the hot videos catalogue, its covers and sources, and each user's favourite videos (/hot_video/..., /fav/...).
package backend;

public class VideoEndpoints {

    public void register(BackendServer server) {
    }
}
