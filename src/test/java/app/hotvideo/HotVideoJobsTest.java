/*
 * Drives the hot video flows through the video tab and the full-screen player against the test
 * server, using Robolectric's MediaPlayer shadow for playback. Setup supplies media info for any
 * data source and records each created player, so playing(id) can compare the latest player's
 * source with the server's media URL for a video. Helpers host the tab, open the player from a
 * list position and synthesise an upward fling. Each test waits on frames until the lists, the
 * player and the server agree.
 */
package app.hotvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.awaitFrames;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.playerui.TikTokActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.base.GlobalData;
import app.player.CacheHelper;
import app.util2.ApkUpdater;
import backend.VideoEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The hot video jobs as a user does them: the video tab's lists, the full-screen player opened on
 * a tapped video, a swipe to the next, favourites (and the favourite tab following them), share
 * and download; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HotVideoJobsTest extends BackendTest {

    Context context;
    /** The media players the video views made, latest last. */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        GlobalData.logout(context);
        // A fresh video cache (in this test's cache dir): a first play streams from the server.
        CacheHelper.cache = null;
        // Robolectric's MediaPlayer plays a data source it has media info for: any clip here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Clears the media info provider and the create listener set in setUp, so they do not
        // carry over into other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void videoTabListsTheVideosAndATapPlaysThatOneAndASwipeTheNext() throws Exception {
        HomeTabFragment tab = showVideoTab();
        // Both lists must hold a full first page of 30 before any checks run.
        awaitFrames(() -> count(tab.randomFragment) == 30 && count(tab.hotFragment) == 30);
        // 发现: the catalogue in a random order, 30 a page; 最新: the hottest first.
        Set<String> ids = new HashSet<>();
        for (HotVideoListItemBean video : tab.randomFragment.adapter.getData()) {
            ids.add(video.getId());
        }
        // 30 distinct ids mean the random page repeats no video.
        assertEquals(30, ids.size());
        // hottest() scans the server catalogue for the highest fire_value, and the hot list must
        // start with that video.
        assertEquals(hottest().id, tab.hotFragment.adapter.getData().get(0).getId());

        RecyclerView grid = tab.randomFragment.recyclerView.getRecyclerView();
        awaitFrames(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the intent; building the player from it runs the screen as a
        // user would reach it.
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, started).setup().get();
        String tapped = tab.randomFragment.adapter.getItem(2).getId();
        awaitFrames(() -> player.videoView.isPlaying());
        // The player must open on the tapped video and stream it from the server, checked through
        // the latest media player's source.
        assertEquals(tapped, player.currentVideoId());
        assertPlaying(tapped);

        swipeUp(player.recyclerView);
        String next = tab.randomFragment.adapter.getItem(3).getId();
        // After the swipe the pager must settle on position 3, the next video in the same list,
        // and a newly created player must stream it.
        awaitFrames(() -> player.position == 3 && player.videoView.isPlaying() && playing(next));
        assertEquals(next, player.currentVideoId());
    }

    @Test
    public void thePlayerLoadsTheNextPageAtTheEndAndTheTabGetsItToo() throws Exception {
        HomeTabFragment tab = showVideoTab();
        awaitFrames(() -> count(tab.hotFragment) == 30);
        // Opens index 29, the last video of the first page, which goes through
        // VideoItemClickListener because it lies past the first six covers.
        TikTokActivity player = openPlayer(tab, tab.hotFragment, 29);

        // Reaching the end makes the player fetch the next page, and the tab's hot list must grow
        // to the server's full catalogue size as well.
        awaitFrames(() -> player.adapter.getData().size() == server.video.videos.size() && count(tab.hotFragment) == server.video.videos.size());
        // Index 30 is the first video of the second page, and both lists must hold the same video
        // there.
        assertEquals(tab.hotFragment.adapter.getData().get(30).getId(), player.adapter.getData().get(30).getId());
    }

    @Test
    public void aFavouriteShowsInTheFavouriteTabAndLeavesItWhenRemoved() throws Exception {
        String uid = Backend.login(server, "13900000010", "secret1").getUid();
        HomeTabFragment tab = showVideoTab();
        awaitFrames(() -> count(tab.hotFragment) == 30);
        // Logged in but with no favourites yet, the favourite tab starts out empty.
        assertEquals(0, tab.favFragment.adapter.getData().size());

        TikTokActivity player = openPlayer(tab, tab.hotFragment, 0);
        String id = player.currentVideoId();
        player.collectIcon.performClick();
        awaitFrames(() -> count(tab.favFragment) == 1);
        assertEquals(id, tab.favFragment.adapter.getData().get(0).getId());
        // The server must hold exactly this video among the user's hot-video favourites.
        assertEquals(List.of(id), server.video.favourites(uid, VideoEndpoints.TYPE_HOT_VIDEO));
        // The hot list's own item follows the favourite, its flag now being the string "1".
        assertEquals("1", tab.hotFragment.adapter.getData().get(0).getIs_fav());

        // A second click on the same icon removes the favourite; the tab, the server and the item
        // flag must all revert.
        player.collectIcon.performClick();
        awaitFrames(() -> count(tab.favFragment) == 0);
        assertTrue(server.video.favourites(uid, VideoEndpoints.TYPE_HOT_VIDEO).isEmpty());
        assertEquals("0", tab.hotFragment.adapter.getData().get(0).getIs_fav());
    }

    @Test
    public void aFavouriteWhileLoggedOutAsksToLogIn() throws Exception {
        HomeTabFragment tab = showVideoTab();
        awaitFrames(() -> count(tab.hotFragment) == 30);
        TikTokActivity player = openPlayer(tab, tab.hotFragment, 1);

        player.collectIcon.performClick();
        // Logged out, the click opens a login prompt dialog instead of sending a request.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertEquals("您还未登录", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        prompt.findViewById(R.id.ok).performClick();
        assertEquals("com.peltemex.ds.login.LoginActivity", shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // favourites maps each user to a map from type to a set of ids; every one of those sets
        // must be empty, so nothing was stored.
        for (java.util.Map<String, ?> byType : server.video.favourites.values()) {
            assertTrue(byType.toString(), byType.values().stream().allMatch(vids -> ((Set<?>) vids).isEmpty()));
        }
    }

    @Test
    public void shareShowsTheShareSheetAndDownloadFollowsWhatTheServerAllows() throws Exception {
        // AppConfig read the share folder once per JVM; this test's storage must hold it for FileProvider.
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(app.util2.AppConfig.ROOT_DIR).getParent());
        Backend.login(server, "13900000011", "secret1");
        // Grants storage write permission before any download is attempted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeTabFragment tab = showVideoTab();
        awaitFrames(() -> count(tab.hotFragment) == 30);
        // The hottest video the catalogue lets download.
        int index = 0;
        // Steps through the hot list in order until it reaches the first video the server marks
        // downloadable.
        while (!server.video.byId.get(tab.hotFragment.adapter.getData().get(index).getId()).downloadable) {
            index++;
        }
        TikTokActivity player = openPlayer(tab, tab.hotFragment, index);

        player.findViewById(R.id.share).performClick();
        // Waits until a dialog holding the share grid is showing.
        awaitFrames(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_grid) != null);

        // Not a member: the server's reason, and its button leads to the share page.
        player.findViewById(R.id.download).performClick();
        awaitFrames(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("开通会员后即可下载，分享好友可获赠会员", ((TextView) tip.findViewById(R.id.message)).getText().toString());
        tip.findViewById(R.id.ok).performClick();
        assertEquals("com.peltemex.ds.mine.ShareActivity", shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // A member downloads it.
        server.users.byAuthCode.get(GlobalData.getAuthCode(context)).vip_level = "1";
        player.findViewById(R.id.download).performClick();
        // Waits until ApkUpdater holds a download manager with at least one enqueued request.
        awaitFrames(() -> ApkUpdater.downloadManager != null && shadowOf(ApkUpdater.downloadManager).getRequestCount() > 0);
        int count = shadowOf(ApkUpdater.downloadManager).getRequestCount();
        // The last enqueued request must be the server's download URL for the video currently
        // playing.
        assertEquals(server.url() + "hot_video/download?id=" + player.currentVideoId(),
                shadowOf(shadowOf(ApkUpdater.downloadManager).getRequest(count - 1)).getUri().toString());
    }

    /**
     * Hosts the video tab in a plain activity; commitNow attaches it before returning, so its
     * pager is ready for the caller.
     */
    HomeTabFragment showVideoTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeTabFragment tab = new HomeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Taps the list's video and opens the player the tap starts. */
    TikTokActivity openPlayer(HomeTabFragment tab, VideoListFragment list, int index) throws Exception {
        // Selects the list's page before the list's grid is used.
        tab.viewPager.setCurrentItem(indexOf(tab, list));
        RecyclerView grid = list.recyclerView.getRecyclerView();
        // Covers 0 to 5 are clicked through their view holders once those are laid out.
        if (index < 6) {
            awaitFrames(() -> grid.findViewHolderForAdapterPosition(index) != null);
            grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        } else {
            // A cover further down: its tap, without scrolling the grid there (which pages the grid).
            new VideoItemClickListener(list).onItemClick(list.adapter, null, index);
        }
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        // The intent must carry the clicked index as the start position; -1 would mean the extra
        // is missing.
        assertEquals(index, started.getIntExtra(TikTokActivity.EXTRA_POSITION, -1));
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, started).setup().get();
        // Returns only once playback has begun.
        awaitFrames(() -> player.videoView.isPlaying());
        return player;
    }

    /** How many videos the tab's list holds (-1 before its view exists). */
    static int count(VideoListFragment list) {
        return list.adapter == null ? -1 : list.adapter.getData().size();
    }

    static int indexOf(HomeTabFragment tab, VideoListFragment list) {
        // Page order in the tab: the random list is 0, the hot list is 1 and any other list is 2.
        return list == tab.randomFragment ? 0 : list == tab.hotFragment ? 1 : 2;
    }

    VideoEndpoints.Video hottest() {
        VideoEndpoints.Video best = null;
        for (VideoEndpoints.Video video : server.video.videos) {
            // fire_value is a numeric string, so it is compared as a long to avoid string order,
            // where "9" sorts after "10". On a tie the earlier video is kept.
            if (best == null || Long.parseLong(video.fire_value) > Long.parseLong(best.fire_value)) {
                best = video;
            }
        }
        return best;
    }

    boolean playing(String id) {
        // Compares the latest created player's data source with the server's media URL for the id;
        // returns false while no player exists.
        return !players.isEmpty() && players.get(players.size() - 1).getDataSource()
                .equals(DataSource.toDataSource(context, Uri.parse(server.url() + "hot_video/media?id=" + id)));
    }

    void assertPlaying(String id) {
        // The message names the latest source, so a failure shows what played instead.
        assertTrue("plays " + id + ", not " + (players.isEmpty() ? null : players.get(players.size() - 1).getDataSource()), playing(id));
    }

    /** A finger's upward fling over the pager. */
    static void swipeUp(RecyclerView view) {
        // Starts at 80% of the height and ends at 20%, centred horizontally: on a 1000-pixel view,
        // y goes from 800 to 200.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.8f;
        float to = view.getHeight() * 0.2f;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        // Six moves 10 ms apart, each covering a sixth of the distance: on 1000 pixels y goes 700,
        // 600, 500, 400, 300, 200.
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 6, 0));
        }
        // Ends the gesture at the top point, 70 ms after it began.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 70, MotionEvent.ACTION_UP, x, to, 0));
    }
}
