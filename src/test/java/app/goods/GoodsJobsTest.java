/*
 * Drives the goods tab under Robolectric and checks its newest, recommended and favourite lists
 * against the goods and favourites held by the test backend `server`. Each test starts logged out
 * from setUp, hosts the tab in a bare FragmentActivity, and uses awaitFrames to wait until the
 * adapters have filled before asserting on them. Taps on rows and on the search view are checked
 * through the next intent Robolectric recorded for the hosting activity. The favourite test also
 * builds the detail activity from that intent, toggles the favourite there, and swaps the favList
 * route so that one page request fails.
 */
package app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.awaitFrames;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;
import com.peltemex.ds.mine.goods.GoodsSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.GlobalData;
import backend.BackendServer;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The goods tab as a user uses it: the recommended, newest and favourite goods, a tap opening the
 * detail, the search box opening the search; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest extends BackendTest {

    /**
     * Application context of the Robolectric runtime, set again before each test.
     */
    Context context;

    /**
     * Config is loaded before logout so every test begins with no user; a test that needs one logs
     * in itself through Backend.login.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        GlobalData.logout(context);
    }

    @Test
    public void theGoodsTabListsTheGoodsAndATapOpensItsDetail() throws Exception {
        // showGoodsTab attaches the tab before it returns, but the lists fill only after the
        // server answers, so the wait below must pass before any data is read.
        GoodsMainFragment tab = showGoodsTab();
        // 最新: every goods on sale, newest first; 发现: one goods of the shuffled order a page.
        awaitFrames(() -> tab.newestFragment.adapter != null && tab.recommendFragment.adapter != null
                && tab.newestFragment.adapter.getData().size() == server.goods.goods.size()
                && !tab.recommendFragment.adapter.getData().isEmpty());
        // The ids are collected in adapter order. The wait above tied the list size to the
        // server's goods count, which is six here, so newest first reads 6 down to 1.
        List<String> ids = new ArrayList<>();
        for (GoodsItemBean item : tab.newestFragment.adapter.getData()) {
            ids.add(item.getId());
        }
        assertEquals(List.of("6", "5", "4", "3", "2", "1"), ids);
        assertEquals("考研数学公式手册", tab.newestFragment.adapter.getData().get(0).getTitle());
        assertEquals("6.60", tab.newestFragment.adapter.getData().get(0).getPrice());
        // The recommended order is shuffled, so the test only checks that its first item is one of
        // the server's goods, not which one.
        assertTrue(server.goods.goods.containsKey(tab.recommendFragment.adapter.getData().get(0).getId()));

        // Switches the pager to index 1, the page on which both tests click newest rows. A row
        // must be laid out before its view holder exists, hence the wait.
        tab.viewPager.setCurrentItem(1);
        RecyclerView grid = tab.newestFragment.recyclerView.getRecyclerView();
        awaitFrames(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // In the newest-first list, position 1 is goods 5, and that id must travel in the extra
        // with the empty key.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra(""));

        tab.getView().findViewById(R.id.search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFavouriteGoodsShowsInTheFavouriteListAndLeavesItWhenRemoved() throws Exception {
        // The uid is kept so the favourites can be read straight from the server's record for this
        // user.
        String uid = Backend.login(server, "13700000001", "secret1").getUid();
        GoodsMainFragment tab = showGoodsTab();
        awaitFrames(() -> tab.newestFragment.adapter != null && tab.favoriteFragment.adapter != null
                && tab.newestFragment.adapter.getData().size() == server.goods.goods.size());
        // A freshly logged-in user has no favourites, so the list starts empty.
        assertTrue(tab.favoriteFragment.adapter.getData().isEmpty());

        GoodsDetailActivity detail = openDetail(tab, "3");
        detail.findViewById(R.id.collect_layout).performClick();
        // The detail marks is_fav "1" once the server has answered, and by then the server lists
        // only goods 3 for this user.
        awaitFrames(() -> "1".equals(detail.goodsInfo.getIs_fav()));
        assertEquals(List.of("3"), server.goods.favourites(uid));

        // loadData(true) reloads from the first page, so the new favourite shows without
        // rebuilding the fragment.
        tab.favoriteFragment.loadData(true);
        awaitFrames(() -> tab.favoriteFragment.adapter.getData().size() == 1);
        assertEquals("手绘插画素材包", tab.favoriteFragment.adapter.getData().get(0).getTitle());

        // A load-more that fails is asked again for the same page.
        List<String> pages = new ArrayList<>();
        // The original handler is kept so the wrapper can delegate to it and the route can be
        // restored later. The wrapper records each requested page and refuses only the first call.
        BackendServer.Handler favList = server.routes.get("/goods/getFavList");
        server.routes.put("/goods/getFavList", request -> {
            pages.add(request.param("page"));
            if (pages.size() == 1) {
                throw new BackendServer.Refusal("网络错误");
            }
            return favList.handle(request);
        });
        // With one item loaded, the next page is 2. The refused request must leave page at 1, so
        // the retry asks for page 2 again and the recorded list reads [2, 2].
        tab.favoriteFragment.loadData(false);
        awaitFrames(() -> pages.size() == 1 && tab.favoriteFragment.page == 1);
        tab.favoriteFragment.loadData(false);
        awaitFrames(() -> pages.size() == 2);
        assertEquals(List.of("2", "2"), pages);
        // Restoring the route lets later favourite loads reach the real handler.
        server.routes.put("/goods/getFavList", favList);

        // A second tap on the same control removes the favourite, which sets is_fav to "0" and
        // empties the server's list.
        detail.findViewById(R.id.collect_layout).performClick();
        awaitFrames(() -> "0".equals(detail.goodsInfo.getIs_fav()));
        assertTrue(server.goods.favourites(uid).isEmpty());
        tab.favoriteFragment.loadData(true);
        awaitFrames(() -> tab.favoriteFragment.adapter.getData().isEmpty());
    }

    /**
     * Hosts the tab in a fresh, empty FragmentActivity. commitNow attaches it synchronously, so
     * callers can reach its child fragments as soon as this returns.
     */
    GoodsMainFragment showGoodsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsMainFragment tab = new GoodsMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Taps the goods in the newest list and opens the detail the tap starts. */
    GoodsDetailActivity openDetail(GoodsMainFragment tab, String id) throws Exception {
        // Looks for the id in the newest list. When several entries match, the last one wins. The
        // id must be in the list, because otherwise position stays -1 and no view holder ever
        // appears for the wait below.
        tab.viewPager.setCurrentItem(1);
        int index = -1;
        for (int i = 0; i < tab.newestFragment.adapter.getData().size(); i++) {
            if (id.equals(tab.newestFragment.adapter.getData().get(i).getId())) {
                index = i;
            }
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        int position = index;
        RecyclerView grid = tab.newestFragment.recyclerView.getRecyclerView();
        awaitFrames(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        // Robolectric only records started intents, so the detail is built from the recorded
        // intent, which gives it the same extras the tap set.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, started).setup().get();
        awaitFrames(() -> detail.goodsInfo != null);
        return detail;
    }
}
