/*
 * Exercises goods search and the goods detail screen against the test backend `server`, building
 * each screen from the intent the app recorded instead of letting Robolectric launch it.
 * openDetail starts the detail through GoodsDetailActivity.start on a throwaway host, then waits
 * until the goods info has arrived and the title is bound. buy taps the buy button and confirms
 * the dialog after checking that it shows the price. Results are read back from views, dialogs,
 * toasts, the next started intent, and the server's orders and balances. One test wraps the
 * getInfo route to hold its answer back, then restores the original handler.
 */
package com.peltemex.ds.mine.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.awaitFrames;
import static testsupport.Backend.runFrames;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.peltemex.ds.R;
import com.peltemex.ds.login.LoginActivity;
import com.peltemex.ds.mine.HtmlShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.GlobalData;
import app.goods.listener.GoodsDetailBlankClickListener;
import backend.BackendServer;
import backend.GoodsEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * Searching goods, and the goods detail as a user uses it: images and price tiers, the image
 * preview, buying (logged out, with enough and with too little balance), the rules page and
 * sharing; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest extends BackendTest {

    /**
     * Application context of the Robolectric runtime, set again before each test.
     */
    Context context;

    /**
     * Each test begins logged out; the buying tests that need a user log in through Backend.login.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        GlobalData.logout(context);
    }

    @Test
    public void searchFindsAGoodsByAWordOfItsTitleAndAnEmptySearchListsAll() throws Exception {
        // Each search sets the bar's text and taps its button. Results arrive asynchronously, so
        // every check waits on the adapter first.
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        search(search, "数据");
        awaitFrames(() -> search.adapter.getData().size() == 1);
        assertEquals("Python 数据分析实战", search.adapter.getData().get(0).getTitle());

        // A word that matches no title leaves the list empty and puts the no-result text in the
        // adapter's empty view.
        search(search, "没有这个词");
        awaitFrames(() -> search.adapter.getData().isEmpty());
        assertEquals("没有搜索结果", ((TextView) search.adapter.getEmptyView().findViewById(R.id.empty_text)).getText().toString());

        // An empty word goes to the server as it is, which lists every goods, newest first.
        search(search, "");
        // The wait ties the size to the server's goods count, and newest first puts goods 6 at
        // position 0.
        awaitFrames(() -> search.adapter.getData().size() == server.goods.goods.size());
        assertEquals("6", search.adapter.getData().get(0).getId());

        search(search, "教程");
        awaitFrames(() -> search.adapter.getData().size() == 1);
        // The single result row must be laid out before its view holder can be clicked.
        awaitFrames(() -> search.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        search.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The only title containing this word belongs to goods 1, so its id is what the detail
        // intent carries under the empty key.
        assertEquals("1", started.getStringExtra(""));

        // A fresh search after a short list replaces it and asks for no next page of the old one.
        search(search, "数据");
        // The first item switching to goods 2 shows that the one-item result has replaced the
        // earlier list.
        awaitFrames(() -> "2".equals(search.adapter.getData().get(0).getId()));
        search(search, "");
        awaitFrames(() -> search.adapter.getData().size() == server.goods.goods.size());
        // Runs 100 more frames so that any late next-page request for the earlier short list has
        // time to land. The size must still equal the server's goods count.
        runFrames(100);
        assertEquals(server.goods.goods.size(), search.adapter.getData().size());
    }

    @Test
    public void theDetailShowsItsImagesAndPriceTiersAndThePreviewItsImages() throws Exception {
        // Goods 1 has all three prices set, so both the market and the year tier labels show.
        GoodsDetailActivity detail = openDetail("1");
        assertEquals("Java 入门教程合集", detail.titleText.getText().toString());
        assertEquals("9.90", detail.priceText.getText().toString());
        assertEquals("6.90", detail.marketPriceText.getText().toString());
        assertEquals(View.VISIBLE, detail.marketPriceLabel.getVisibility());
        assertEquals("4.90", detail.yearPriceText.getText().toString());
        assertEquals(View.VISIBLE, detail.yearPriceLabel.getVisibility());
        // Not bought and not free: no download address.
        assertEquals(View.GONE, detail.addressText.getVisibility());
        assertEquals(View.VISIBLE, detail.noBuyLayout.getVisibility());
        // The ViewPager is looked up inside the banner with find, and its adapter must hold one
        // page for each of the goods' three images.
        ViewPager pages = find(detail.topBanner, ViewPager.class);
        assertEquals(3, pages.getAdapter().getCount());

        // The pager has no child views until it has been laid out, so the wait must come before
        // the click.
        awaitFrames(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreGoodsActivity.class.getName(), started.getComponent().getClassName());
        PreGoodsActivity preview = Robolectric.buildActivity(PreGoodsActivity.class, started).setup().get();
        awaitFrames(() -> preview.adapter.getData().size() == 3);
        // The preview's first entry is the server URL followed by the image path for id 1, index
        // 0.
        assertEquals(server.url() + "goods/image?id=1&n=0", preview.adapter.getData().get(0));

        // A goods without year price hides that tier; a free goods shows its address at once.
        GoodsDetailActivity other = openDetail("2");
        // Goods 2 has no year price, so its year tier is hidden.
        assertEquals(View.GONE, other.yearPriceLabel.getVisibility());
        GoodsDetailActivity free = openDetail("4");
        // Goods 4 is free, so its download address shows without a purchase and matches the
        // server's down_url.
        assertEquals(View.VISIBLE, free.addressText.getVisibility());
        assertEquals(server.goods.get("4").down_url, free.addressText.getText().toString());
    }

    @Test
    public void buyingWhileLoggedOutLeadsToLogin() throws Exception {
        // setUp logged out, so the buy tap reaches the not-logged-in dialog.
        GoodsDetailActivity detail = openDetail("1");
        buy(detail);
        // latestTitle answers "" while no dialog is up, so the wait keeps polling instead of
        // failing on null.
        awaitFrames(() -> latestTitle().equals("您还未登录"));
        // The ok button leads to login, and no order may have been created.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.goods.orders.isEmpty());
    }

    @Test
    public void buyingWithEnoughBalanceShowsTheDownloadAddress() throws Exception {
        String uid = Backend.login(server, "13700000101", "secret1").getUid();
        // The balance is set on the server's record before the detail loads.
        server.people.byUid(uid).balance = "50.00";
        GoodsDetailActivity detail = openDetail("5");
        // r_price is what the server charges. 50.00 minus 12.00 leaves the 38.00 checked below.
        assertEquals("12.00", detail.goodsInfo.getR_price());
        buy(detail);
        awaitFrames(() -> detail.addressText.getVisibility() == View.VISIBLE);
        assertEquals(server.goods.get("5").down_url, detail.addressText.getText().toString());
        assertEquals(View.VISIBLE, detail.isBuyLayout.getVisibility());
        assertEquals("38.00", server.people.byUid(uid).balance);
        // The newest order is the last one in the server's list, and it must carry the buyer, the
        // goods and the charged price.
        GoodsEndpoints.Order order = server.goods.orders.get(server.goods.orders.size() - 1);
        assertEquals(uid, order.buyer_uid);
        assertEquals("5", order.goods_id);
        assertEquals("12.00", order.price);
    }

    @Test
    public void buyingWithTooLittleBalanceShowsTheServersRefusal() throws Exception {
        String uid = Backend.login(server, "13700000102", "secret1").getUid();
        // The server refuses the purchase for lack of balance. The refusal text reaches the user
        // as a toast, and the balance and bought list stay unchanged.
        server.people.byUid(uid).balance = "1.00";
        GoodsDetailActivity detail = openDetail("3");
        buy(detail);
        awaitFrames(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.addressText.getVisibility());
        assertEquals("1.00", server.people.byUid(uid).balance);
        assertTrue(server.goods.boughtBy(uid).isEmpty());
    }

    @Test
    public void aTipOpensTheRulesPage() throws Exception {
        GoodsDetailActivity detail = openDetail("2");
        // The listener is called directly with a null view. The rules page opens only after the
        // server has sent the rule text, so the wait peeks without consuming the intent.
        new GoodsDetailBlankClickListener(detail).onClick(null);
        awaitFrames(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(HtmlShowActivity.class.getName(), started.getComponent().getClassName());
        // The rule text from the server is passed through to the page as the content extra.
        assertEquals(server.goods.rule, started.getStringExtra("content"));
    }

    @Test
    public void shareShowsTheChannelsAndSendsTheShareLinkToTheTappedApp() throws Exception {
        // AppConfig read the share folder once per JVM; this test's storage must hold it for FileProvider.
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(app.util2.AppConfig.ROOT_DIR).getParent());
        GoodsDetailActivity detail = openDetail("6");
        // The title bar's right icon opens the share sheet, whose grid must hold five channels.
        detail.findViewById(R.id.iv_right_title_bar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView channels = sheet.findViewById(R.id.share_grid);
        assertEquals(5, channels.getAdapter().getCount());
        // Item 0 is clicked with the view the adapter builds for that position, as a real tap
        // would deliver it.
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        // The send intent is recorded on the application, not on the detail, so it is read from
        // there.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        // The shared text is the server URL plus the share path for goods 6.
        assertEquals(server.url() + "goods/share?id=6", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAndCollectWaitForTheGoodsToLoad() throws Exception {
        // The latch holds the getInfo handler for up to 5 seconds, so the detail has no goods
        // while the two taps below happen.
        CountDownLatch loaded = new CountDownLatch(1);
        BackendServer.Handler info = server.routes.get("/goods/getInfo");
        server.routes.put("/goods/getInfo", request -> {
            try {
                loaded.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interruption is turned into a Refusal, so the wrapper keeps the handler's
                // shape without declaring InterruptedException.
                throw new BackendServer.Refusal(e.toString());
            }
            return info.handle(request);
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsDetailActivity.start(host, "2");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Taps before the goods have come do nothing.
        detail.findViewById(R.id.iv_right_title_bar).performClick();
        detail.findViewById(R.id.collect_layout).performClick();
        // Neither tap opened a dialog, because no goods had loaded yet.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Releasing the latch lets getInfo answer. The original handler is restored once the goods
        // have come.
        loaded.countDown();
        awaitFrames(() -> detail.goodsInfo != null);
        server.routes.put("/goods/getInfo", info);
        // is_fav is still "0", which shows that the early collect tap sent nothing to the server.
        assertEquals("0", detail.goodsInfo.getIs_fav());
    }

    /** Opens the goods' detail as the app does and waits for it to show the goods. */
    GoodsDetailActivity openDetail(String id) throws Exception {
        // A throwaway host starts the detail the way the app does, so the intent carries the same
        // extras the app would send.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsDetailActivity.start(host, id);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waiting for a non-empty title as well as goodsInfo ensures the views have been bound,
        // not just the bean set.
        awaitFrames(() -> detail.goodsInfo != null && detail.titleText.getText().length() > 0);
        return detail;
    }

    /** Taps buy, and ok in the dialog that asks to confirm the price. */
    void buy(GoodsDetailActivity detail) {
        // The confirm dialog must show the goods' r_price before ok is pressed.
        detail.buyButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(detail.goodsInfo.getR_price(), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
    }

    /**
     * Sets the bar's text, then taps its search button. An empty word is sent as it is.
     */
    static void search(GoodsSearchActivity search, String word) {
        search.searchBar.getEditText().setText(word);
        search.searchBar.findViewById(R.id.search_button).performClick();
    }

    /**
     * Answers "" when there is no dialog or its title view is not a TextView, so callers can
     * compare without a null check.
     */
    static String latestTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View title = dialog == null ? null : dialog.findViewById(R.id.title);
        return title instanceof TextView ? ((TextView) title).getText().toString() : "";
    }

    /**
     * Depth-first search starting at the given view itself. It returns the first view of the type
     * in child order, or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
