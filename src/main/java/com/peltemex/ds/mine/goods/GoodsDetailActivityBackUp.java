/*
 * Shows one goods item: it takes a goods bean or an id from the launching Intent, fills a banner,
 * price and detail views and a list of detail images, and wires buttons for chat, copying a
 * contact value, favouriting, a service description sheet and a buy sheet. onCreate must run
 * initTitleBar, initBanner and initViews before bindData, because bindData writes into the views
 * they look up. When only an id arrives, loadGoodsById passes the request to a callback object
 * that is handed this activity, and the code here sets goodsInfo only from the Intent. The public
 * fields, such as count, stock, goodsInfo and buyDialog, can be read and changed by the listener
 * and callback classes that are built with this activity.
 */
package com.peltemex.ds.mine.goods;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.beans.GoodsInfoBeanBackup;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GoodsUploadImgBean;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.view.refreshrecycler.NoScrollerRecyclerView;
import com.youth.banner.Banner;

import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.home.GlideImageLoader;
import app.goods.listener.BannerClickListenerHolder;
import app.goods.listener.GoodsDetailBackUpClickListener;
import app.goods.listener.GoodsDetailBackUpOtherClickListener;
import app.goods.listener.GoodsDetailBackUpThirdClickListener;
import app.goods.listener.GoodsDetailBackUpRuleCallback;
import app.goods.listener.GoodsDetailBackUpUnfavoriteCallback;
import app.goods.listener.GoodsDetailBackUpFavoriteCallback;
import app.goods.listener.GoodsDetailBackUpDismissClickListener;
import app.goods.listener.GoodsDetailBackUpIncreaseClickListener;
import app.goods.listener.GoodsDetailBackUpDecreaseClickListener;
import app.goods.listener.GoodsDetailBackUpShareClickListener;
import app.goods.listener.BuyGoodsCallback;
import app.goods.listener.DialogDismissListener;
import app.goods.listener.GoodsDetailBackUpInfoCallback;
import app.api.ApiRequests;
import app.share.ShareHelper2;
import app.util2.AppUtils;
import core.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the click handler for the service tip row, the chat, contact and
 * favourite rows and the buy button, and onClick tells these views apart by id.
 */
public class GoodsDetailActivityBackUp extends BaseActivity implements View.OnClickListener {
    public Banner banner;
    public List<BannerItem> bannerItems;
    public ImageAdapter imageAdapter;
    public String goodsId;
    public ScrollView scrollView;
    public LinearLayout serviceTipLayout, bottomLayout;
    public Banner detailBanner;
    public CheckBox authCheckBox;
    public TextView priceText, orgPriceText, fromAddressText, postTypeText, sellCountText, fromDayText, goodsDetailText,
            goodsTitleText;
    public RelativeLayout titleBar;
    public LinearLayout chatLayout, wechatLayout, collectLayout;
    public NoScrollerRecyclerView detailImageList;
    public View collectIcon;
    public GoodsInfoBeanBackup goodsInfo;
    /**
     * Pixel height given to every detail image row; it stays 1 until onCreate computes it from the
     * screen width.
     */
    public int imageHeight = 1;
    /**
     * True only when the bean came in the Intent; bindData then hides the bottom bar and blanks
     * the sales count.
     */
    public boolean hasGoodsInfo;
    public TwoButtonDialog shareDialog;

