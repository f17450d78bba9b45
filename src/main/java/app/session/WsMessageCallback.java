/*
 * Routes socket message events from the bus by their event name. "msg_create" goes to the session
 * fragment's message handler, which updates or inserts the matching row.
 */
package app.session;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.beans.CreateGroupMessageBean;
import com.peltemex.ds.beans.WsMessageBean;

public class WsMessageCallback extends RxBus.Callback<WsMessageBean> {
    public final SessionFragment fragment;

    public WsMessageCallback(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final WsMessageBean bean) {
        final String s = bean.getEvent();
        byte eventType = -1;
        // The hash code picks a case and the equals check confirms it, since different strings can
        // share a hash. An unmatched name leaves eventType at -1, so neither action runs.
        switch (s.hashCode()) {
            case -1166953606: {
                if (!s.equals("msg_create")) {
                    break;
                }
                eventType = 0;
                break;
            }
            case -1150117847: {
                if (!s.equals("msg_delete")) {
                    break;
                }
                eventType = 1;
                break;
            }
        }
        switch (eventType) {
            case 0: {
                SessionFragment.dispatchWsMessage(this.fragment, bean);
                break;
            }
            case 1: {
                new Gson().fromJson(bean.getMsg(), CreateGroupMessageBean.class);
                break;
            }
        }
    }
}
