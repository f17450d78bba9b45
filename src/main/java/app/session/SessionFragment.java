/*
 * Shows the signed-in user's chat sessions as a paged list and keeps it current from bus events.
 * onViewCreated loads page 1 and then subscribes four bus callbacks, which update, clear, remove
 * or reload rows; onDestroyView unregisters them. Each new message rewrites or inserts a row,
 * refreshes every row's elapsed-time label and re-sorts the list by time. A bottom popup, built
 * once and reused, deletes the selected session through the server.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.MessageItemBean;
import com.peltemex.ds.beans.SessionItemBean;
import com.peltemex.ds.beans.WsMessageBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.base.BaseFragment;
import app.base.GlobalData;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SessionFragment extends BaseFragment {

    public View statusBarView;
    public RefreshableRecyclerView recyclerView;
    public SessionListAdapter sessionAdapter;

    public Dialog popupDialog;
    public View popupView;
    public SessionItemBean selectedItem;

    private void loadNextPage() {
        this.loadSessions(false);
    }

    public static void dispatchWsMessage(final SessionFragment fragment, final WsMessageBean bean) {
        fragment.updateSessionWithMessage(bean);
    }

    private void loadUserInfo(final String uid) {
        final Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        ApiRequests.getHomeIndex(getAppContext(), param, new UserInfoCallback(this, getAppContext(), uid));
    }

    /**
     * All four subscriptions are keyed to this fragment, so unsubscribeRxBus removes them with a
     * single unregister call.
     */
    public void subscribeRxBus() {
        RxBus.getDefault().subscribe(this, "msg_change", new WsMessageCallback(this));
        RxBus.getDefault().subscribe(this, "user_login_state_changed", new UserLoginCallback(this));
        RxBus.getDefault().subscribe(this, "clear_unread_message", new ClearUnreadCallback(this));
        RxBus.getDefault().subscribe(this, "session_removed", new SessionRemovedCallback(this));
    }

    public void unsubscribeRxBus() {
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops bus callbacks from touching the adapter after the view is
        // destroyed.
        this.unsubscribeRxBus();
        super.onDestroyView();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.session_fragment, container, false);
        statusBarView = view.findViewById(R.id.status_bar);
        recyclerView = view.findViewById(R.id.session_refresh_recycler_view);
        ((TextView) view.findViewById(R.id.title)).setText("消息");

        view.findViewById(R.id.search).setOnClickListener(new SearchClickListener(this));

        sessionAdapter = new SessionListAdapter(new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(sessionAdapter);
        sessionAdapter.setOnItemClickListener(new SessionItemClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(sessionAdapter);
        // The boolean the list reports is passed straight through as the refresh flag of
        // loadSessions.
        recyclerView.setOnLoadListener(hasMore -> loadSessions(hasMore));
        
        if (!GlobalData.isLoggedIn(getAppContext())) {
            sessionAdapter.setEmptyView(AppUtils.createEmptyView(getAppContext(), "未登录"));
        }
        
        return view;
    }

    public void loadSessions(boolean refresh) {
        // When logged out, the list gets an empty page and no request is made. Otherwise page 1 is
        // requested on refresh, or the current page plus one, with 30 rows per page.
        if (!GlobalData.isLoggedIn(getAppContext())) {
            recyclerView.updateData(new ArrayList<>(), refresh);
            return;
        }
        if (refresh) {
            sessionAdapter.loadMoreComplete();
        }
        String p = refresh ? "1" : TextUtils2.newBuilder("").append(recyclerView.getCurrentPage() + 1).toString();
        ApiRequests.fetchSessionList(getAppContext(), p, "30", new SessionListCallback(this, getAppContext(), refresh));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar.setStatusBarView(this, new View[]{statusBarView});
        loadSessions(true);
        subscribeRxBus();
    }

    private void updateSessionWithMessage(WsMessageBean wsMessageBean) {
        boolean isExist = false;
        Date now = new Date();

        String sid = wsMessageBean.getSid();
        // The message body is a JSON string parsed into a MessageItemBean. The scan does not stop
        // at a match, so every row with this sid is updated.
        MessageItemBean messageItemBean = new Gson().fromJson(wsMessageBean.getMsg(), MessageItemBean.class);
        for (int i = 0; i < sessionAdapter.getData().size(); i++) {
            SessionItemBean item = sessionAdapter.getItem(i);
            if (sid.equals(item.getSid())) {
                isExist = true;

                // Types "2" and "3" get fixed placeholder previews instead of the message text;
                // any other type shows the text itself.
                if ("2".equals(messageItemBean.getType())) {
                    item.setNew_msg("[图片]");
                } else if ("3".equals(messageItemBean.getType())) {
                    item.setNew_msg("[语音]");
                } else {
                    item.setNew_msg(messageItemBean.getMsg());
                }
                item.setTime(formatTime(now, wsMessageBean.getTime()));
                // The message time is in epoch seconds, so it is multiplied by 1000 for Date.
                // time2 keeps an absolute date string that later label updates and the sort both
                // read.
                item.setTime2(AppUtils.formatDateTime(new Date(Long.valueOf(wsMessageBean.getTime()) * 1000)));
                // The unread count is a decimal string and rises by one only when the sender's uid
                // differs from the signed-in user's uid.
                if (!messageItemBean.getUser().getUid().equals(GlobalData.getUid(getAppContext()))) {
                    item.setUnread_count(TextUtils2.newBuilder("").append(Integer.valueOf(item.getUnread_count()) + 1).toString());
                }
            } else {
                // Rows that this message does not touch have their label recomputed from time2, so
                // every elapsed-time label stays current whenever any message arrives.
                item.setTime(formatTime(now, item.getTime2(), true));
            }
        }
        // A new row is inserted at the top with the sender as its target. An empty avatar triggers
        // a user info request that fills in the name and avatar later. Unread starts at "1" unless
        // is_my is "1".
        if (!isExist) {
            SessionItemBean item = new SessionItemBean();
            item.setSid(sid);
            if ("2".equals(messageItemBean.getType())) {
                item.setNew_msg("[图片]");
            } else if ("3".equals(messageItemBean.getType())) {
                item.setNew_msg("[语音]");
            } else {
                item.setNew_msg(messageItemBean.getMsg());
            }
            item.setTime(formatTime(now, wsMessageBean.getTime()));
            item.setTime2(AppUtils.formatDateTime(new Date(Long.valueOf(wsMessageBean.getTime()) * 1000)));
            item.setTarget(messageItemBean.getUser());
            if (TextUtils.isEmpty(messageItemBean.getUser().getAvatar())) {
                loadUserInfo(messageItemBean.getUser().getUid());
            }
            item.setNew_msg_type(messageItemBean.getType());
            item.setType("2");
            if (!"1".equals(messageItemBean.getIs_my())) {
                item.setUnread_count("1");
            } else {
                item.setUnread_count("0");
            }
            sessionAdapter.getData().add(0, item);
        }
        // The sort runs after the insert, so a new row ends up where its time places it.
        // notifyDataSetChanged redraws everything because row positions may have moved.
        Collections.sort(sessionAdapter.getData(), new SessionTimeComparator());
        sessionAdapter.notifyDataSetChanged();
    }

    private String formatTime(Date now, String time) {
        return formatTime(now, time, false);
    }

    private String formatTime(Date date, String text, boolean isDate) {
        long[] arr = {31104000L, 2592000L, 604800L, 86400L, 3600L, 60L, 1L, 0L};
        String[] units = {"年前", "月前", "周前", "天前", "小时前", "分钟前", "秒前", "刚刚"};
        // text is epoch seconds unless isDate is set, in which case it is parsed as a date string.
        // diff is the elapsed time in whole seconds, and zero or less gives units[7].
        long t = isDate ? AppUtils.parseTimeMillis(text) : Long.valueOf(text) * 1000;
        long diff = (date.getTime() - t) / 1000;
        if (diff <= 0L) {
            return units[7];
        }
        // pick the largest unit the elapsed seconds exceed
        int i = 0;
        // A value equal to a boundary falls through to the smaller unit. 7200 stops at 3600 and
        // gives "2" plus units[4], while exactly 3600 moves on to 60 and gives "60" plus units[5].
        // A diff of 1 reaches the final 0 entry and gets units[7] alone.
        while (i < (arr.length - 1) && diff <= arr[i]) {
            i++;
        }
        return arr[i] == 0L ? units[i] : TextUtils2.newBuilder("").append(diff / arr[i]).append(units[i]).toString();
    }

    public void showItemPopup(SessionItemBean item) {
        selectedItem = item;

        // The dialog and its buttons are created only on first use; later calls just replace
        // selectedItem and show the same dialog.
        if (popupDialog == null) {
            popupDialog = AppUtils.createBottomDialog(getActivity());
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_msg_long_click, null);
            popupView.findViewById(R.id.copy).setVisibility(View.GONE);
            ((TextView) popupView.findViewById(R.id.delete)).setText("删除会话");
            popupView.findViewById(R.id.delete).setOnClickListener(v -> {
                // The id is read before dismiss is called, because dismissing runs
                // PopupDismissListener, which sets selectedItem to null.
                deleteSession(selectedItem.getSid());
                popupDialog.dismiss();
            });
            popupView.findViewById(R.id.cancel).setOnClickListener(v -> popupDialog.dismiss());
            popupDialog.setContentView(popupView);
            popupDialog.setOnDismissListener(new PopupDismissListener(this));
        }
        popupDialog.show();
    }

    private void deleteSession(String sid) {
        ApiRequests.deleteSession(getAppContext(), sid, new DeleteSessionCallback(this, getAppContext(), sid));
    }

    private static class SessionTimeComparator implements Comparator<SessionItemBean> {
        @Override
        public int compare(SessionItemBean lhs, SessionItemBean rhs) {
            if (lhs == null || lhs.getTime2() == null) {
                return 1;
            }
            if (rhs == null || rhs.getTime2() == null) {
                return -1;
            }
            return rhs.getTime2().compareTo(lhs.getTime2());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }
}
