/*
 * Shows one goods item: pictures in a banner, title, description and several prices, with
 * favourite, share, buy and service-description actions. Data arrives in one of two ways: as a
 * parcelable passed in the intent, or, when that is absent, through an asynchronous goods-info
 * request keyed by id. Either way, bindGoodsData renders it from the goodsInfo field. Most taps
 * and network results are handled by separate listener and callback objects built with this
 * activity, and the public static helpers at the end reach its private methods and state from
 * outside the class. goodsInfo is shared by most methods and must be set before binding, buying,
 * toggling favourite or opening the popups.
 */
package com.peltemex.ds.mine.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.beans.GoodsInfoBean;
import com.peltemex.ds.beans.GoodsInfoBeanBackup;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GoodsUploadImgBean;
import com.peltemex.ds.view.refreshrecycler.NoScrollerRecyclerView;
import com.youth.banner.Banner;

import app.dialog.TwoButtonDialog;
import app.home.GlideImageLoader;
import app.goods.listener.GoodsDetailBuyCallback;
import app.goods.listener.GoodsDetailBlankClickListener;
import app.goods.listener.GoodsDetailOtherClickListener;
import app.goods.listener.GoodsDetailRuleCallback;
import app.goods.listener.GoodsDetailCopyClickListener;
import app.goods.listener.GoodsDetailPageSelectedListener;
import app.goods.listener.GoodsDetailUnfavoriteCallback;
import app.goods.listener.GoodsDetailFavoriteCallback;
import app.goods.listener.GoodsDetailPriceIncreaseClickListener;
import app.goods.listener.GoodsDetailPriceDecreaseClickListener;
import app.goods.listener.GoodsDetailBuyDialogListener;
import app.goods.listener.GoodsDetailBuyDialogClickListener;
import app.goods.listener.GoodsDetailEmptyClickListener;
import app.goods.listener.GoodsDetailDismissClickListener;
import app.goods.listener.GoodsDetailServiceTipClickListener;
import app.goods.listener.GoodsDetailInfoCallback;
import app.api.ApiRequests;
import app.share.ShareHelper2;
import app.util2.AppUtils;
import app.util2.DismissClickListener;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picture carousel at the top; initViews also stores the same R.id.banner view in
     * galleryBanner.
     */
    public Banner topBanner;
    public List<BannerItem> bannerItems;
    public LinearLayout bottomLayout;
    public ScrollView scrollView;
    public Banner galleryBanner;
    public TextView priceText;
    public TextView marketPriceText;
    public TextView yearPriceText;
    public TextView yearPriceLabel;
    public TextView marketPriceLabel;
    public TextView originalPriceText;

    public TextView descriptionText;
    public TextView titleText;
    public View isBuyLayout;
    public LinearLayout collectLayout;
    public View collectIcon;
    public View noBuyLayout;
    public View copyButton;
    public TextView addressText;
    public Button buyButton;
    public RelativeLayout titleBar;
    public Dialog buyDialog;
    public NoScrollerRecyclerView imagesRecycler;
    /**
     * Pixel height given to each detail image row; it stays 1 until onCreate derives it from the
     * screen width.
     */
    public int imageHeight = 1;

    /**
     * Id read from the intent; it is only used to request the goods when no parcelable info was
     * passed.
     */
    public String goodsId;
    public TwoButtonDialog buyConfirmDialog;
    public GoodsInfoBean goodsInfo;

    /**
     * Purchase count shown in the buy popup and multiplied into its total; nothing in this class
     * assigns stock after its default of 1.
     */
    public int quantity = 1;
    public int stock = 1;

    /**
     * Launches the screen with only an id, so onCreate finds no parcelable info and fetches the
     * goods over the network.
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("", goodsId);
        context.startActivity(intent);
    }

    /**
     * Passes a full info parcelable plus an id under the same key that start(Context, String)
     * uses; onCreate then binds the parcelable at once and skips the network request.
     */
    @Deprecated
    public static void start(Context context, GoodsInfoBeanBackup goodsInfo, String recommendId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("info", goodsInfo);
        intent.putExtra("", recommendId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_detail_activity);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Keeps a 1080:1920 portrait ratio to the screen width, so a 720-pixel-wide screen gives
        // 720 * 1920 / 1080 = 1280. Multiplying before dividing keeps integer rounding to one
        // step.
        imageHeight = metrics.widthPixels * 1920 / 1080;
        // The parcelable wins; the id is only consulted when no parcelable was passed.
        goodsInfo = getIntent().getParcelableExtra("info");
        goodsId = getIntent().getStringExtra("");
        //初始化状态栏
        ImmersionBar.with(this)
                .reset()
                .titleBar(R.id.title_bar).fitsSystemWindows(true).statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Views must be looked up before any binding, because bindGoodsData writes into these
        // fields.
        initTitleBar();
        initBanner();
        initViews();
        Slidr.attach(this);
        // Without a parcelable, a null or blank id shows a toast and closes the screen. Otherwise,
        // data arrives later through the info callback, so nothing is bound yet. finish() does not
        // return early, so the divider below is still set.
        if (goodsInfo == null) {
            if (goodsId == null || "".equals(goodsId)) {
                showLongToast("");
                finish();
            } else {
                requestGoodsById(goodsId);
            }
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line).setVisibility(View.GONE);
            bindGoodsData();
        }
    }

    /**
     * Fetches the goods asynchronously; the callback holds this activity and the application
     * context, so results are applied after onCreate has returned.
     */
    private void requestGoodsById(String recommendId) {
        ApiRequests.getGoodsInfo(getApplicationContext(),
                recommendId,
                new GoodsDetailInfoCallback(this, getApplicationContext()));
    }

    /**
     * Requests rule data; the result is handled by GoodsDetailRuleCallback, which holds this
     * activity.
     */
    private void requestRecommendGoods(String id) {
        ApiRequests.fetchGoodRule(getApplicationContext(),
                new GoodsDetailRuleCallback(this, getApplicationContext()));
    }

    /**
     * Starts a purchase for the loaded goods; goodsInfo must be set, and the same id goes to both
     * the request and the callback.
     */
    private void buyGoods() {
        String goodsId = goodsInfo.getId();
        ApiRequests.buyGoods(this,
                goodsId, new GoodsDetailBuyCallback(this, getApplicationContext(), goodsId));
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        findViewById(R.id.iv_left_title_bar).setOnClickListener(v -> finish());
        // Renders the decor view into an image, then opens the share dialog with the share URL and
        // the value saveShareImageFromView returned.
        findViewById(R.id.iv_right_title_bar).setOnClickListener(view -> {
            // Nothing to share until the goods have loaded.
            if (goodsInfo == null) {
                return;
            }
            String url = ShareHelper2.saveShareImageFromView(GoodsDetailActivity.this,
                    getWindow().getDecorView(),
                    goodsInfo.getShare_url());
            ShareHelper2.showShareDialog(GoodsDetailActivity.this, goodsInfo.getShare_url(), url);
        });
    }

    private void initBanner() {
        topBanner = findViewById(R.id.banner);
        // With auto-play off, pages change only when swiped; clicks on a page go to
        // GoodsDetailPageSelectedListener.
        topBanner.isAutoPlay(false);
        topBanner.setBannerStyle(2);
        topBanner.setIndicatorGravity(7);
        topBanner.setOnBannerListener(new GoodsDetailPageSelectedListener(this));
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        buyButton = findViewById(R.id.buy);
        galleryBanner = findViewById(R.id.banner);
        priceText = findViewById(R.id.price);
        marketPriceText = findViewById(R.id.m_price);
        yearPriceText = findViewById(R.id.y_price);
        marketPriceLabel = findViewById(R.id.m_pre);
        yearPriceLabel = findViewById(R.id.y_pre);
        originalPriceText = findViewById(R.id.org_price);
        descriptionText = findViewById(R.id.goods_detail);
        titleText = findViewById(R.id.goods_title);
        isBuyLayout = findViewById(R.id.is_buy);
        noBuyLayout = findViewById(R.id.no_buy);
        copyButton = findViewById(R.id.copy);
        addressText = findViewById(R.id.address);
        copyButton.setOnClickListener(new GoodsDetailCopyClickListener(this));
        collectLayout = findViewById(R.id.collect_layout);
        collectIcon = findViewById(R.id.collect_icon);
        collectLayout.setOnClickListener(this);
        // Draws a line through the original price so it reads as the crossed-out price next to the
        // current one.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void updateCollectIcon() {
        // Only an is_fav of "1" counts as favourited. The comparison is called on the literal, so
        // a null flag shows the plain icon instead of throwing.
        boolean isCollected = "1".equals(goodsInfo.getIs_fav());
        if (isCollected) {
            collectIcon.setBackgroundResource(R.mipmap.icon_24_collectblue);
        } else {
            collectIcon.setBackgroundResource(R.mipmap.icon_24_collect);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.collect_layout) {
            toggleCollect();
        }
    }

    private void toggleCollect() {
        if (goodsInfo == null) {
            return;
        }
        // Picks remove or add from the current is_fav flag. Nothing here changes the flag or the
        // icon; the icon only changes when updateCollectIcon runs again.
        boolean isCollected = "1".equals(goodsInfo.getIs_fav());
        if (isCollected) {
            ApiRequests.removeFavorite(this,
                    goodsInfo.getId(),
                    new GoodsDetailUnfavoriteCallback(this, FireEntApplication.appContext));
        } else {
            ApiRequests.addFavorite(this,
                    goodsInfo.getId(),
                    new GoodsDetailFavoriteCallback(this, FireEntApplication.appContext));
        }
    }

    /**
     * Requires goodsInfo with non-null pic_list, m_price, y_price and is_buy, because size and
     * equals are called on them directly; a null one throws NullPointerException. r_price is only
     * read when is_buy is not "1".
     */
    private void bindGoodsData() {
        List images = new ArrayList<>();
        if (goodsInfo.getPic_list().size() > 9) {
            images.addAll(goodsInfo.getPic_list().subList(0, 8));
        } else {
            images.addAll(goodsInfo.getPic_list());
        }

        topBanner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        descriptionText.setText("" + goodsInfo.getDesc());
        titleText.setText("" + goodsInfo.getTitle());
        Log.e("morgan", "morgan   detail  price :" + goodsInfo.getPrice());
        priceText.setText("" + goodsInfo.getPrice());

        // Only a market price of exactly "0" hides the value and its label; any other string, such
        // as "0.00", is shown as is. The year price below follows the same rule.
        if (goodsInfo.getM_price().equals("0")) {
            marketPriceText.setText("");
            marketPriceLabel.setVisibility(View.GONE);
        } else {
            marketPriceText.setText(goodsInfo.getM_price());
            marketPriceLabel.setVisibility(View.VISIBLE);
        }

        if (goodsInfo.getY_price().equals("0")) {
            yearPriceText.setText("");
            yearPriceLabel.setVisibility(View.GONE);
        } else {
            yearPriceText.setText(goodsInfo.getY_price());
            yearPriceLabel.setVisibility(View.VISIBLE);
        }

        // Goods already bought, or with an r_price of "0", show the bought panel and the download
        // address, plus a gray buy button whose click listener is cleared so taps do nothing.
        // Otherwise, taps on the buy button go to GoodsDetailBuyDialogClickListener.
        if (goodsInfo.getIs_buy().equals("1") || goodsInfo.getR_price().equals("0")) {
            noBuyLayout.setVisibility(View.GONE);
            isBuyLayout.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            addressText.setText("" + goodsInfo.getDown_url());
            buyButton.setBackgroundResource(R.drawable.bg_button_fill_gray);
            buyButton.setOnClickListener(null);
        } else {
            isBuyLayout.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            noBuyLayout.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(new GoodsDetailBuyDialogClickListener(this));
        }
        // Refreshed here so the favourite icon matches the goods just bound.
        updateCollectIcon();
    }

    /**
     * Builds a new bottom dialog on every call and keeps it in buyDialog, so getBuyDialog returns
     * the most recent one.
     */
    private void showBuyPopup() {
        buyDialog = AppUtils.createBottomDialog(GoodsDetailActivity.this);
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popup_buy_good, null);
        buyDialog.setContentView(popLayout);
        popLayout.setOnClickListener(new GoodsDetailDismissClickListener(this));
        TextView count = popLayout.findViewById(R.id.count);
        ImageView plusCount = popLayout.findViewById(R.id.jia);
        TextView price = popLayout.findViewById(R.id.price);
        ImageView subCount = popLayout.findViewById(R.id.jian);
        ImageView goodImg = popLayout.findViewById(R.id.good_img);
        TextView stockCount = popLayout.findViewById(R.id.stock_num);
        // This local button shadows the buyButton field, so the listeners below receive the
        // popup's button, not the screen's.
        Button buyButton = popLayout.findViewById(R.id.buy);
        // Shows the current quantity, so reopening the popup keeps the count chosen earlier.
        count.setText("" + quantity);
        stockCount.setText("" + stock + "");
        updateQuantityButtons(plusCount, subCount);
        price.setText("" + goodsInfo.getPrice());
        // The count text, both step buttons and the popup's buy button are handed to each step
        // listener so they can update them together.
        plusCount.setOnClickListener(new GoodsDetailPriceIncreaseClickListener(this, count, plusCount, subCount, buyButton));
        subCount.setOnClickListener(new GoodsDetailPriceDecreaseClickListener(this, count, plusCount, subCount, buyButton));
        // The total is the unit price times the quantity as a double: a price of 12.5 and a
        // quantity of 2 give 25.0.
        buyButton.setText("" + Double.valueOf(goodsInfo.getPrice()) * quantity + "");
        buyButton.setOnClickListener(new GoodsDetailBuyDialogListener(this));
        styleDialog(buyDialog);
        buyDialog.show();
    }

    /**
     * Sets the step buttons for three states. When quantity equals stock, plus is disabled. When
     * quantity is 1, minus is disabled. In between, for example 3 of 5, both stay enabled.
     */
    private void updateQuantityButtons(View plusCount, View subCount) {
        if (quantity == stock) {
            plusCount.setClickable(false);
            plusCount.setBackgroundResource(R.drawable.plus_unclickable);
            subCount.setClickable(true);
            subCount.setBackgroundResource(R.drawable.sub_clickable);
        } else if (quantity == 1) {
            plusCount.setClickable(true);
            plusCount.setBackgroundResource(R.drawable.plus_clickable);
            subCount.setClickable(false);
            subCount.setBackgroundResource(R.drawable.sub_unclickable);
        } else {
            plusCount.setClickable(true);
            plusCount.setBackgroundResource(R.drawable.plus_clickable);
            subCount.setClickable(true);
            subCount.setBackgroundResource(R.drawable.sub_clickable);
        }
    }

    /**
     * Stretches the dialog window to full screen, anchors it to the bottom and lightens the dim to
     * 0.1. A dialog without a window is left unchanged.
     */
    private void styleDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.mainDialogBg);
            window.setWindowAnimations(-1);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.1f);
        }
    }

    /**
     * Binds upload-image beans to list rows. Each picture's height is forced to imageHeight before
     * loading, so rows take their full size before the image arrives.
     */
    public class GoodsImageAdapter extends BaseQuickAdapter<GoodsUploadImgBean, BaseViewHolder> {

        public GoodsImageAdapter(Context context, List<GoodsUploadImgBean> data) {
            super(R.layout.item_detail_images, data);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsUploadImgBean item) {
            View view = helper.getView(R.id.good_img);
            ((ImageView) view).getLayoutParams().height = imageHeight;
            AppUtils.loadImageIfNotEmpty(mContext,
                    item.getSrc(), (ImageView) helper.getView(R.id.good_img));
        }

        private void bindItemDetail(BaseViewHolder helper, GoodsItemBean item) {
        }

    }

    /**
     * Bottom popup describing the seller's service; tapping the background or the OK button closes
     * it.
     */
    private void showServicePopup() {
        Dialog popLayout = AppUtils.createBottomDialog(GoodsDetailActivity.this);
        View layout = LayoutInflater.from(this).inflate(R.layout.popup_service_description, null);
        TextView autoText = layout.findViewById(R.id.auto_text);
        layout.setOnClickListener(new DismissClickListener(popLayout));
        // An is_auth of "1" shows the real-name verified message; any other value, including null,
        // shows the not-verified one.
        if ("1".equals(goodsInfo.getIs_auth())) {
            autoText.setText("该商家已通过实名认证");
        } else {
            autoText.setText("该商家未实名认证");
        }
        layout.findViewById(R.id.service_ok).setOnClickListener(v -> popLayout.dismiss());
        // The three tip rows each get their own listener holding this activity.
        layout.findViewById(R.id.tip2).setOnClickListener(new GoodsDetailServiceTipClickListener(this));
        layout.findViewById(R.id.tip3).setOnClickListener(new GoodsDetailBlankClickListener(this));
        layout.findViewById(R.id.tip4).setOnClickListener(new GoodsDetailOtherClickListener(this));
        popLayout.setContentView(layout);
        styleDialog(popLayout);
        popLayout.show();
    }

    /**
     * These static bridges let code outside the class reach private methods and fields, taking the
     * activity as an explicit argument.
     */
    public static void requestRecommendGoodsOf(GoodsDetailActivity activity, String id) {
        activity.requestRecommendGoods(id);
    }

    public static void buyGoodsOf(GoodsDetailActivity activity) {
        activity.buyGoods();
    }

    public static void updateCollectIconOf(GoodsDetailActivity activity) {
        activity.updateCollectIcon();
    }

    public static void bindGoodsDataOf(GoodsDetailActivity activity) {
        activity.bindGoodsData();
    }

    public static void updateQuantityButtonsOf(GoodsDetailActivity activity, View plusCount, View subCount) {
        activity.updateQuantityButtons(plusCount, subCount);
    }

    public static GoodsInfoBean getGoodsInfo(GoodsDetailActivity activity) {
        return activity.goodsInfo;
    }

    /**
     * Like an assignment expression, the setters return the value they store.
     */
    public static GoodsInfoBean setGoodsInfo(GoodsDetailActivity activity, GoodsInfoBean goodsInfo) {
        return activity.goodsInfo = goodsInfo;
    }

    public static TwoButtonDialog getBuyConfirmDialog(GoodsDetailActivity activity) {
        return activity.buyConfirmDialog;
    }

    public static TwoButtonDialog setBuyConfirmDialog(GoodsDetailActivity activity, TwoButtonDialog dialog) {
        return activity.buyConfirmDialog = dialog;
    }

    public static Dialog getBuyDialog(GoodsDetailActivity activity) {
        return activity.buyDialog;
    }

    public static TextView getAddressText(GoodsDetailActivity activity) {
        return activity.addressText;
    }

    public static String getGoodsId(GoodsDetailActivity activity) {
        return activity.goodsId;
    }

    public static int getQuantity(GoodsDetailActivity activity) {
        return activity.quantity;
    }

    /**
     * Post-increment returns the old count, then raises it: with quantity 3, the call returns 3
     * and leaves 4. decrementQuantity mirrors this, and no bounds are checked in either helper.
     */
    public static int incrementQuantity(GoodsDetailActivity activity) {
        return activity.quantity++;
    }

    public static int decrementQuantity(GoodsDetailActivity activity) {
        return activity.quantity--;
    }

}
