/*
 * Covers the seller's and buyer's screens for goods and orders against the test backend `server`.
 * Each test logs in fresh users, kept unique by the static counter `users`, seeds goods or
 * balances straight into the server, and drives each screen by building its activity from the
 * intent the previous one recorded. Clicks go through tap, which zeroes AspectHelper.lastClickTime
 * so the app's click guard does not drop them. The helpers closed, addImage and act wait for
 * finishing, results or order statuses before returning. Image picking is simulated by delivering
 * a gallery result event and then running the cut screen to produce the upload.
 */
package com.peltemex.ds.mine.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.BoughtGoodsActivity;
import com.peltemex.ds.mine.BoughtGoodsFragment;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.order.MyOrderActivity;
import com.peltemex.ds.mine.order.PlatformServiceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.GlobalData;
import app.order.ui.PlaceOrderFragment;
import app.util2.AspectHelper;
import backend.GoodsEndpoints;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import com.peltemex.ds.beans.BaseListBean;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * My goods (publish with images and region, edit, take off sale, delete), the orders buying makes
 * as buyer and seller move them, and the bought goods list; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsJobsTest extends BackendTest {

    /**
     * Static so that phone numbers stay unique across every test in the JVM. Values 1001, 1002 and
     * so on give 13600001001, 13600001002 and so on.
     */
    static int users;
    Context context;

    @Before
    public void setUp() throws Exception {
        // There is no logout here, because each test logs in its own new users through login.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    @Test
    public void aSellerPublishesEditsTakesOffSaleAndDeletesAGoods() throws Exception {
        String uid = login().getUid();
        MyGoodsActivity mine = Robolectric.buildActivity(MyGoodsActivity.class).setup().get();
        tap(mine.findViewById(R.id.submit));
        // The publish screen is built from the intent that the submit tap recorded on my goods.
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();

        // Pressing ok with an empty title must stop with the title toast before anything is sent.
        tap(publish.okButton);
        assertEquals("商品标题不能为空", ShadowToast.getTextOfLatestToast());

        publish.titleEdit.setText("九成新相机");
        // Each addImage call waits on its own count: the first title image, then the second, then
        // one detail image.
        addImage(publish, R.id.add_title, () -> publish.titleImageAdapter.getData().size() == 1);
        addImage(publish, R.id.add_title, () -> publish.titleImageAdapter.getData().size() == 2);
        addImage(publish, R.id.add_detail, () -> publish.detailImageAdapter.getData().size() == 1);
        publish.priceEdit.setText("100");
        publish.originPriceEdit.setText("200");
        publish.stockEdit.setText("1");
        publish.wxEdit.setText("wx_camera");
        // The province list loads asynchronously and must be present before the picker opens.
        // Confirming without a choice takes the picker's default entry.
        Backend.await(() -> !publish.provinceList.isEmpty());
        tap(publish.fromProvinceLayout);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市", publish.fromProvinceText.getText().toString());
        // Selecting publishRadio0 makes the goods go on sale, which the server records as
        // is_publish "1".
        tap(publish.publishRadio0);
        tap(publish.okButton);
        closed(mine, publish);

        // The new goods is found by its owner's uid, because the server assigned its id.
        GoodsEndpoints.Goods goods = server.goods.goods.values().stream().filter(g -> uid.equals(g.uid)).findFirst().get();
        assertEquals(2, goods.pic_list.size());
        assertEquals("1", goods.is_publish);
        Backend.await(() -> mine.onSaleFragment.adapter.getData().size() == 1);
        // On the goods tab too, newest first.
        Backend.Result<BaseListBean<GoodsItemBean>> newest = new Backend.Result<>(context);
        ApiRequests.getGoodsList(context, new java.util.HashMap<>(java.util.Map.of("limit", "30", "last_id", "0")), newest);
        assertEquals(goods.id, newest.await().data.getList().get(0).getId());

        // Editing only the price must not duplicate the images, so pic_list stays at two.
        PublishGoodsActivity edit = openEdit(mine);
        edit.priceEdit.setText("80");
        tap(edit.okButton);
        closed(mine, edit);
        assertEquals("80", goods.price);
        assertEquals(2, goods.pic_list.size());

        // Selecting publishRadio1 takes the goods off sale. After the reload, the goods has moved
        // from the on-sale list to the off-sale list.
        PublishGoodsActivity takeDown = openEdit(mine);
        tap(takeDown.publishRadio1);
        tap(takeDown.okButton);
        closed(mine, takeDown);
        assertEquals("0", goods.is_publish);
        Backend.await(() -> mine.onSaleFragment.adapter.getData().isEmpty() && mine.offSaleFragment.adapter.getData().size() == 1);

        // tab2 switches selectedTab, so openEdit reads the off-sale list where the goods now is.
        tap(mine.findViewById(R.id.tab2));
        PublishGoodsActivity delete = openEdit(mine);
        // Deleting goes through the title bar's right icon and a confirm dialog, and afterwards
        // the server no longer holds the goods.
        tap(delete.titleBar.getRightIconView());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        closed(mine, delete);
        assertNull(server.goods.get(goods.id));
    }

    @Test
    public void aPickedFileThatIsNoPictureClosesTheCutScreen() throws Exception {
        // Decoding answers null for a file that is no picture, as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A user is needed so that the publish screen opens.
        login();
        MyGoodsActivity mine = Robolectric.buildActivity(MyGoodsActivity.class).setup().get();
        tap(mine.findViewById(R.id.submit));
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        File broken = new File(context.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("no picture".getBytes());
        }
        tap(publish.findViewById(R.id.add_title));
        // The gallery answer points at a file holding plain text. The cut screen is built from the
        // intent it triggers and shown, and two frames give it time to decode, fail, toast and
        // finish.
        RxGalleryFinal.deliver(new ImageRadioResultEvent(new MediaBean(broken.getPath(), null)));
        ImageCutActivity cut = Robolectric.buildActivity(ImageCutActivity.class, shadowOf(publish).getNextStartedActivity()).setup().visible().get();
        Backend.runFrames(2);
        assertTrue(cut.isFinishing());
        assertEquals("图片无法打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyerAndSellerMoveAnOrderThroughItsStates() throws Exception {
        // The seller's goods costs 12.00 and the buyer starts with 30.00, so every balance below
        // follows from that.
        UserBean seller = login();
        GoodsEndpoints.Goods goods = goodsOf(seller, "12.00");
        UserBean buyer = login();
        server.people.byUid(buyer.getUid()).balance = "30.00";

        // A fresh purchase shows in the buyer's placed list with status "0".
        buy(goods.id);
        MyOrderActivity buyerOrders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        PlaceOrderFragment placed = buyerOrders.orderListFragment;
        Backend.await(() -> placed.orderAdapter.getData().size() == 1);
        assertEquals("0", placed.orderAdapter.getData().get(0).getStatus());
        // The buyer's ok on a status-"0" order sets it to "3", and the buyer's balance returns to
        // 30.00.
        act(placed, R.id.ok, "3");
        assertEquals("30.00", server.people.byUid(buyer.getUid()).balance);

        // Bought again, confirmed by the seller, received by the buyer, deleted by both.
        buy(goods.id);
        // setUser switches the app's current user without a new login, so the next screen loads
        // the seller's orders.
        GlobalData.setUser(context, seller);
        MyOrderActivity sellerOrders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        PlaceOrderFragment received = sellerOrders.otherOrdersFragment;
        // The seller sees both orders, the one moved to "3" and the new one. The first row offers
        // a cancel button.
        Backend.await(() -> received.orderAdapter.getData().size() == 2);
        assertEquals(View.VISIBLE, row(received, 0).findViewById(R.id.cancel).getVisibility());
        // The seller's ok sets the order to "1", and the buyer is then charged: 30.00 minus 12.00
        // is 18.00.
        act(received, R.id.ok, "1");
        assertEquals("18.00", server.people.byUid(buyer.getUid()).balance);

        GlobalData.setUser(context, buyer);
        // The fragment was built while the buyer was current, so it is reloaded from the first
        // page to pick up the seller's change.
        placed.loadOrders(true);
        Backend.await(() -> "1".equals(placed.orderAdapter.getData().get(0).getStatus()));
        // The buyer's ok moves the order from "1" to "2", and a further ok removes it. That leaves
        // one order, the one set to "3".
        act(placed, R.id.ok, "2");
        act(placed, R.id.ok, null);
        Backend.await(() -> placed.orderAdapter.getData().size() == 1);

        GlobalData.setUser(context, seller);
        // Back as the seller, the reload shows status "2", and the seller's ok removes the order
        // from this list too.
        received.loadOrders(true);
        Backend.await(() -> "2".equals(received.orderAdapter.getData().get(0).getStatus()));
        act(received, R.id.ok, null);
        Backend.await(() -> received.orderAdapter.getData().size() == 1);

        // The title bar's right text opens the platform service list, which holds a single entry.
        tap(sellerOrders.titleBar.getRightTextView());
        PlatformServiceActivity service = Robolectric.buildActivity(PlatformServiceActivity.class,
                shadowOf(sellerOrders).getNextStartedActivity()).setup().get();
        Backend.await(() -> service.adapter.getData().size() == 1);
        assertEquals("平台客服", service.adapter.getData().get(0).getUsername());
    }

    @Test
    public void theBoughtGoodsListShowsWhatTheUserBought() throws Exception {
        GoodsEndpoints.Goods goods = goodsOf(login(), "5.00");
        UserBean buyer = login();
        server.people.byUid(buyer.getUid()).balance = "10.00";
        buy(goods.id);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Started with two empty strings, the list shows the current user's bought goods, which is
        // only the one just bought.
        BoughtGoodsActivity.start(host, "", "");
        BoughtGoodsActivity bought = Robolectric.buildActivity(BoughtGoodsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        BoughtGoodsFragment list = (BoughtGoodsFragment) bought.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Backend.await(() -> list.adapter.getData().size() == 1);
        assertEquals(goods.title, list.adapter.getData().get(0).getTitle());
    }

    /** A new user, logged in. */
    UserBean login() throws Exception {
        // The counter is raised first, so the first login uses 13600001001.
        users++;
        return Backend.login(server, "1360000" + (1000 + users), "secret1");
    }

    /** A published goods of the user. */
    static GoodsEndpoints.Goods goodsOf(UserBean seller, String price) {
        // The goods is given one image path and is stored through server.goods.add, whose return
        // value is used as the stored goods.
        GoodsEndpoints.Goods goods = new GoodsEndpoints.Goods();
        goods.uid = seller.getUid();
        goods.title = "二手书 " + price;
        goods.price = price;
        goods.pic_list.add("/goods/image?id=1&n=0");
        return server.goods.add(goods);
    }

    /** Buys the goods from its detail page, confirming the price. */
    void buy(String id) throws Exception {
        // The order count is read before the buy tap, so the wait at the end passes only once
        // exactly one new order exists.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsDetailActivity.start(host, id);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        int orders = server.goods.orders.size();
        Backend.await(() -> detail.goodsInfo != null);
        tap(detail.buyButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Backend.await(() -> server.goods.orders.size() == orders + 1);
    }

    /** Taps the button of the first order, confirms, and waits for the order's new status (null: gone). */
    static void act(PlaceOrderFragment fragment, int button, String status) throws Exception {
        // The id is captured before the tap because the list reloads afterwards and positions can
        // shift. A null status means the order must be gone.
        String id = fragment.orderAdapter.getData().get(0).getId();
        tap(row(fragment, 0).findViewById(button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Backend.await(() -> {
            List<com.peltemex.ds.beans.OrderBean> data = fragment.orderAdapter.getData();
            return status == null ? data.stream().noneMatch(o -> o.getId().equals(id))
                    : data.stream().anyMatch(o -> o.getId().equals(id) && status.equals(o.getStatus()));
        });
    }

    /**
     * Waits until the row at that position is laid out, then returns its item view for finding
     * buttons.
     */
    static View row(PlaceOrderFragment fragment, int position) throws Exception {
        RecyclerView list = fragment.recyclerView.getRecyclerView();
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the first goods of the shown page for editing and waits for it to load. */
    static PublishGoodsActivity openEdit(MyGoodsActivity mine) throws Exception {
        // selectedTab 0 means the on-sale page. The wait for two title images assumes the goods
        // has two, as the one the publish test creates does.
        BaseFragment page = mine.selectedTab == 0 ? mine.onSaleFragment : mine.offSaleFragment;
        RecyclerView list = ((app.goods.listener.AbsGoodFragment) page).refreshRecyclerView.getRecyclerView();
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.opt));
        Intent intent = shadowOf(mine).getNextStartedActivity();
        PublishGoodsActivity edit = Robolectric.buildActivity(PublishGoodsActivity.class, intent).setup().get();
        Backend.await(() -> edit.titleImageAdapter.getData().size() == 2);
        return edit;
    }

    /** Waits for the publish screen to close and hands its result to my goods, which reloads both lists. */
    static void closed(MyGoodsActivity mine, PublishGoodsActivity publish) throws Exception {
        // Robolectric does not deliver results by itself, so the publish intent is handed back to
        // my goods as the request with RESULT_CANCELED and no data.
        Backend.await(publish::isFinishing);
        shadowOf(mine).receiveResult(publish.getIntent(), Activity.RESULT_CANCELED, null);
    }

    /** Picks a picture, crops it in the cut screen, and waits for the upload to show. */
    void addImage(PublishGoodsActivity publish, int addButton, java.util.function.BooleanSupplier shown) throws Exception {
        // Picking a file is simulated by delivering the gallery's result event, which makes the
        // publish screen start the cut screen.
        tap(publish.findViewById(addButton));
        RxGalleryFinal.deliver(new ImageRadioResultEvent(new MediaBean(picture(), null)));
        Intent cutIntent = shadowOf(publish).getNextStartedActivity();
        ImageCutActivity cut = Robolectric.buildActivity(ImageCutActivity.class, cutIntent).setup().visible().get();
        // cropWidth becomes positive once the shown cut screen has measured itself. The download
        // menu item then saves the crop and finishes the screen.
        Backend.await(() -> cut.cropWidth > 0);
        shadowOf(cut).clickMenuItem(R.id.toolbar_download);
        Backend.await(cut::isFinishing);
        // The cut screen's own result code and intent are forwarded, so publish uploads the
        // cropped picture.
        shadowOf(publish).receiveResult(cutIntent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        Backend.await(shown);
    }

    /**
     * Writes a 64 by 48 ARGB_8888 bitmap as PNG, overwriting the same cache file on every call.
     * PNG is lossless, so the quality value 100 has no effect.
     */
    String picture() throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A user's tap; the app's click guard lets one through every 500 ms, which a test outpaces. */
    static void tap(View view) {
        AspectHelper.lastClickTime = 0;
        view.performClick();
    }

    /**
     * Depth-first search starting at the given view. It returns the first TextView whose text
     * equals the given text exactly, or null; it is used to reach the picker's confirm button.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
