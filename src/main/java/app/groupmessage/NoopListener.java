package app.groupmessage;

import d.k.f_2;
import d.k.l_2;

/**
 * Listener whose callback does nothing, so statuses are ignored.
 */
public class NoopListener implements f_2 {
    public final GroupMessageAdapter tb;

    public NoopListener(GroupMessageAdapter tb) {
        this.tb = tb;
    }

    @Override
    public void a(int statusCode, l_2 error) {

    }
}