    /**
     * A new dialog is stored here on each showBuyDialog call, and the public field lets outside
     * listeners reach the current sheet.
     */
    public Dialog buyDialog;
    public int count = 1;//当前选择的产品数量，最小为1
    public int stock = 1;//产品库存，当选择数量等于库存时不允许继续增加

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_detail_activitybackup);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Scales the screen width by a 1080:1920 portrait ratio, multiplying before dividing so
        // integer division loses at most one pixel; a 720 px wide screen gives 720 * 1920 / 1080 =
        // 1280.
        imageHeight = width * 1920 / 1080;
        goodsInfo = getIntent().getParcelableExtra("info");
        // The id is read under the same empty key that start() writes, so the two keys must stay
        // in step.
        goodsId = getIntent().getStringExtra("");
        ImmersionBar.with(this).reset().titleBar(R.id.title_bar).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f)
                .init();
        initTitleBar();
        initBanner();
        initViews();
        ActivityStack.addActivity(this);
        // Without a bean an id is required: an empty or missing id shows a toast and finishes,
        // otherwise the goods are requested and nothing is bound here; finish() does not end this
        // method, so the line view below is still made visible.
        if(goodsInfo==null){
            if(goodsId==null||"".equals(goodsId)){
                showLongToast("");
                finish();
            }else {
                loadGoodsById(goodsId);
            }
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }else {
            hasGoodsInfo=true;
            findViewById(R.id.line).setVisibility(View.GONE);
            // The views have already been looked up at this point, and bindData depends on that.
            bindData();
        }
    }

    //添加到购物车
    private void addToCart() {
        // goodsInfo must be set; the id goes under an empty key and the chosen quantity as a
        // decimal string, so count 3 is sent as "3".
        String id = goodsInfo.getId();
        Map<String, String> params = new HashMap<>();
        params.put("", id);
        params.put("num", count + "");
        ApiRequests.createGoodsOrder(this, params, new BuyGoodsCallback(this, getApplicationContext()));
    }

    private void refreshCollectIcon() {
        // Only the string "1" means favourited; null or any other value shows the plain icon, and
        // calling equals on the literal keeps a null flag from throwing.
        if ("1".equals(goodsInfo.getIs_fav())) {
            collectIcon.setBackgroundResource(R.mipmap.icon_24_collectblue);
        } else {
            collectIcon.setBackgroundResource(R.mipmap.icon_24_collect);
        }
    }

    private void toggleCollect() {
        if (goodsInfo == null) {
            return;
        }
        // The request follows the current flag: a favourited item is removed and any other item is
        // added, both with type "3"; the icon itself is not changed in this method.
        if ("1".equals(goodsInfo.getIs_fav())) {
            ApiRequests.deleteFav(this, "3", goodsInfo.getId(), new GoodsDetailBackUpUnfavoriteCallback(this, FireEntApplication.instance));
        } else {
            ApiRequests.createFav(this, "3", goodsInfo.getId(), new GoodsDetailBackUpFavoriteCallback(this, FireEntApplication.instance));
        }
    }

    private void setupDemoBanner() {
        List images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675882&di=82aa0793cb9475d704602d820e7eea48&imgtype=0&src=http%3A%2F%2Fimg.improve-yourmemory.com%2Fpic%2F33afa10cf2b273b4e7beb194c0a9bcc1-0.jpg");
        images.add("");
        images.add("");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675882&di=5843b9655200f75da0e4cc128fb376bd&imgtype=0&src=http%3A%2F%2Fpic.feizl.com%2Fupload%2Fallimg%2F170614%2F0913162K0-3.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675882&di=68cb6b3434d4f43d9c1bf51805e6b077&imgtype=0&src=http%3A%2F%2Fpic.feizl.com%2Fupload%2Fallimg%2F170615%2F1TH010Z-7.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675881&di=a4484ccaaff40708fc39d310febfd0f8&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F110%2Fw750h960%2F20180504%2F36cf-fzyqqiq9722810.jpg");
        titles.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675882&di=82aa0793cb9475d704602d820e7eea48&imgtype=0&src=http%3A%2F%2Fimg.improve-yourmemory.com%2Fpic%2F33afa10cf2b273b4e7beb194c0a9bcc1-0.jpg");
        titles.add("");
        titles.add("");
        titles.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675882&di=5843b9655200f75da0e4cc128fb376bd&imgtype=0&src=http%3A%2F%2Fpic.feizl.com%2Fupload%2Fallimg%2F170614%2F0913162K0-3.jpg");
        titles.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675882&di=68cb6b3434d4f43d9c1bf51805e6b077&imgtype=0&src=http%3A%2F%2Fpic.feizl.com%2Fupload%2Fallimg%2F170615%2F1TH010Z-7.jpg");
        titles.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595763675881&di=a4484ccaaff40708fc39d310febfd0f8&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn18%2F110%2Fw750h960%2F20180504%2F36cf-fzyqqiq9722810.jpg");
        banner.setImages(images)
                .setBannerTitles(titles)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        // Auto play is off, so pages change only when swiped.
        banner.isAutoPlay(false);
        banner.setBannerStyle(2);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new BannerClickListenerHolder(this));
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        findViewById(R.id.iv_left_title_bar)
                .setOnClickListener(v -> finish());
        // Renders the whole window into an image file for the share URL, then passes the URL and
        // the saved file path to the share dialog.
        findViewById(R.id.iv_right_title_bar).setOnClickListener(v -> {
            // Nothing to share until the goods have loaded.
            if (goodsInfo == null) {
                return;
            }
            String savedFile = ShareHelper2.saveShareImageFromView(this, this.getWindow().getDecorView(), goodsInfo.getShare_url());
            ShareHelper2.showShareDialog(this, goodsInfo.getShare_url(), savedFile);
        });
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        serviceTipLayout = findViewById(R.id.service_tip);
        bottomLayout = findViewById(R.id.bottom_layout);
        findViewById(R.id.buy).setOnClickListener(this);
        // detailBanner is looked up with the same id as banner, so both fields point to one view.
        detailBanner = findViewById(R.id.banner);
        priceText = findViewById(R.id.price);
        orgPriceText = findViewById(R.id.org_price);
        fromAddressText = findViewById(R.id.from_address);
        authCheckBox = findViewById(R.id.auth);
        postTypeText = findViewById(R.id.post_type);
        sellCountText = findViewById(R.id.sell_count);
        fromDayText = findViewById(R.id.from_day);
        goodsDetailText = findViewById(R.id.goods_detail);
        goodsTitleText = findViewById(R.id.goods_title);
        serviceTipLayout = findViewById(R.id.service_tip);
        detailImageList = findViewById(R.id.detail_img);
        serviceTipLayout.setOnClickListener(this);
        chatLayout = findViewById(R.id.chat_layout);
        wechatLayout = findViewById(R.id.wechat_layout);
        collectLayout = findViewById(R.id.collect_layout);
        collectIcon = findViewById(R.id.collect_icon);
        chatLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        orgPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The adapter starts empty; bindData appends the detail images later.
        imageAdapter = new ImageAdapter(this, new ArrayList<>());
        detailImageList.setAdapter(imageAdapter);
        // Nested scrolling is off, so the list moves with the outer ScrollView and does not scroll
        // by itself.
        detailImageList.setNestedScrollingEnabled(false);
        detailImageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        detailImageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_tip:
                showServiceDialog();
                break;
            case R.id.chat_layout:
                // With no user the tap does nothing; the checks below read goodsInfo, so they rely
                // on the goods having been loaded.
                UserBean user = GlobalData.getUser(this);
                if (user == null) {
                    return;
                }
                // Matching uids stops a chat with the seller's own account and shows a toast.
                if (user.getUid().equals(goodsInfo.getUid())) {
                    showLongToast("\u4e0d\u80fd\u4e0e\u81ea\u5df1\u804a\u5929");
                    return;
                }
                AppUtils.startPrivateChat(this, goodsInfo.getUid(), goodsInfo.getUsername());
                break;
            case R.id.wechat_layout:
                // The dialog message shows getVx, and OK copies that same value to the clipboard;
                // any failure there is printed and swallowed.
                new TwoButtonDialog(this)
                        .setTitleText("")
                        .setMessageText("" + goodsInfo.getVx())
                        .setCancelText("").setOkText("")
                        .setOkListener(v1 -> {
                            try {
                                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                copy.setPrimaryClip(ClipData.newPlainText("", goodsInfo.getVx()));
                                showLongToast("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .show();
                break;
            case R.id.collect_layout:
                toggleCollect();
                break;
            case R.id.buy:
                showBuyDialog();
                break;
        }
    }

    //显示购买商品对话框
    private void showBuyDialog() {
        // A new sheet is built on every tap, but count is a field, so the last chosen quantity
        // carries over between opens.
        buyDialog = AppUtils.createBottomDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_buy_good, null);
        buyDialog.setContentView(view);
        view.setOnClickListener(new GoodsDetailBackUpDismissClickListener(this));
        TextView buy_num = view.findViewById(R.id.count);
        ImageView jia = view.findViewById(R.id.jia);
        TextView priceView = view.findViewById(R.id.price);
        ImageView jian = view.findViewById(R.id.jian);
        ImageView goodImg = view.findViewById(R.id.good_img);
        TextView stockNum = view.findViewById(R.id.stock_num);
        Button buyButton = view.findViewById(R.id.buy);
        buy_num.setText("" + count);
        stockNum.setText(stock + "");
        // Plus and minus get their state from count and stock before their listeners are attached.
        updateCountButtons(jia, jian);
        priceView.setText(goodsInfo.getPrice() + "");
        // The first pic_list entry, when present with a non-null src, becomes the thumbnail; an
        // empty or null list leaves the image unset.
        if (goodsInfo.getPic_list() != null && goodsInfo.getPic_list().size() > 0 && goodsInfo.getPic_list().get(0).getSrc() != null) {
            AppUtils.loadImageIfNotEmpty(this, goodsInfo.getPic_list().get(0).getSrc(), goodImg);
        }
        // The increase and decrease listeners receive this activity, the count text, both buttons
        // and the buy button.
        jia.setOnClickListener(new GoodsDetailBackUpIncreaseClickListener(this, buy_num, jia, jian, buyButton));
        jian.setOnClickListener(new GoodsDetailBackUpDecreaseClickListener(this, buy_num, jia, jian, buyButton));
        // The label is price times count, so a price of 25 with count 3 shows 75.
        buyButton.setText(Integer.valueOf(goodsInfo.getPrice()) * count + "");
        buyButton.setOnClickListener(new GoodsDetailBackUpShareClickListener(this));
        setDialogFullScreen(buyDialog);
        buyDialog.show();
    }

    /**
     * The stock check comes first, so when stock and count are both 1 plus is disabled and minus
     * stays enabled; with stock 5, count 1 disables only minus and count 3 enables both.
     */
    private void updateCountButtons(View jia, View jian) {
        if (count == stock) {
            jia.setClickable(false);
            jia.setBackgroundResource(R.drawable.plus_unclickable);
            jian.setClickable(true);
            jian.setBackgroundResource(R.drawable.sub_clickable);
        } else if (count == 1) {
            jia.setClickable(true);
            jia.setBackgroundResource(R.drawable.plus_clickable);
            jian.setClickable(false);
            jian.setBackgroundResource(R.drawable.sub_unclickable);
        } else {
            jia.setClickable(true);
            jia.setBackgroundResource(R.drawable.plus_clickable);
            jian.setClickable(true);
            jian.setBackgroundResource(R.drawable.sub_clickable);
        }

    }

    /**
     * Puts the bean under "info" and the id under an empty key; onCreate uses the bean when
     * present and falls back to the id only when the bean is null.
     */
    public static void start(Context context, GoodsInfoBeanBackup goodsInfoBeanBackup, String id) {
        Intent intent = new Intent(context, GoodsDetailActivityBackUp.class);
        intent.putExtra("info", goodsInfoBeanBackup);
        intent.putExtra("", id);
        context.startActivity(intent);
    }

    private void bindData() {
        // hasGoodsInfo is set before onCreate calls bindData, so a bean passed in the Intent hides
        // the bottom bar.
        if(hasGoodsInfo){
            bottomLayout.setVisibility(View.GONE);
        }
        List<String> titles = new ArrayList<>();
        // pic_list must be non-null here; the src of each entry becomes one banner page, in list
        // order.
        for (int i = 0; i < goodsInfo.getPic_list().size(); i++) {
            titles.add(goodsInfo.getPic_list().get(i).getSrc());
        }
        banner.setImages(titles)
                .setImageLoader(new GlideImageLoader())
                .start();
        if ("1".equals(goodsInfo.getIs_auth())) {
            authCheckBox.setChecked(true);
        } else {
            authCheckBox.setChecked(false);
        }
        priceText.setText("" + goodsInfo.getPrice());
        orgPriceText.setText("" + goodsInfo.getOrg_price());
        fromAddressText.setText("" + goodsInfo.getFrom_province());
        postTypeText.setText("" + goodsInfo.getMail_text());
        // The sales count is shown only for goods that were not passed in through the Intent.
        if(hasGoodsInfo){
            sellCountText.setText("");
        }else {
            sellCountText.setText("" + goodsInfo.getBuy_count());
        }
        // stock falls back to 1 when the value cannot be parsed, such as null or "abc", while "12"
        // gives 12; this bound then limits the quantity in the buy sheet.
        try {
            stock = Integer.valueOf(goodsInfo.getStock_num());
        } catch (Exception e) {
            e.printStackTrace();
            stock = 1;
        }
        fromDayText.setText("" + goodsInfo.getDay_text());
        goodsDetailText.setText("" + goodsInfo.getDetail());
        goodsTitleText.setText("" + goodsInfo.getTitle());
        refreshCollectIcon();
        // addData appends to whatever the adapter already holds.
        imageAdapter.addData(goodsInfo.getDetail_pic_list());
    }

    private void setDialogFullScreen(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog with no window is left as it is; otherwise it fills the screen, sits at the
        // bottom with a light dim, and uses the dialog background colour.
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

    private void showServiceDialog() {
        Dialog serviceDialog = AppUtils.createBottomDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_service_description, null);
        TextView autoText = view.findViewById(R.id.auto_text);
        view.setOnClickListener(new DialogDismissListener(this, serviceDialog));
        // The real-name text is picked from is_auth the same way bindData sets the checkbox.
        if ("1".equals(goodsInfo.getIs_auth())) {
            autoText.setText("\u8be5\u5546\u5bb6\u5df2\u901a\u8fc7\u5b9e\u540d\u8ba4\u8bc1");
        } else {
            autoText.setText("\u8be5\u5546\u5bb6\u672a\u5b9e\u540d\u8ba4\u8bc1");
        }
        view.findViewById(R.id.service_ok).setOnClickListener(v -> serviceDialog.dismiss());
        view.findViewById(R.id.tip2).setOnClickListener(new GoodsDetailBackUpClickListener(this));
        view.findViewById(R.id.tip3).setOnClickListener(new GoodsDetailBackUpOtherClickListener(this));
        view.findViewById(R.id.tip4).setOnClickListener(new GoodsDetailBackUpThirdClickListener(this));
        serviceDialog.setContentView(view);
        setDialogFullScreen(serviceDialog);
        serviceDialog.show();
    }

    private void loadGoodsById(String id) {
        // The request gets the application context, while the callback also holds this activity.
        ApiRequests.getGoodsInfo(getApplicationContext(), id, new GoodsDetailBackUpInfoCallback(this, getApplicationContext()));
    }

    private void loadDefaultGoods(String id) {
        ApiRequests.fetchGoodRule(getApplicationContext(), new GoodsDetailBackUpRuleCallback(this, getApplicationContext()));
    }

    /**
     * Being an inner class, each bound row reads the activity's current imageHeight.
     */
    public class ImageAdapter extends BaseQuickAdapter<GoodsUploadImgBean, BaseViewHolder> {

        public ImageAdapter(Context context, List<GoodsUploadImgBean> dataList) {
            // Rows inflate item_detail_images, and image loading uses the base adapter's mContext.
            super(R.layout.item_detail_images, dataList);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsUploadImgBean item) {
            ImageView imageView = helper.getView(R.id.good_img);
            // Sets the row height before the load starts, so a row on a 1080 px wide screen is
            // 1920 px tall.
            imageView.getLayoutParams().height = imageHeight;
            AppUtils.loadImageIfNotEmpty(mContext, item.getSrc(), helper.getView(R.id.good_img));
        }

        private void bindItemBean(BaseViewHolder helper, GoodsItemBean item) {
        }
    }
}
