/*
 * Builds the mine tab's view in onCreateView by binding the header views and filling the entries
 * list, then subscribes to the login-state event in onViewCreated. loadUser runs on every resume
 * and on every login-state event. It first shows the stored user, or the login entry when logged
 * out, then replaces that with the server's answer and stores it. Entry screens start with request
 * code 1, and onActivityResult reads any scan result they return. onDestroyView drops the bus
 * subscription that onViewCreated made.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.rxbus.RxBus;
import com.gyf.immersionbar.ImmersionBar;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;
import com.peltemex.ds.login.LoginActivity;
import com.peltemex.ds.mine.BoughtGoodsActivity;
import com.peltemex.ds.mine.QrCodeActivity;
import com.peltemex.ds.mine.SettingsActivity;
import com.peltemex.ds.mine.agent.AgentCenterActivity;
import com.peltemex.ds.mine.agent.AgentMyAccountActivity;
import com.peltemex.ds.mine.agent.AgentNotesActivity;
import com.peltemex.ds.mine.blocklist.BlackListActivity;
import com.peltemex.ds.mine.favorite.MyFavoriteActivity;
import com.peltemex.ds.mine.file.MyFileActivity;
import com.peltemex.ds.mine.goods.MyGoodsActivity;
import com.peltemex.ds.mine.group.MyGroupActivity;
import com.peltemex.ds.mine.member.MemberActivity1;
import com.peltemex.ds.mine.order.MyOrderActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.mine.wallet.WalletActivity;
import com.peltemex.ds.reward.MyRewardActivity;
import com.peltemex.ds.reward.PublishRewardStep1Activity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.GlobalData;
import app.util2.AppUtils;

/**
 * The mine tab ("我的"): the user's summary from /my/index and one entry to each screen under
 * mine/ and reward/ that nothing else opens. Logged out, a login entry stands in the summary's place.
 */
public class ProfileFragment extends BaseFragment {
    /**
     * View references bound once in onCreateView; showUser and the click listeners use them, so
     * none of those can run before the view is created.
     */
    public View statusBar;
    public View userInfo;
    public TextView login;
    public ImageView avatar;
    public TextView username;
    public TextView uid;
    public TextView vip;
    public TextView balance;
    public TextView todayIncome;
    public TextView videoCount;
    public TextView goodsCount;
    public TextView qunCount;
    public LinearLayout entries;

    /** The entries, one line each: a title and the screen it opens. */
    private void addEntries() {
        // Each addEntry appends to the end of entries, so the order of these calls is the order on
        // screen.
        addEntry("扫一扫", QrCodeActivity.class);
        addEntry("我的商品", MyGoodsActivity.class);
        addEntry("已购商品", BoughtGoodsActivity.class);
        addEntry("我的订单", MyOrderActivity.class);
        addEntry("我的群", MyGroupActivity.class);
        addEntry("我的视频", MyFileActivity.class);
        addEntry("我的账户", AgentMyAccountActivity.class);
        addEntry("我的收藏", MyFavoriteActivity.class);
        addEntry("黑名单", BlackListActivity.class);
        addEntry("发布悬赏", PublishRewardStep1Activity.class);
        addEntry("我的悬赏", MyRewardActivity.class);
        addEntry("我的钱包", WalletActivity.class);
        addEntry("余额开通会员", MemberActivity1.class);
        addEntry("代理中心", AgentCenterActivity.class);
        addEntry("代理说明", AgentNotesActivity.class);
        addEntry("设置", SettingsActivity.class);
    }

