/*
 * Shows a three-column grid of preview images for one goods item, loaded once through
 * ApiRequests.loadGoodsPreview using the id passed as the "id" intent extra. showPreviewAt opens a
 * full-screen Transferee viewer, configured in onCreate and bound to the good_img views of the
 * same RecyclerView. showLongClickMenu opens a bottom menu whose copy action saves the image
 * currently shown in the viewer. saveImage takes the viewer's file for that URL and compresses it
 * into the message image folder on an IO thread. downloader and loader are set only when an id is
 * present, and the preview and menu code both read them.
 */
package com.peltemex.ds.mine.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.groupmessage.ImageCache;
import app.goods.listener.PhotoCompressSource;
import app.goods.listener.PhotoSaveObserver;
import app.goods.listener.PreGoodsDismissListener;
import app.goods.listener.PreGoodsImageListener;
import app.goods.listener.PreGoodsItemClickListener;
import app.goods.listener.PreGoodsListCallback;
import app.util2.AppConfig;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import com.hitomi.tilibrary.transfer.Transferee;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.r0adkll.slidr.Slidr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreGoodsActivity extends BaseActivity {

    /**
     * Taken from the intent's id extra. onCreate finishes the activity when the extra is absent.
     */
    public String goodsId;

    public PreGoodsAdapter adapter;

    public RefreshableRecyclerView recyclerView;

    /**
     * The full-screen viewer, created in onCreate. saveImage also reads cached image files from
     * it.
     */
    public Transferee downloader;

    /**
     * The viewer configuration, holding the current source list and the shown index. The copy
     * action reads both back to pick the image to save.
     */
    public TransferConfig loader;

    /**
     * Created on the first showLongClickMenu call and reused after that.
     */
    public Dialog longClickMenu;

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new PreGoodsAdapter(this, new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setEmptyView(AppUtils.createEmptyView(this, "展没有预览图片"));
        adapter.setOnItemClickListener(new PreGoodsItemClickListener(this));
        recyclerView.getRecyclerView().addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(this, 16.0F)));
        // Three columns, which is the count GridSpacingDecoration assumes when it uses position %
        // 3.
        recyclerView.setLayoutManager(new MyGridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Refresh and load-more are both turned off, and the footer is marked as having no more
        // data, so a single request fills the whole list.
        recyclerView.setEnableRefresh(false);
        recyclerView.setEnableLoadMore(false);
        adapter.setEnableLoadMore(false);
        recyclerView.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
    }

    /**
     * Gives each outer column a full spacing at the screen edge and half a spacing toward its
     * neighbours, so each gap between columns is half plus half. With a spacing of 48 px, column 0
     * gets left 48 and right 24, column 1 gets 24 and 24, and column 2 gets 24 and 48. The inner
     * gaps then come to 48, the same as the edges.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position makes getChildAdapterPosition return -1, and -1 % 3
            // is -1 in Java. No case matches, so only the top offset gets set.
            switch (position % 3) {
                case 0: {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                    break;
                }
                case 1: {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                    break;
                }
                case 2: {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                    break;
                }
            }
            // Every item gets a full spacing above it, including the first row.
            outRect.top = spacing;
        }
    }

    public class PreGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PreGoodsAdapter(Context context, List<String> datas) {
            super(R.layout.item_pre_goods, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            // A null or empty URL shows the default goods image instead.
            if (item != null && !"".equals(item)) {
                AppUtils.loadImageIfNotEmpty(mContext, item, (ImageView) helper.getView(R.id.good_img));
            } else {
                helper.setImageResource(R.id.good_img, R.mipmap.default_my_good);
            }
        }
    }

    private void loadDetail(String id) {
        Map<Object, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequests.loadGoodsPreview(getApplicationContext(), id, new PreGoodsListCallback(this, getApplicationContext()));
    }

    /**
     * The file name is derived from the URL, so an image already saved under that name is skipped
     * rather than written again. The target folder is created first if it does not exist.
     */
    private void saveImage(String url) {
        String cacheDir = AppConfig.MSG_IMAGE_DIR;
        File cacheFolder = new File(cacheDir);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        final File destFile = new File(cacheDir, AppUtils.fileNameFromUrl(url));
        if (destFile.exists()) {
            return;
        }
        // Only an image the viewer already holds as a file can be saved. When getImageFile returns
        // null, nothing happens.
        File source = downloader.getImageFile(url);
        if (source == null) {
            return;
        }
        // Compression runs on an IO thread, and PhotoSaveObserver receives the outcome on the main
        // thread with destFile as its target.
        Observable.create(new PhotoCompressSource(PreGoodsActivity.this, source, destFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoSaveObserver(this, destFile));
    }

    private void showPreview(int position) {
        // Positions 0 to n-1 map each image to its own adapter position; with three images the
        // list is 0, 1, 2.
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            indexList.add(i);
        }
        // The adapter's own data list is handed over as the source list, so the viewer works on
        // the same URLs as the grid.
        loader.setSourceImageList(adapter.getData());
        loader.setPositions(indexList);
        loader.setNowThumbnailIndex(position);
        downloader.apply(loader)
                .show();
    }

    public void showLongClickMenu() {
        if (longClickMenu == null) {
            longClickMenu = AppUtils.createBottomDialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_msg_photo_long_click, null);
            dialogView.findViewById(R.id.copy).setOnClickListener((view) -> {
                // The image to save is the one at the viewer's current thumbnail index in its
                // source list, as last set by showPreview or the viewer.
                String url = (String) loader.getSourceImageList().get(loader.getNowThumbnailIndex());
                saveImage(url);
                longClickMenu.dismiss();
            });
            dialogView.findViewById(R.id.cancel).setOnClickListener((view) -> longClickMenu.dismiss());
            longClickMenu.setOnDismissListener(new PreGoodsDismissListener(this));
            longClickMenu.setContentView(dialogView);
        }
        longClickMenu.show();
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PreGoodsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_good_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        // Without an id nothing is initialised and the activity finishes, so the adapter,
        // downloader and loader all stay null.
        if (getIntent().getStringExtra("id") != null) {
            goodsId = getIntent().getStringExtra("id");
            initViews();
            downloader = Transferee.getDefault(this);
            Context context = getApplicationContext();
            ImageCache cache = new ImageCache(context);
            // Built after initViews because it binds to the RecyclerView that initViews looks up.
            loader = TransferConfig.build()
                    .setProgressIndicator(new ProgressPieIndicator())
                    .setIndexIndicator(new NumberIndexIndicator())
                    .setImageLoader(cache)
                    .enableJustLoadHitImage(true)
                    .setDuration(300L)
                    .setOnLongClickListener(new PreGoodsImageListener(this))
                    .bindRecyclerView(recyclerView.getRecyclerView(), R.id.good_img);
            // The preview request is sent only after the viewer configuration has been built.
            loadDetail(goodsId);
        } else {
            finish();
        }
    }

    public static RefreshableRecyclerView getRecyclerView(PreGoodsActivity activity) {
        return activity.recyclerView;
    }

    public static void showPreviewAt(PreGoodsActivity activity, int i) {
        activity.showPreview(i);
    }


}
