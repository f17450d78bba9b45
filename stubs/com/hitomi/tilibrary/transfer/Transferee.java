// Transferee replacement: a full-screen image viewer. It pages through the config's image URLs
// (androidx ViewPager in a full-screen dialog) from the config's index, loads each page with the
// config's ImageLoader (the RecyclerView thumbnail stands in meanwhile), keeps the config's index
// on the page shown, closes on a tap and reports long presses.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.io.File;
import java.util.List;

/**
 * Unlike Transferee, each page is a plain ImageView, so there is no pinch or double-tap zoom.
 */
public class Transferee {
    private final Context context;
    private TransferConfig config;

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, String imageUri, int pos);
    }

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /** The cached file of url from the config's loader, or null. */
    public File getImageFile(String url) {
        return config == null || config.imageLoader == null ? null : config.imageLoader.getCache(url);
    }

    public void show() {
        final TransferConfig cfg = config;
        final List<String> urls = cfg.getSourceImageList();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final SparseArray<Runnable> waitingLoads = new SparseArray<>();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        root.addView(pager);
        if (cfg.indexIndicator != null) cfg.indexIndicator.attach(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(context);
                final ImageView iv = new ImageView(context);
                page.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (cfg.progressIndicator != null) cfg.progressIndicator.attach(position, page);
                final String url = urls.get(position);
                // Closes at once, without Transferee's shrink back onto the thumbnail.
                iv.setOnClickListener(v -> dialog.dismiss());
                iv.setOnLongClickListener(v -> {
                    if (cfg.longClickListener != null) cfg.longClickListener.onLongClick(iv, url, position);
                    return true;
                });
                Runnable load = () -> load(cfg, iv, url, position);
                if (cfg.justLoadHitImage && position != pager.getCurrentItem()) waitingLoads.put(position, load);
                else load.run();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                waitingLoads.remove(position);
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cfg.setNowThumbnailIndex(position);
                if (cfg.indexIndicator != null) cfg.indexIndicator.onShow(position, urls.size());
                Runnable load = waitingLoads.get(position);
                waitingLoads.remove(position);
                if (load != null) load.run();
            }
        });
        int start = Math.max(0, Math.min(cfg.getNowThumbnailIndex(), urls.size() - 1));
        cfg.setNowThumbnailIndex(start);
        pager.setCurrentItem(start, false);
        if (cfg.indexIndicator != null) cfg.indexIndicator.onShow(start, urls.size());
        dialog.setContentView(root);
        // A plain fade-in over the configured duration, where Transferee instead grows the image
        // out of its thumbnail's place on screen.
        root.setAlpha(0f);
        root.animate().alpha(1f).setDuration(cfg.duration);
        dialog.show();
    }

    private void load(TransferConfig cfg, final ImageView iv, final String url, final int position) {
        if (cfg.imageLoader == null) {
            Glide.with(iv).load(url).into(iv);
            return;
        }
        final IProgressIndicator progress = cfg.progressIndicator;
        cfg.imageLoader.showImage(url, iv, thumbnail(cfg, position), new ImageLoader.SourceCallback() {
            @Override
            public void onStart() {
                if (progress != null) progress.onStart(position);
            }

            @Override
            public void onDelivered(int status, File source) {
                if (progress != null) progress.onFinish(position);
                // the loader shows still images itself; an animated gif is shown here
                if (status == ImageLoader.STATUS_DISPLAY_SUCCESS && url.endsWith(".gif")) Glide.with(iv).load(source).into(iv);
            }
        });
    }

    /** A copy of the drawable of the image's thumbnail in the bound RecyclerView, if it is on screen. */
    private static Drawable thumbnail(TransferConfig cfg, int index) {
        if (cfg.recyclerView == null || cfg.recyclerView.getLayoutManager() == null) return null;
        List<Integer> positions = cfg.getPositions();
        int adapterPosition = positions != null && index < positions.size() ? positions.get(index) : index;
        View item = cfg.recyclerView.getLayoutManager().findViewByPosition(adapterPosition);
        View thumb = item == null ? null : item.findViewById(cfg.imageId);
        Drawable d = thumb instanceof ImageView ? ((ImageView) thumb).getDrawable() : null;
        return d == null || d.getConstantState() == null ? d : d.getConstantState().newDrawable();
    }
}
