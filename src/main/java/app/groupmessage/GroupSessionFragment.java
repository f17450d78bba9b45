package app.groupmessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.beans.WsMessageBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.GlobalData;
import app.dialog.PermissionDialog;
import app.util.TextUtils2;
import app.util2.AppSettings;
import app.util2.AppUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class GroupSessionFragment extends BaseFragment {
    public View statusBar;
    public RefreshableRecyclerView recyclerView;
    public Button openPermissionButton;
    public LinearLayout noPermissionLayout;

    public String cityCode = "";
    public Handler handler = new Handler();
    public GroupSessionAdapter adapter;
    public PermissionDialog permissionDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_session_fragment, container, false);
        statusBar = view.findViewById(R.id.status_bar);
        recyclerView = view.findViewById(R.id.group_refresh_recycler_view);
        openPermissionButton = view.findViewById(R.id.open_permissions);
        noPermissionLayout = view.findViewById(R.id.no_permissions);

        noPermissionLayout.setOnClickListener(new NoPermissionClickListener(this));
        openPermissionButton.setOnClickListener(new OpenPermissionClickListener(this));

        adapter = new GroupSessionAdapter(new ArrayList<GroupSessionItemBean>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new GroupSessionItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(refresh -> loadData(refresh));

        // 搜索
        view.findViewById(R.id.search).setOnClickListener(new GroupSessionSearchClickListener(this));

        if (!GlobalData.isLoggedIn(getAppContext())) {
            adapter.setEmptyView(AppUtils.createEmptyView(getAppContext(), "未登录"));
        }
        return view;
    }

    public void loadData(boolean refresh) {
        // Reset the load-more footer before a refresh so paging can resume after an earlier "no
        // more" state.
        if (refresh) adapter.loadMoreComplete();
        // Pages start at "1"; a refresh always asks for page 1, and load-more asks for the view's
        // current page plus one, 30 rows per page.
        String page = refresh ? "1" : TextUtils2.newBuilder("").append(recyclerView.getCurrentPage() + 1).toString();
        Log.i("devlog", TextUtils2.newBuilder("devlog         cityCode:").append(cityCode).toString());
        ApiRequests.fetchCityGroupSessionList(
                getAppContext(), cityCode, page, "30",
                new GroupSessionListCallback(this, getAppContext(), refresh));
    }

    /**
     * Shows the no-permission layout and a non-cancellable dialog when coarse location is not
     * granted; below API 23 nothing is checked and the layout keeps its inflated visibility.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasFineLocationPermission = getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                noPermissionLayout.setVisibility(View.GONE);
            } else {
                noPermissionLayout.setVisibility(View.VISIBLE);
                permissionDialog = new PermissionDialog(getActivity());
                permissionDialog.setCanceledOnTouchOutside(false);
                // The dialog's OK button is the only path here into the runtime request.
                permissionDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLocationPermission();
                    }
                }).show();
            }
        }
    }

    private void requestLocationPermission() {
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe((Consumer<Boolean>) aBoolean -> {
                    Log.i("devlog", "devlog     permission:" + aBoolean);
                    if (aBoolean) {
                        noPermissionLayout.setVisibility(View.GONE);
                        loadData(true);
                    } else
                        noPermissionLayout.setVisibility(View.VISIBLE);
                });
    }

    public static void callRequestLocationPermission(GroupSessionFragment fragment) {
        fragment.requestLocationPermission();
    }

    public static String getCityCode(GroupSessionFragment fragment) {
        return fragment.cityCode;
    }

    public static void callCheckLocationPermission(GroupSessionFragment fragment) {
        fragment.checkLocationPermission();
    }

    public static String setCityCode(GroupSessionFragment fragment, String cityCode) {
        fragment.cityCode = cityCode;
        return cityCode;
    }

    public static void callUpdateSessionList(GroupSessionFragment fragment, WsMessageBean bean) {
        fragment.updateSessionList(bean);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, statusBar);
        // Sticky subscription, so a location event posted before this fragment existed is still
        // delivered.
        RxBus.getDefault().subscribeSticky(this, "rxbus_key_location", new AMapLocationCallback(this));//获取地址

        // The stored city code is read before the first load so the request does not go out with
        // the empty default.
        cityCode = AppSettings.getCityCode(getActivity());
        registerRxBus();
        loadData(true);
    }

    /**
     * Drops every RxBus subscription for this fragment, the sticky location one included.
     */
    @Override
    public void onDestroyView() {
        unregisterRxBus();
        super.onDestroyView();
    }

    public void registerRxBus() {
        RxBus.getDefault().subscribe(this, "qun_msg_change", new GroupSessionWsCallback(this));
        RxBus.getDefault().subscribe(this, "user_login_state_changed", new UserLoginCallback(this));
        RxBus.getDefault().subscribe(this, "clear_unread_message", new ClearUnreadListener(this));
    }

    public void unregisterRxBus() {
        RxBus.getDefault().unregister(this);
    }
    private void refreshData() {
        loadData(false);
    }

    /**
     * Pinned sessions (is_top "1") sort first; the rest sort newest create_at first, with null
     * create_at sorted last.
     */
    private static class SessionComparator implements Comparator<GroupSessionItemBean> {

        @Override
        public int compare(GroupSessionItemBean o1, GroupSessionItemBean o2) {
            boolean isTop1 = "1".equals(o1.getIs_top());
            boolean isTop2 = "1".equals(o2.getIs_top());

            if (isTop1 & !isTop2) {
                return -1;
            } else if (isTop2 & !isTop1) {
                return 1;
            }
            if (o1.getCreate_at() == null) {
                return 1;
            } else if (o2.getCreate_at() == null) {
                return -1;
            }
            // Descending order by string comparison, so create_at values must share one
            // fixed-width format for this to match time order.
            return o2.getCreate_at().compareTo(o1.getCreate_at());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    /**
     * Applies one incoming group message to the session list: updates the matching session, or
     * inserts a new one, then re-sorts.
     */
    private void updateSessionList(WsMessageBean m) {
        Date now = new Date();
        String qid = m.getQid();
        GroupMessageItemBean mi = new Gson().fromJson(m.getMsg(), GroupMessageItemBean.class);

        boolean found = false;
        // Every row's relative time is recomputed against the same "now", not only the row that
        // changed.
        for (int i = 0; i < adapter.getData().size(); i++) {
            GroupSessionItemBean item = adapter.getItem(i);
            if (qid.equals(item.getQid())) {
                // Type 2 and 3 messages show a placeholder label instead of their body.
                if (2 == mi.getType()) {//图片
                    item.setMsg("[图片]");
                } else if (3 == mi.getType()) {//语音
                    item.setMsg("[语音]");
                } else {
                    item.setMsg(mi.getMsg());
                }
                item.setCreate_at(mi.getTime());
                item.setTime(formatTime(now, mi.getTime()));
                // Messages sent by the current user do not raise the unread count; the stored
                // count must parse as an integer.
                if (!mi.getUid().equals(GlobalData.getUid(getAppContext()))) {
                    item.setUnread_count(TextUtils2.newBuilder("").append((Integer.valueOf(item.getUnread_count()) + 1)).toString());
                }
                found = true;
            } else {
                item.setTime(formatTime(now, item.getCreate_at()));
            }
        }
        if (!found) {
            GroupSessionItemBean si = new GroupSessionItemBean();
            si.setQid(qid);
            si.setMsg(mi.getMsg());
            si.setTime(formatTime(now, mi.getTime()));
            si.setCreate_at(mi.getTime());
            si.setIs_top("0");
            si.setQun_avatar(m.getQun_avatar());
            si.setQun_name(m.getQun_name());
            si.setType("" + mi.getType());
            if (!mi.getUid().equals(GlobalData.getUid(getAppContext()))) {
                si.setUnread_count("1");
            } else {
                si.setUnread_count("0");
            }
            // Inserted at the top, but the sort below decides its final position.
            adapter.getData().add(0, si);
        }

        Collections.sort(adapter.getData(), new SessionComparator());
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a timestamp into a relative label using 360-day years and 30-day months, e.g. 90000 s
     * ago gives 86400 → "1天前".
     */
    private String formatTime(Date now, String time) {
        long periods[] = {31104000, 2592000, 604800, 86400, 3600, 60, 1, 0};
        String units[] = {"年前", "月前", "周前", "天前", "小时前", "分钟前", "秒前", "刚刚"};
        long timeStamp = AppUtils.parseTimeMillis(time);
        long secondDiff = (now.getTime() - timeStamp) / 1000;
        // Future or equal times read as "刚刚" rather than a negative count.
        if (secondDiff <= 0) {
            return units[units.length - 1];
        }

        int i;
        // Takes the first period strictly below the difference, so exactly 60 s gives "60秒前", not
        // "1分钟前".
        for (i = 0; i < periods.length - 1; i++) {
            if (secondDiff > periods[i]) {
                break;
            }
        }

        // Only reachable through the trailing 0 entry, which avoids dividing by zero.
        if (periods[i] == 0) {
            return units[i];
        }

        long diffPeriod = secondDiff / periods[i];
        return TextUtils2.newBuilder("").append(diffPeriod).append(units[i]).toString();
    }

    private void requestStoragePermission() {
        new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Boolean>) aBoolean -> {
                    handler.post(new GroupSessionRunnable(this));
                });
    }
}
