// Part of the stand-in backend server (see BackendServer): user pages, follows, fans, profile fields, certification, blocklist, favourites, invite codes (/home/index, /follow/..., /my/set..., /black/..., /share/...).
package backend;

public class PeopleEndpoints {

    public void register(BackendServer server) {
    }
}
