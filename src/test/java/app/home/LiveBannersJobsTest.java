/*
 * Drives the live page through the video tab. The test hosts the tab fragment in a plain activity,
 * moves its pager to index 3 and waits until the page's list and banner counts match the server's
 * channels and banners. It then checks that the item URLs are built on the server's base URL and
 * clicks the first banner and a list item. For each click it checks the intent that was started,
 * and it builds the browser activity to confirm its web view loads the banner's page.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.browser.BrowserActivity;
import com.peltemex.ds.messageui.activity.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.hotvideo.HomeTabFragment;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The live page, the fourth page of the video tab: the server's banners over its TV list; a
 * banner opens the in-app browser on its page, a TV item the player.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBannersJobsTest extends BackendTest {

    @Test
    public void theLivePageListsTheTvItemsAndABannerOpensTheBrowser() throws Exception {
        Backend.loadConfig();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeTabFragment tab = new HomeTabFragment();
        // commitNow attaches the fragment synchronously, so tab.viewPager can be used on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.viewPager.setCurrentItem(3);
        HomeFragment live = tab.tabController;
        // Waits until both the adapter and the banners match the server's counts; checking the
        // adapter alone could pass before the banners have arrived.
        Backend.await(() -> live.adapter != null && live.adapter.getData().size() == server.live.live.channels.size()
                && live.banners.size() == server.live.live.banners.size());
        List<String> urls = new ArrayList<>();
        for (BannerItem item : live.adapter.getData()) {
            urls.add(item.getUrl());
        }
        // Item URLs are the server's base URL plus the stream path, so the first and fifth data
        // items carry ids c1 and c5.
        assertEquals(server.url() + "live/stream?id=c1", urls.get(0));
        assertEquals(server.url() + "live/stream?id=c5", urls.get(4));

        // The first banner opens the browser on its page.
        Backend.await(() -> ((ViewGroup) live.banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) live.banner.getChildAt(0)).getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url() + "live/page?id=b1", started.getDataString());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        WebView web = browser.findViewById(R.id.web_view);
        assertEquals(started.getDataString(), shadowOf(web).getLastLoadedUrl());

        // A TV item opens the player on its stream, as live.
        Backend.await(() -> live.recyclerView.findViewHolderForAdapterPosition(1) != null);
        live.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // Adapter position 1 plays urls.get(0), the first data item, so adapter positions run one
        // ahead of data indexes in this list.
        assertEquals(urls.get(0), player.getStringExtra("url"));
        assertTrue(player.getBooleanExtra("isLive", false));
    }
}
