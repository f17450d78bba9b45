/*
 * Shows one user's profile screen, chosen by the "uid" intent extra. onCreate decides whether the
 * profile is the signed-in user's own, wires the views and a two-page pager of goods and videos,
 * then requests the profile; bindUserInfo writes the reply into the views. The static uid field is
 * what the fetch and follow requests send, so onCreate and onResume reset it from this instance's
 * intent. The selected page lives in currentTab, and updateTabs brings the indicators, text
 * colours and pager page in line with it.
 */
package com.peltemex.ds.mine.personalcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.beans.UserBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.GlobalData;
import app.dialog.BottomDialog;
import app.mine.fans.FileItemClickListener;
import app.mine.fans.FollowCallback;
import app.mine.fans.GoodsFragment;
import app.mine.fans.GroupItemClickListener;
import app.mine.fans.GroupListAdapter;
import app.mine.fans.HomeIndexCallback;
import app.mine.fans.LayoutAdjustRunnable;
import app.mine.fans.PageChangeListener;
import app.mine.fans.PersonalVideosFragment;
import app.mine.fans.ProfileRefreshListener;
import app.mine.fans.QrCodeCreator;
import app.mine.fans.ScrollListener;
import app.mine.fans.ShareObserver;
import app.mine.fans.TabPagerAdapter;
import app.mine.fans.UnfollowCallback;
import app.share.FileListAdapter;
import app.share.ShareHelper2;
import app.share.ShareInfo;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCenterNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for currentTab. Page 0 is the goods fragment and TAB_VIDEOS the videos fragment,
     * matching the order initViews adds the pages.
     */
    public static final int NO_TAB = -1;
    public static final int TAB_VIDEOS = 1;

    public ImageView userHead;

    public TextView fansCountText;
    public TextView followCountText;
    public TextView introText;
    public TextView sexText;
    public TextView ageText;

    public View chatView;
    public TextView andressText;
    public TextView authText;
    public TextView nameText;
    public TextView dcText;

    public RecyclerView qunList;
    public RelativeLayout qunListLayout;
    public GroupListAdapter qunAdapter;

    public LinearLayout tab1Layout;
    public TextView tab1Text;

    public LinearLayout tab2Layout;
    public TextView tab2Text;


    /**
     * Handle returned by Slidr.attach in initShareClient, which gives this activity
     * swipe-to-dismiss.
     */
    public SlidrInterface shareClient;

    /**
     * Set in onCreate. It is true when the intent uid equals the signed-in user's uid, and false
     * when no user is stored. It decides whether the chat button shows, what the follow button
     * does, and whether the counters open FansFollowActivity.
     */
    public boolean isSelf = false;
    /**
     * Pixel radius converted from 12 dp in bindUserInfo; it stays 0 until the first profile has
     * been bound.
     */
    public int cornerRadius = 0;
    /**
     * Stays null until setShareBitmap stores a bitmap.
     */
    public Bitmap shareBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBarPadding();
        initShareClient();
        setContentView(R.layout.personal_center_activity);
        // A missing or empty uid ends the screen at once, before any view is looked up, so none of
        // the init steps run.
        uid = getIntent().getStringExtra("uid");
        if(uid == null || "".equals(uid)){
            Log.e("aaron","PersonalCenterNewActivity  -> uid is null ");
            finish();
            return;
        }

        // isSelf must be known before initViews, which hides the chat button on one's own profile.
        UserBean userBean = GlobalData.getUser(this);
        if(userBean != null && uid.equals(userBean.getUid())){
            isSelf = true;
        }else{
            isSelf = false;
        }
        // Order matters: updateTabs uses the indicators and pager that initViews found, and
        // initQunList uses the list it found.
        initViews();
        updateTabs();
        fetchUserInfo();
        initQunList();
        initRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 235 is the request code used when the owner opens UserInfoActivity from the follow
            // button. On return the profile is requested again whatever the result code, so edits
            // show up.
            case 235:
                fetchUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every open profile shares uid, so the one shown again takes its own user back.
        uid = getIntent().getStringExtra("uid");
    }

    public void setRefreshing(boolean refreshing) {
    }


    public ScrollView scrollView;
    public SmartRefreshLayout refreshLayout;

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    public GoodsFragment goodsFragment;
    public PersonalVideosFragment videoFragment;
    /**
     * Selected page index. It is 0 by default, so the goods page shows first, and is changed by
     * tab clicks and setCurrentTab.
     */
    public int currentTab;


    @SuppressLint("WrongConstant")
    private void initQunList() {
        // Starts empty; bindUserInfo fills it with the profile's group list.
        qunAdapter = new GroupListAdapter(this, new ArrayList<>());
        qunList.setAdapter(qunAdapter);
        qunList.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * Resets both tabs to grey text with a hidden indicator, then highlights only the tab matching
     * currentTab; a value other than 0 or TAB_VIDEOS leaves both plain. It then moves the pager to
     * that page, so the indicators and the page agree.
     */
    private void updateTabs() {
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);


        tab1Text.setTextColor(getResources().getColor(R.color.mainTextColor666));
        tab2Text.setTextColor(getResources().getColor(R.color.mainTextColor666));


        switch (currentTab) {
            case 0:
                tab1Indicator.setVisibility(View.VISIBLE);
                tab1Text.setTextColor(getResources().getColor(R.color.mainBlue));
                break;
            case TAB_VIDEOS:
                tab2Indicator.setVisibility(View.VISIBLE);
                tab2Text.setTextColor(getResources().getColor(R.color.mainBlue));
                break;
        }
        viewPager.setCurrentItem(currentTab);
        setRefreshing(true);
    }

    /**
     * Launcher. The uid extra is the only input onCreate needs, and an empty one closes the screen
     * right away.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, PersonalCenterNewActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    // Accessors used by the listener and callback classes of this screen.
    public static int setCurrentTab(PersonalCenterNewActivity activity, int tab) {
        activity.currentTab = tab;
        return tab;
    }

    public static GroupListAdapter getQunAdapter(PersonalCenterNewActivity activity) {
        return activity.qunAdapter;
    }

    public static TextView getIntroText(PersonalCenterNewActivity activity) {
        return activity.introText;
    }

    public static int getCornerRadius(PersonalCenterNewActivity activity) {
        return activity.cornerRadius;
    }

    public static View getBlueBack2(PersonalCenterNewActivity activity) {
        return activity.blueBack2;
    }

    public static View getHeaderLayout(PersonalCenterNewActivity activity) {
        return activity.headerLayout;
    }

    public static Bitmap getShareBitmap(PersonalCenterNewActivity activity) {
        return activity.shareBitmap;
    }

    public static void callUpdateQunArrows(PersonalCenterNewActivity activity) {
        activity.updateQunArrows();
    }

    public static View getBlueBack1(PersonalCenterNewActivity activity) {
        return activity.blueBack1;
    }

    public static void callFetchUserInfo(PersonalCenterNewActivity activity) {
        activity.fetchUserInfo();
    }

    public static HomeIndexBean getUserInfo(PersonalCenterNewActivity activity) {
        return activity.userInfo;
    }

    public static SmartRefreshLayout getRefreshLayout(PersonalCenterNewActivity activity) {
        return activity.refreshLayout;
    }

    public static void callUpdateTabs(PersonalCenterNewActivity activity) {
        activity.updateTabs();
    }

    public static String setShareName(PersonalCenterNewActivity activity, String shareName) {
        activity.shareName = shareName;
        return shareName;
    }

    public static Bitmap setShareBitmap(PersonalCenterNewActivity activity, Bitmap shareBitmap) {
        activity.shareBitmap = shareBitmap;
        return shareBitmap;
    }

    public static void callBindUserInfo(PersonalCenterNewActivity activity, HomeIndexBean userInfo) {
        activity.bindUserInfo(userInfo);
    }

    public static String setShareUrl(PersonalCenterNewActivity activity, String shareUrl) {
        activity.shareUrl = shareUrl;
        return shareUrl;
    }

    /**
     * Reads userInfo's share URL, so a profile must already be bound.
     */
    public static void callShare(PersonalCenterNewActivity activity, ShareInfo shareInfo) {
        activity.shareWithImage(activity.userInfo.getShare_url(), R.mipmap.share_bg, shareInfo);
    }

    // The views LayoutAdjustRunnable sizes: the tabs' pager gets the screen's height below the top bar.
    public static View getRootView(PersonalCenterNewActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Height of blueBack2 from its last layout; a view that has not been laid out yet reports 0.
     */
    public static int getTopBarHeight(PersonalCenterNewActivity activity) {
        return activity.blueBack2.getHeight();
    }

    public static View getContentView(PersonalCenterNewActivity activity) {
        return activity.viewPager;
    }

    public static View getBottomView(PersonalCenterNewActivity activity) {
        return activity.viewPager;
    }



    /**
     * Latest profile, null until bindUserInfo runs; the share, chat and follow clicks check it for
     * null first.
     */
    public HomeIndexBean userInfo;
    /**
     * Static, so every instance of this screen shares one value; fetchUserInfo and followUser send
     * it as the target user.
     */
    public static String uid;


    private void initViews() {
        // Only looks up views and wires listeners; the profile data is bound later by
        // bindUserInfo.
        tab1Indicator = findViewById(R.id.tab1_index);
        tab2Indicator = findViewById(R.id.tab2_index);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        userHead = findViewById(R.id.user_head);
        fansCountText = findViewById(R.id.fans_count);
        followCountText = findViewById(R.id.follow_count);

        headerBg = findViewById(R.id.header_bg);
        headerLayout = findViewById(R.id.header_layout);
        blueBack2 = findViewById(R.id.blue_back2);
        followButton = findViewById(R.id.follow);
        // Every clickable view routes to this activity's onClick, which switches on the view id.
        findViewById(R.id.follow).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.chat).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.fans_layout).setOnClickListener(this);
        findViewById(R.id.follow_layout).setOnClickListener(this);
        introText = findViewById(R.id.intro);
        sexText = findViewById(R.id.sex);
        ageText = findViewById(R.id.age);
        chatView = findViewById(R.id.chat);
        andressText = findViewById(R.id.address);
        authText = findViewById(R.id.auth);
        nameText = findViewById(R.id.name);
        dcText = findViewById(R.id.tv_dc);
        qunList = findViewById(R.id.qun_list);
        tab1Layout = findViewById(R.id.tab1);
        tab1Text = findViewById(R.id.tab1_text);
        tab2Layout = findViewById(R.id.tab2);
        tab2Text = findViewById(R.id.tab2_text);

        leftArrow = findViewById(R.id.left);
        rightArrow = findViewById(R.id.right);

        qunListLayout = findViewById(R.id.qun_list_layout);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);

        // Pages are added goods first and videos second, so the page index equals the currentTab
        // value: 0 for goods, TAB_VIDEOS for videos.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        videoFragment = new PersonalVideosFragment();

        goodsFragment = new GoodsFragment();


        fragments.add(goodsFragment);
        fragments.add(videoFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers more than the one other page, so neither fragment is torn down when
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Chat shows only on someone else's profile; onClick also refuses chat when isSelf is set.
        if (!isSelf) {
            chatView.setVisibility(View.VISIBLE);
        } else {
            chatView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the right arrow while the group list can still scroll toward its end (direction 1),
     * and the left arrow while it can scroll back (direction -1). Each arrow therefore appears
     * only when there is more to see that way, and each check logs its result.
     */
    private void updateQunArrows() {
        if (qunList.canScrollHorizontally(1)) {
            rightArrow.setVisibility(View.VISIBLE);
            Log.i("aaron", "aaron   qunList.canScrollHorizontally(1) :true");

        } else {
            rightArrow.setVisibility(View.GONE);

            Log.i("aaron", "aaron   qunList.canScrollHorizontally(1) :false");

        }
        if (qunList.canScrollHorizontally(-1)) {
            leftArrow.setVisibility(View.VISIBLE);
            Log.i("aaron", "aaron   qunList.canScrollHorizontally(-1) :true");

        } else {
            leftArrow.setVisibility(View.GONE);

            Log.i("aaron", "aaron   qunList.canScrollHorizontally(-1) :false");

        }
    }


    public View headerBg;
    public View headerLayout;
    public View blueBack1;
    public View blueBack2;

    public Button followButton;

    /**
     * blueBack1 is looked up here rather than in initViews, so getBlueBack1 returns null until
     * initRefresh has run.
     */
    private void initRefresh() {
        blueBack1 = findViewById(R.id.blue_back1);
        // Only the pull-down gesture is used; load-more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new ProfileRefreshListener(this));
    }


    /**
     * Built on first use by showSharePopup and reused after that.
     */
    public Dialog shareDialog;

    public View tab1Indicator;
    public View tab2Indicator;
    public View leftArrow;
    public View rightArrow;

    /**
     * Builds the bottom sheet on the first call. It holds a grid of the channels from
     * buildShareChannels, passes item clicks to FileItemClickListener with the same adapter, and
     * has a cancel button that dismisses it. Later calls only show the existing dialog.
     */
    private void showSharePopup() {
        if (shareDialog == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_share2, null);
            shareDialog = new BottomDialog(this).setBottomContent(popupView).setMargin(0);
            GridView grid = popupView.findViewById(R.id.share_grid);
            FileListAdapter adapter = new FileListAdapter(this, buildShareChannels());
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new FileItemClickListener(this,adapter));
            popupView.findViewById(R.id.cancel).setOnClickListener(v -> {
                shareDialog.dismiss();
            });
        }
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Sharing needs the loaded profile for its share URL; without it a toast says the
                // personal info could not be fetched.
                if (userInfo == null) {
                    showShortToast("获取个人信息失败");
                    break;
                }
                // ShareHelper2 saves the window's whole decor view as an image, and the share
                // dialog gets that path plus the share URL.
                String savePath = ShareHelper2.saveShareImageFromView(this,
                        getWindow().getDecorView(), userInfo.getShare_url());
                ShareHelper2.showShareDialog ( this, userInfo.getShare_url(), savePath);
                break;
            case R.id.chat:
                // Chat is refused on one's own profile, and also when the profile or its uid is
                // missing or empty.
                if (isSelf) {
                    showShortToast("不能与自己聊天");
                } else {
                    if (userInfo == null || "".equals(userInfo.getUid())) {
                        showShortToast("获取个人信息失败");
                    } else {
                        AppUtils.startPrivateChat(this, userInfo.getUid(), userInfo.getUsername());
                    }
                }
                break;
            case R.id.fans_layout:
                // The counters open FansFollowActivity only on one's own profile, with 0 from the
                // fans counter and 1 from the follow counter. On another user's profile the tap
                // does nothing.
                if (isSelf) {
                    FansFollowActivity.start(this, 0);

                }
                break;
            case R.id.follow_layout:
                if (isSelf) {
                    FansFollowActivity.start(this, 1);
                }
                break;
            case R.id.follow:
                // On one's own profile this button opens UserInfoActivity with request 235, which
                // onActivityResult answers with a refetch. Otherwise an is_follow of "1" means
                // already followed, so the tap unfollows; any other value, null included, follows.
                if (isSelf) {
                    startActivityForResult(new Intent(this, UserInfoActivity.class), 235);
                } else if (userInfo == null) {
                    showShortToast("获取个人信息失败");
                } else {
                    if ("1".equals(userInfo.getIs_follow())) {
                        followUser(false);
                    } else {
                        followUser(true);
                    }
                }

                break;
            case R.id.tab1:
                // Tapping the tab already shown returns early and skips updateTabs, so the page is
                // not reset.
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                updateTabs();
                break;
            case R.id.tab2:
                if (currentTab == TAB_VIDEOS) {
                    return;
                }
                currentTab = TAB_VIDEOS;
                updateTabs();
                break;
        }
    }

    /**
     * Sends the follow or unfollow for the static uid. FollowCallback or UnfollowCallback handles
     * the result, each given this activity and the application context.
     */
    private void followUser(boolean isFollow) {
        if (isFollow) {
            ApiRequests.createFollow(this, uid, new FollowCallback(this, getApplicationContext()));
        } else {
            ApiRequests.deleteFollow(this, uid, new UnfollowCallback(this, getApplicationContext()));
        }
    }


    /**
     * Does nothing when uid is null or empty. Otherwise it requests the home index with uid as the
     * single "uid" parameter, and HomeIndexCallback handles the reply.
     */
    private void fetchUserInfo() {
        if (uid != null && !"".equals(uid)) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            ApiRequests.getHomeIndex(this, params, new HomeIndexCallback(this, getApplicationContext()));
        }
    }

    /**
     * Both start empty and are replaced through setShareUrl and setShareName.
     */
    public String shareUrl = "";
    public String shareName = "";



    /**
     * Builds a new list on each call with five share targets in a fixed order. Each entry names an
     * app package, the activity inside it to launch, and the icon shown in the share grid.
     */
    public static List<ShareInfo> buildShareChannels() {
        List<ShareInfo> list = new ArrayList<>();
        ShareInfo shareInfo1 = new ShareInfo();
        shareInfo1.setTitle("");
        shareInfo1.setLabel("");
        shareInfo1.setIcon(R.mipmap.wx);
        shareInfo1.setPackageName("com.tencent.mm");
        shareInfo1.setActivityName("com.tencent.mm.ui.tools.ShareImgUI");
        list.add(shareInfo1);

        ShareInfo shareInfo2 = new ShareInfo();
        shareInfo2.setTitle("");
        shareInfo2.setLabel("");
        shareInfo2.setIcon(R.mipmap.pyq);
        shareInfo2.setPackageName("com.tencent.mm");
        shareInfo2.setActivityName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        list.add(shareInfo2);

        ShareInfo shareInfo3 = new ShareInfo();
        shareInfo3.setTitle("");
        shareInfo3.setLabel("QQ");
        shareInfo3.setIcon(R.mipmap.qq);
        shareInfo3.setPackageName("com.tencent.mobileqq");
        shareInfo3.setActivityName("com.tencent.mobileqq.activity.JumpActivity");
        list.add(shareInfo3);

        ShareInfo shareInfo4 = new ShareInfo();
        shareInfo4.setTitle("");
        shareInfo4.setLabel("");
        shareInfo4.setIcon(R.mipmap.qqkj);
        shareInfo4.setPackageName("com.qzone");
        shareInfo4.setActivityName("com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        list.add(shareInfo4);


        ShareInfo shareInfo5 = new ShareInfo();
        shareInfo5.setTitle("");
        shareInfo5.setLabel("");
        shareInfo5.setIcon(R.mipmap.wb);
        shareInfo5.setPackageName("com.sina.weibo");
        shareInfo5.setActivityName("com.sina.weibo.composerinde.ComposerDispatchActivity");
        list.add(shareInfo5);

        return list;
    }




    public GoodsAdapter goodsAdapter;

    public GroupFileAdapter groupFileAdapter;




    /**
     * Spacing for a two-column grid, chosen by whether the adapter position is even or odd. With
     * space 20, an even position gets left 20 and right 10, and an odd one gets left 10 and right
     * 20. Outer edges are then 20 and the gap between columns is 10 + 10 = 20, and every item gets
     * a top of 20.
     */
    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // NO_POSITION (-1) gives -1 % 2 = -1 in Java, which matches neither case, so in that
            // case only the top offset is set.
            switch (parent.getChildAdapterPosition(view) % 2) {
                case 0:
                    // Assigns space to both sides, then halves the right side.
                    outRect.right = outRect.left = space;
                    outRect.right /= 2;
                    break;
                case 1:
                    outRect.right = space;
                    outRect.left = space / 2;
                    break;
            }
            outRect.top = space;
        }
    }


    /**
     * Binds a goods card with cover image, title, buy count and price; the status label is always
     * hidden.
     */
    public class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {

        public GoodsAdapter(Context context, List<GoodsItemBean> data, int layoutResId) {
            super(layoutResId, data);
        }


        @Override
        public void convert(BaseViewHolder holder, GoodsItemBean item) {
            ImageView cover = holder.getView(R.id.cover);
            AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), cover);
            holder.getView(R.id.status_text).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.title)).setText(item.getTitle());
            // String concatenation turns the count into text whatever its type, since setText
            // takes a CharSequence.
            holder.setText(R.id.buy_count, "" + item.getBuy_count());
            holder.setText(R.id.price, item.getPrice());
        }
    }

    /**
     * Same card as GoodsAdapter, plus a duration field.
     */
    public class GroupFileAdapter extends BaseQuickAdapter<GroupFileItemBean, BaseViewHolder> {


        public GroupFileAdapter(Context context, List<GroupFileItemBean> data, int layoutResId) {
            super(layoutResId, data);
            // Load-more is on. With a preload number of 6, BaseQuickAdapter asks for the next page
            // once the list is within 6 items of its end.
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder holder, GroupFileItemBean item) {
            ImageView cover = holder.getView(R.id.cover);
            AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), cover);
            holder.getView(R.id.status_text).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.title)).setText(item.getTitle());
            holder.setText(R.id.duration, item.getDuration());
            holder.setText(R.id.buy_count, "" + item.getBuy_count());
            holder.setText(R.id.price, item.getPrice());
        }
    }

    /**
     * Writes every profile field into the views. It must run after initViews and initQunList,
     * because it uses their views and qunAdapter.
     */
    private void bindUserInfo(HomeIndexBean userInfo) {

        cornerRadius = DensityUtils.dp2px(this, 12.0F);
        this.userInfo = userInfo;
        if (!TextUtils.isEmpty(this.userInfo.getAvatar())) {
            AppUtils.loadImage(this, this.userInfo.getAvatar(), userHead);
        } else {
            AppUtils.loadResourceImage(this, R.mipmap.personal_default_head, userHead);
        }

        nameText.setText(this.userInfo.getUsername());
        fansCountText.setText(this.userInfo.getFans_count());
        followCountText.setText(this.userInfo.getFollow_count());
        introText.setText(this.userInfo.getIntro());
        // The sex code must not be null, because switching on a null String throws
        // NullPointerException. Codes "1" and "2" show an icon, and any other code hides the view.
        switch (this.userInfo.getSex()) {
            case "1":
                sexText.setVisibility(View.VISIBLE);
                sexText.setText("");
                Drawable drawableM = getResources().getDrawable(R.mipmap.personal_sex_man);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic size is set first.
                drawableM.setBounds(0, 0, drawableM.getIntrinsicWidth(), drawableM.getIntrinsicHeight());
                sexText.setCompoundDrawables(drawableM, null, null, null);
                break;
            case "2":
                sexText.setVisibility(View.VISIBLE);
                sexText.setText("");
                Drawable drawableW = getResources().getDrawable(R.mipmap.personal_sex_woman);
                drawableW.setBounds(0, 0, drawableW.getIntrinsicWidth(), drawableW.getIntrinsicHeight());
                sexText.setCompoundDrawables(drawableW, null, null, null);
                break;
            default:
                sexText.setVisibility(View.GONE);
                break;
        }

        ageText.setText(this.userInfo.getAge() + "");
        // An age of "0" hides the age view.
        if ("0".equals(this.userInfo.getAge())) {
            ageText.setVisibility(View.GONE);
        } else {
            ageText.setVisibility(View.VISIBLE);
        }

        // The address shows only when province and city are both non-null and non-empty, joined by
        // a space: province "A" and city "B" give "A B". Otherwise it is hidden.
        if (this.userInfo.getProvince() != null && this.userInfo.getCity() != null && !"".equals(this.userInfo.getProvince()) && !"".equals(this.userInfo.getCity())) {
            andressText.setVisibility(View.VISIBLE);
            andressText.setText(this.userInfo.getProvince() + " " + this.userInfo.getCity());
        } else {
            andressText.setVisibility(View.GONE);
        }

        // One's own profile gets the white style. Another user's profile gets the grey style when
        // is_follow is "1", and the white style otherwise.
        if (isSelf) {
            followButton.setText("");
            followButton.setTextColor(getResources().getColor(R.color.mainBlue));
            followButton.setBackgroundResource(R.drawable.bg_button_fill_white);
        } else {
            if ("1".equals(this.userInfo.getIs_follow())) {
                followButton.setText("");
                followButton.setTextColor(getResources().getColor(R.color.mainTextColorThin));
                followButton.setBackgroundResource(R.drawable.bg_button_fill_gray);
            } else {
                followButton.setText("");
                followButton.setTextColor(getResources().getColor(R.color.mainBlue));
                followButton.setBackgroundResource(R.drawable.bg_button_fill_white);
            }
        }

        if ("1".equals(this.userInfo.getIs_dc())) {
            dcText.setText(new StringBuilder("").append(this.userInfo.getBalance()).toString());
            dcText.setVisibility(View.VISIBLE);
        } else {
            dcText.setVisibility(View.GONE);
        }

        // is_auth values 0 through 4 each set the label; any other value leaves the text it
        // already had.
        if ("0".equals(this.userInfo.getIs_auth())) {
            authText.setText("");
        } else if ("1".equals(this.userInfo.getIs_auth())) {
            authText.setText("");
        } else if ("2".equals(this.userInfo.getIs_auth())) {
            authText.setText("");
        } else if ("3".equals(this.userInfo.getIs_auth())) {
            authText.setText("");
        } else if ("4".equals(this.userInfo.getIs_auth())) {
            authText.setText("");
        }

        // A null or empty group list hides the whole group section rather than showing an empty
        // row.
        if (this.userInfo.getQun_list() != null && this.userInfo.getQun_list().size() > 0) {
            qunAdapter.setNewData(this.userInfo.getQun_list());
            qunAdapter.setOnItemClickListener(new GroupItemClickListener(this));
            qunListLayout.setVisibility(View.VISIBLE);
        } else {
            qunListLayout.setVisibility(View.GONE);
        }


        // Each tab label is the count followed by ")", so a goods count of 5 gives "5)".
        tab1Text.setText(new StringBuilder("").append(this.userInfo.getGoods_count()).append(")").toString());
        tab2Text.setText(new StringBuilder("").append(this.userInfo.getVideo_count()).append(")").toString());

        // Posted to introText's message queue, so LayoutAdjustRunnable runs after this method
        // returns, once the texts just set can be laid out.
        introText.post(new LayoutAdjustRunnable(this));
    }


    public void initShareClient() {
        shareClient = Slidr.attach(this);
    }


    /**
     * QrCodeCreator builds the image on an io thread, then ShareObserver gets the result on the
     * main thread together with the URL and the target channel.
     */
    private void shareWithImage(String url, int resId, ShareInfo shareInfo) {

        Observable.create(new QrCodeCreator(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareObserver(this, url, shareInfo));

    }

    /**
     * Shares the loaded profile's URL, so userInfo must be bound first.
     */
    private void share(ShareInfo shareInfo) {
        shareWithImage(userInfo.getShare_url(), R.mipmap.share_bg, shareInfo);
    }


}
