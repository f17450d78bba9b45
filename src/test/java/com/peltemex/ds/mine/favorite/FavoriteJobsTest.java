/*
 * Tests that the favourites page lists a favourited goods item on its first tab and a favourited
 * group video on its second tab. It also tests that the title bar opens the page of bought videos.
 * The favourite and buy requests are sent directly through `ApiRequests`, and then the screens are
 * opened and polled until their lists have loaded from the server.
 */
package com.peltemex.ds.mine.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GroupFileItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiRequests;
import backend.GoodsEndpoints;
import backend.GroupEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The favourites page lists the goods and the group videos the user favourited; its title
 * bar opens the videos the user bought.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest extends BackendTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        // Configuration is loaded before each test so the requests reach the server.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    /** Sends a request the way the screens do and checks it was accepted. */
    void accepted(java.util.function.Consumer<Backend.Result<Object>> request) throws Exception {
        // A fresh `Result` is created per call, so one request's answer never satisfies another's
        // wait.
        Backend.Result<Object> result = new Backend.Result<>(context);
        request.accept(result);
        // A null message is taken as acceptance; any refusal text fails the test at the request
        // that caused it.
        assertNull(result.await().message);
    }

    @Test
    public void theFavouritesPageListsWhatAFavouritedAndTheBoughtVideos() throws Exception {
        Backend.login(server, "13700000401", "secret1");
        // The balance is raised so the video purchase below is not refused for lack of funds.
        server.users.byMobile.get("13700000401").balance = "1000.00";
        // Any goods item and any video will do, so the first of each map is used.
        GoodsEndpoints.Goods goods = server.goods.goods.values().iterator().next();
        GroupEndpoints.GroupVideo video = server.group.videos.values().iterator().next();
        // The goods detail's and the group video player's favourite requests; the player's buy.
        accepted(result -> ApiRequests.addFavorite(context, goods.id, result));
        accepted(result -> ApiRequests.createFav(context, GroupEndpoints.FAV_TYPE_GROUP_VIDEO, video.id, result));
        // The video is bought as well as favourited, so it must appear in both the second tab and
        // the bought list.
        accepted(result -> ApiRequests.buyVideo(context, video.id, result));

        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        Backend.await(() -> favourites.firstPage.adapter.getData().size() == 1);
        assertEquals(goods.id, ((GoodsItemBean) favourites.firstPage.adapter.getItem(0)).getId());
        assertEquals(goods.title, ((GoodsItemBean) favourites.firstPage.adapter.getItem(0)).getTitle());
        favourites.findViewById(R.id.tab2).performClick();
        // Tapping `tab2` must move the pager to page index 1, the second page.
        assertEquals(1, favourites.viewPager.getCurrentItem());
        // The second page loads its own list, so it is awaited separately after switching.
        Backend.await(() -> favourites.secondPage.adapter.getData().size() == 1);
        assertEquals(video.id, ((GroupFileItemBean) favourites.secondPage.adapter.getItem(0)).getId());

        favourites.titleBar.rightText.performClick();
        Intent started = shadowOf(favourites).getNextStartedActivity();
        assertEquals(MyBuyVideoActivity.class.getName(), started.getComponent().getClassName());
        // The bought-videos screen is built from the started intent, so it receives whatever
        // extras the title bar passed.
        MyBuyVideoActivity bought = Robolectric.buildActivity(MyBuyVideoActivity.class, started).setup().get();
        Backend.await(() -> bought.adapter.getData().size() == 1);
        assertEquals(video.title, bought.adapter.getItem(0).getTitle());
    }
}
