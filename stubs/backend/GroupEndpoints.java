// Part of the stand-in backend server (see BackendServer): groups, members, group messages, files, reports, blocks, group videos (/qun.../, /video/...).
package backend;

public class GroupEndpoints {

    public void register(BackendServer server) {
    }
}
