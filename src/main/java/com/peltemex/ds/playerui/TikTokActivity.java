package com.peltemex.ds.playerui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.HotVideoListItemBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.player.FavoriteAddCallback;
import app.player.FavoriteRemoveCallback;
import app.player.LoadMoreListener;
import app.player.TikTokPlayerListener;
import app.player.VideoActionCallback;
import app.player.VideoDownloadOrShareCallback;
import app.player.VideoListCallback;
import app.player.VideoListTypeToken;
import app.player.VideoQuickAdapter;
import app.player.VideoStateListener;
import app.player.VideoUrlCallback;
import app.util2.AppUtils;
import app.util2.GsonHelper;

/**
 * The full-screen vertical video player. It pages through the list it was started with, one video
 * a screen (ViewPagerLayoutManager, reported to TikTokPlayerListener); the current video plays in
 * the one CacheVideoView, moved into its page. A list item comes without its source, which is
 * asked for (/hot_video/getSource) when it is to play. The side buttons favourite or unfavourite
 * the current video (for a logged-in user), share it, download it and open its author's page (the
 * last three after /hot_video/getInfo). At the end of the list the next page of the list it came
 * from loads (its data source: 1 hot, 2 favourites, 3 random, the tabs' list types).
 */
public class TikTokActivity extends BaseActivity {

    public static final String EXTRA_LIST = "video_list";
    public static final String EXTRA_DATA_SOURCE = "data_source";
    public static final String EXTRA_POSITION = "position";

    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public VideoQuickAdapter<HotVideoListItemBean> adapter;
    public CacheVideoView videoView;
    public ImageView collectIcon;

    /** The page playing now. */
    public int position;
    /** The page it was started on. */
    public int startPosition;
    /** The list type it came from. */
    public int dataSource;
    /** The page whose source was asked for again after a playback error (once a page). */
    public int retriedPosition = -1;

    /**
     * The list travels as a JSON string in the intent; onCreate reads it back with
     * VideoListTypeToken. listType picks listUrl for later pages.
     */
    public static void startWithList(Fragment fragment, List data, int listType, int position) {
        Intent intent = new Intent(fragment.getContext(), TikTokActivity.class);
        intent.putExtra(EXTRA_LIST, GsonHelper.getInstance().getGson().toJson(data));
        intent.putExtra(EXTRA_DATA_SOURCE, listType);
        intent.putExtra(EXTRA_POSITION, position);
        fragment.startActivity(intent);
    }

    public static VideoQuickAdapter<HotVideoListItemBean> getAdapter(TikTokActivity activity) {
        return activity.adapter;
    }

    public static int getPosition(TikTokActivity activity) {
        return activity.position;
    }

    public static void setPosition(TikTokActivity activity, int position) {
        activity.position = position;
    }

    public static int getStartPosition(TikTokActivity activity) {
        return activity.startPosition;
    }

    public static CacheVideoView getVideoView(TikTokActivity activity) {
        return activity.videoView;
    }

    public static int getDataSource(TikTokActivity activity) {
        return activity.dataSource;
    }

    public static void callUpdateCollectIcon(TikTokActivity activity) {
        activity.updateCollectIcon();
    }

    public static void callLoadVideoList(TikTokActivity activity) {
        activity.loadVideoList();
    }

    public static void callLoadVideoInfo(TikTokActivity activity) {
        activity.loadVideoInfo();
    }

