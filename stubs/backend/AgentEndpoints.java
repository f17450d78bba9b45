// Part of the stand-in backend server (see BackendServer): invite relations, commissions, family members, the live list (/agent/..., /family/..., /live/...).
package backend;

public class AgentEndpoints {

    public void register(BackendServer server) {
    }
}
