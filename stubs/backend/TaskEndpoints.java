// Part of the stand-in backend server (see BackendServer): reward tasks, sign-ups, steps, examination, the welfare list (/task/..., /help/..., /my_task/..., /fuli/...).
package backend;

public class TaskEndpoints {

    public void register(BackendServer server) {
    }
}