    public static void callPlayVideo(TikTokActivity activity, int position) {
        activity.playVideo(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok);
        ImmersionBar.with(this).transparentBar().init();

        Intent intent = getIntent();
        // A missing or unreadable extra gives a null list, and the adapter then starts empty.
        List<HotVideoListItemBean> videos = GsonHelper.getInstance().getGson()
                .fromJson(intent.getStringExtra(EXTRA_LIST), new VideoListTypeToken(this).getType());
        // Without a data source, later pages come from the hot list.
        dataSource = intent.getIntExtra(EXTRA_DATA_SOURCE, GlobalData.TYPE_HOT_VIDEO);
        startPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        position = startPosition;

        // One video view serves every page; playVideo moves it into the page that plays.
        videoView = new CacheVideoView(this);
        videoView.setLooping(true);
        videoView.setPlayerFactory(new IjkPlayerFactory(this));
        videoView.setVideoController(new StandardVideoController(this, null, 0));
        videoView.addOnVideoViewStateChangeListener(new VideoStateListener(this));

        adapter = new VideoQuickAdapter<>(this, videos != null ? videos : new ArrayList<>());
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        layoutManager.setOnViewPagerListener(new TikTokPlayerListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        // This only scrolls to the start page; nothing here starts playback.
        recyclerView.scrollToPosition(startPosition);

        collectIcon = findViewById(R.id.collect);
        collectIcon.setOnClickListener(v -> toggleCollect());
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The last argument tells VideoActionCallback which action to take once the info arrives:
        // 1 for share, 2 for download.
        findViewById(R.id.share).setOnClickListener(v -> ApiRequests.fetchHotVideoInfo(getApplicationContext(),
                currentVideoId(), new VideoActionCallback(this, getApplicationContext(), 1)));
        findViewById(R.id.download).setOnClickListener(v -> ApiRequests.fetchHotVideoInfo(getApplicationContext(),
                currentVideoId(), new VideoActionCallback(this, getApplicationContext(), 2)));
        findViewById(R.id.kwai).setOnClickListener(v -> ApiRequests.fetchHotVideoInfo(getApplicationContext(),
                currentVideoId(), new VideoDownloadOrShareCallback(this, getApplicationContext())));
        updateCollectIcon();
    }

    public String currentVideoId() {
        // The id follows position, which the page listener changes through setPosition.
        return adapter.getVideoId(position);
    }

    /** Favourites or unfavourites the current video; a logged-out user is asked to log in. */
    public void toggleCollect() {
        // Nothing happens on an empty list or for a logged-out user, who is asked to log in
        // instead.
        if (adapter.getItem(position) == null || !AppUtils.checkMemberAccess(this, "登录后才能收藏视频", 0)) {
            return;
        }
        // is_fav "1" means already favourited, so the tap removes it.
        if ("1".equals(adapter.getIsFav(position))) {
            ApiRequests.deleteHotVideoFav(getApplicationContext(), currentVideoId(), new FavoriteRemoveCallback(this, getApplicationContext()));
        } else {
            ApiRequests.createHotVideoFav(getApplicationContext(), currentVideoId(), new FavoriteAddCallback(this, getApplicationContext()));
        }
    }

    public void updateCollectIcon() {
        collectIcon.setBackgroundResource("1".equals(adapter.getIsFav(position)) ? R.mipmap.icon_24_collectblue : R.mipmap.icon_24_collect);
    }

    /** The next page of the list the player came from; VideoListCallback appends it. */
    public void loadVideoList() {
        // The next page number is the loaded page count plus one, e.g. 3 when getPageCount reports
        // 2, asking 30 items a page.
        String page = String.valueOf(GlobalData.getPageCount(adapter.getData()) + 1);
        ApiRequests.fetchHotVideoList(getApplicationContext(), listUrl(dataSource), page, "30", new VideoListCallback(this, getApplicationContext()));
    }

    /**
     * Any value other than 2 or 3, including 1, maps to the hot list.
     */
    public static String listUrl(int dataSource) {
        switch (dataSource) {
            case 2:
                return "/fav/getList";
            case 3:
                return "/hot_video/getRandList";
            default:
                return "/hot_video/getList";
        }
    }

    /** After a playback error: the current video's source once more (it may have expired). */
    public void loadVideoInfo() {
        // At most one retry for each page in a row. Only the last retried page is remembered, so
        // once another page has retried, returning to the first allows another retry.
        if (retriedPosition == position || adapter.getItem(position) == null) {
            return;
        }
        retriedPosition = position;
        ApiRequests.fetchAliVideoUrl(getApplicationContext(), currentVideoId(), new VideoUrlCallback(this, getApplicationContext()));
    }

    /**
     * Plays the page's video in its page. Without a source yet, the source is asked for first;
     * VideoUrlCallback then plays the current page.
     */
    public void playVideo(int position) {
        // An out-of-range or empty page plays nothing.
        if (adapter.getItem(position) == null) {
            return;
        }
        String src = adapter.getSrc2(position);
        // Without a source the page does not play here; VideoUrlCallback later plays whichever
        // page is current by then.
        if (TextUtils.isEmpty(src)) {
            ApiRequests.fetchAliVideoUrl(getApplicationContext(), adapter.getVideoId(position), new VideoUrlCallback(this, getApplicationContext()));
            return;
        }
        // A page that is not laid out has no container, so nothing plays.
        View page = layoutManager.findViewByPosition(position);
        if (page == null) {
            return;
        }
        ViewGroup container = page.findViewById(R.id.container);
        // The old playback stops before the move. The view is then taken from its old page,
        // because a view can have only one parent and addView would otherwise throw.
        videoView.release();
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setUrl sends an http source through the video cache.
        videoView.setUrl(src);
        videoView.start();
    }

    /**
     * What a row of the player's popup list asks for (SlidingDeleteAdapter: 2 edit, 3 delete,
     * 4 select, with the row); the player shows no such list, so it is only logged.
     */
    public void onPopupAction(int action, int position) {
        // Only logged; the player has no such list.
        Log.e("mamz", "onPopupAction action=" + action + " position=" + position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the screen's lifecycle: pause here, resume in onResume.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release also drops the cache listener (CacheVideoView.release).
        videoView.release();
    }
}
