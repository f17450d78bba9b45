// RxGalleryFinal replacement: the gallery screen. It lists the media store's images (newest first)
// in a grid; a tap picks one (radio) or toggles it (multiple, confirmed with the bar's "完成");
// the pick goes to RxGalleryFinal.deliver. Needs READ_EXTERNAL_STORAGE.
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends Activity {
    public static final String EXTRA_MULTIPLE = "multiple";
    public static final String EXTRA_MAX_SIZE = "max_size";
    private final List<String> paths = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private boolean multiple;
    private int maxSize;
    private BaseAdapter adapter;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiple = getIntent().getBooleanExtra(EXTRA_MULTIPLE, false);
        maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 9);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = barText("返回");
        back.setOnClickListener(v -> finish());
        done = barText("完成");
        done.setVisibility(multiple ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> finishMultiple());
        bar.addView(back);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(done);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            public int getCount() { return paths.size(); }
            public Object getItem(int position) { return paths.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(MediaActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setAlpha(picked.contains(paths.get(position)) ? 0.4f : 1f);
                Glide.with(MediaActivity.this).load(new File(paths.get(position))).into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(paths.get(position)));
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadImages();
    }

    private TextView barText(String text) {
        TextView t = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setText(text);
        return t;
    }

    private void loadImages() {
        paths.clear();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) paths.add(c.getString(0));
            }
            c.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void onPick(String path) {
        if (!multiple) {
            RxGalleryFinal.deliver(new ImageRadioResultEvent(toBean(path)));
            finish();
            return;
        }
        if (picked.contains(path)) picked.remove(path);
        else if (picked.size() < maxSize) picked.add(path);
        done.setText("完成(" + picked.size() + "/" + maxSize + ")");
        adapter.notifyDataSetChanged();
    }

    private void finishMultiple() {
        List<MediaBean> result = new ArrayList<>();
        for (String path : picked) result.add(toBean(path));
        RxGalleryFinal.deliver(new ImageMultipleResultEvent(result));
        finish();
    }

    /** The picked image with a small JPEG copy (longest side about 200 px) in the cache folder. */
    private MediaBean toBean(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= 200) opts.inSampleSize *= 2;
        opts.inJustDecodeBounds = false;
        Bitmap small = BitmapFactory.decodeFile(path, opts);
        if (small == null) return new MediaBean(path, null);
        File thumb = new File(getCacheDir(), "thumb_" + Integer.toHexString(path.hashCode()) + ".jpg");
        try (OutputStream out = new FileOutputStream(thumb)) {
            small.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return new MediaBean(path, thumb.getAbsolutePath());
        } catch (Exception e) {
            return new MediaBean(path, null);
        } finally {
            small.recycle();
        }
    }
}