    private void addEntry(String title, Class<?> screen) {
        // Inflated against entries with attachToRoot false so it gets the parent's layout params,
        // then added explicitly below; the profile_entry root must be a TextView or this cast
        // fails.
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.profile_entry, entries, false);
        entry.setText(title);
        // Every entry uses request code 1 and onActivityResult does not check the code, so a
        // result from any entry screen that carries a successful CodeUtils result is treated as a
        // scan.
        entry.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), screen), 1));
        entries.addView(entry);
    }

    private void openLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        statusBar = view.findViewById(R.id.status_bar);
        userInfo = view.findViewById(R.id.user_info);
        login = view.findViewById(R.id.login);
        avatar = view.findViewById(R.id.avatar);
        username = view.findViewById(R.id.username);
        uid = view.findViewById(R.id.uid);
        vip = view.findViewById(R.id.vip);
        balance = view.findViewById(R.id.balance);
        todayIncome = view.findViewById(R.id.today_income);
        videoCount = view.findViewById(R.id.video_count);
        goodsCount = view.findViewById(R.id.goods_count);
        qunCount = view.findViewById(R.id.qun_count);
        entries = view.findViewById(R.id.entries);
        login.setOnClickListener(v -> openLogin());
        // The header opens the personal centre for the uid held in GlobalData; showUser makes the
        // header visible only when a user is known.
        userInfo.setOnClickListener(v -> PersonalCenterNewActivity.start(getActivity(), GlobalData.getUid(getAppContext())));
        // Must run after entries is bound above, since addEntry adds its views to it.
        addEntries();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // ImmersionBar fits the statusBar placeholder view to the system status bar.
        ImmersionBar.setStatusBarView(this, statusBar);
        // Subscribes with this fragment as the tag, which onDestroyView unregisters. The event's
        // string is ignored: any login-state change reloads the user.
        RxBus.getDefault().subscribe(this, GlobalData.EVENT_USER_LOGIN_STATE_CHANGED, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String state) {
                loadUser();
            }
        });
    }

    /** What the scan entry read: a group link (its huolient_qid) opens that group, other text is shown. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only for an OK result with data whose CodeUtils type is success; a missing type
        // extra reads as 0 and returns here.
        if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra(CodeUtils.RESULT_TYPE, 0) != CodeUtils.RESULT_SUCCESS) {
            return;
        }
        String text = data.getStringExtra(CodeUtils.RESULT_STRING);
        Uri link = Uri.parse(text);
        String qid = link.isHierarchical() ? link.getQueryParameter("huolient_qid") : null;
        if (!TextUtils.isEmpty(qid)) {
            GroupMessageActivity.fetchGroupInfo(getActivity(), qid);
        } else {
            showToast("解析结果:" + text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the header after returning from an entry screen,
        // including after logging in or out there.
        loadUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in onViewCreated, so each recreated view holds exactly one
        // subscription.
        RxBus.getDefault().unregister(this);
    }

    /** Shows the kept user at once, then asks /my/index for the current summary. */
    public void loadUser() {
        // Showing the stored user first keeps the header filled while the request is pending. When
        // logged out, null shows the login entry, and the early return skips the request.
        showUser(GlobalData.isLoggedIn(getAppContext()) ? GlobalData.getUser(getAppContext()) : null);
        if (!GlobalData.isLoggedIn(getAppContext())) {
            return;
        }
        ApiRequests.fetchUserInfo(getAppContext(), new ApiCallback<UserBean>(getAppContext()) {
            @Override
            public void onSuccess(UserBean data) {
                // The fresh user is stored before it is shown, so the next loadUser starts from
                // it. On error, the stored user stays on screen and only msg is toasted.
                GlobalData.setUser(getAppContext(), data);
                showUser(data);
            }

            @Override
            public void onError(Throwable e, String msg) {
                showToast(msg);
            }
        });
    }

    public void showUser(UserBean user) {
        // These two lines keep exactly one of the header and the login entry visible.
        userInfo.setVisibility(user == null ? View.GONE : View.VISIBLE);
        login.setVisibility(user == null ? View.VISIBLE : View.GONE);
        if (user == null) {
            return;
        }
        AppUtils.loadImageIfNotEmpty(getAppContext(), user.getAvatar(), avatar);
        username.setText(user.getUsername());
        uid.setText("ID: " + user.getUid());
        // Membership comes from GlobalData.isVip rather than from user; a member sees "会员 "
        // followed by the user's vip_end value.
        vip.setText(GlobalData.isVip(getAppContext()) ? "会员 " + user.getVip_end() : "普通用户");
        balance.setText("余额 " + user.getBalance());
        todayIncome.setText("今日收益 " + user.getToday_income());
        videoCount.setText("视频 " + user.getVideo_count());
        goodsCount.setText("商品 " + user.getGoods_count());
        qunCount.setText("群 " + user.getQun_count());
    }
}
