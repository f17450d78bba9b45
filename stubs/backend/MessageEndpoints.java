// Part of the stand-in backend server (see BackendServer): private sessions and messages (/msg/...).
package backend;

public class MessageEndpoints {

    public void register(BackendServer server) {
    }
}
