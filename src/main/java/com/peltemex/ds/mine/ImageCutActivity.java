/*
 * Lets the user crop a picture loaded from a file path. onCreate decodes the file and shows it.
 * Once the views have a size, layoutCropRect places a crop frame shaped by the requested mode and
 * sets how far the picture may be dragged beneath it. When the confirm menu item is tapped,
 * cropBitmap maps the frame from screen pixels to bitmap pixels and cuts that region out. The cut
 * image is then saved on an I/O thread, and the result is handled on the main thread. The crop*
 * fields are shared state: layoutCropRect writes them and cropBitmap reads them.
 */
package com.peltemex.ds.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.baseview.CropImageView;
import com.peltemex.ds.baseview.CustomViewGroup;

import app.main.core.callback.SaveBitmapTask;
import app.main.core.callback.SaveResultObserver;
import app.util2.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageCutActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult, so the caller can match this screen's result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 121;
    public static String resultKeyImagePath = "RESULT_KEY_IMAGE_PATH";

    /**
     * Any type other than SQUARE or 9_16 takes the 10 dp margin branch of layoutCropRect. There,
     * only 3_5 gets a 3:5 height, and every other value gets a height equal to the width.
     */
    public static final int CROP_MODE_FREE = 1;
    public static final int CROP_MODE_3_5 = 2;
    public static final int CROP_MODE_SQUARE = 3;
    public static final int CROP_MODE_9_16 = 4; // 9 * 16，使用宽 1080 px，高 1920 px


    public Toolbar toolbar;
    public ImageView previewImage;
    public CustomViewGroup contentGroup;

    public String imagePath;
    public Bitmap bitmap;

    /**
     * Crop frame position and size in contentGroup pixels, filled in by layoutCropRect.
     */
    public int cropType;
    public int cropLeft;
    public int cropTop;
    public int cropWidth;
    public int cropHeight;
    public CropImageView cropView;

    public static void start(Activity activity, int type, String imagePath) {
        Intent intent = new Intent(activity, ImageCutActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.cut_image_back);


        initBackButton();

        setToolbarTitle("图片预览");

        imagePath = getIntent().getStringExtra("imagePath");
        // Falls back to the 3:5 frame when the caller passed no type.
        cropType = getIntent().getIntExtra("type", CROP_MODE_3_5);
        // decodeFile returns null for a file that is no picture; there is nothing to crop then.
        bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            showShortToast("图片无法打开");
            finish();
            // Returning here keeps the posted layoutCropRect from being scheduled, so it never
            // runs against a null bitmap.
            return;
        }

        previewImage = findViewById(R.id.image);
        previewImage.setImageBitmap(bitmap);
        contentGroup = findViewById(R.id.content);

        cropView = findViewById(R.id.crop_panel);
        // Posting defers the sizing until the views have been laid out. Run directly, contentGroup
        // would report a width and height of 0.
        cropView.post(() -> layoutCropRect());
        enableSwipeBack();
    }

    private void reserved() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_toolbar, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        // Frees the decoded pixels. The null check covers the early finish taken when decoding
        // failed.
        if (bitmap != null) {
            bitmap.recycle();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.toolbar_download:
                cropBitmap();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.toolbar_download);
        item.setIcon(R.mipmap.correct);
        return super.onPrepareOptionsMenu(menu);
    }

    private void cropBitmap() {
        // rect is where the picture currently sits on screen, so its size is the picture's
        // displayed size.
        Rect rect = contentGroup.getCurrentPosition();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int cropBoxWidth = rect.right - rect.left;
        int cropBoxHeight = rect.bottom - rect.top;

        // Each screen distance is scaled by bitmap size over displayed size, multiplying before
        // dividing so integer division loses less. Example: a 2000 px wide bitmap shown 1000 px
        // wide at rect.left -100, with cropLeft 30, gives left = 130 * 2000 / 1000 = 260.
        int left = (cropLeft - rect.left) * bitmapWidth / cropBoxWidth;
        int top = (cropTop - rect.top) * bitmapHeight / cropBoxHeight;
        int width = cropWidth * bitmapWidth / cropBoxWidth;
        int height = cropHeight * bitmapHeight / cropBoxHeight;

        // createBitmap throws if the region reaches past the bitmap's edges, so the frame has to
        // lie inside the displayed picture.
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);

        saveCroppedBitmap(cropBitmap);
    }

    private void layoutCropRect() {
        RectF rect = new RectF();
        { // set position of crop-rect
            int height = contentGroup.getHeight();
            int width = contentGroup.getWidth();

            // cropLeft is not set in this branch. On the first call it still holds its default 0,
            // so the square spans the full width.
            if (cropType == CROP_MODE_SQUARE) {
                cropWidth = width - cropLeft * 2;
                cropHeight = cropWidth;
            } else if (cropType == CROP_MODE_9_16) {
                // Height is 80% of the container, and the width follows the 1080:1920 ratio.
                // Example: a 2000 px high, 1080 px wide container gives 1600 high, 900 wide, and
                // cropLeft 90.
                cropHeight = (int) (height * 0.8);
                cropWidth = (cropHeight * 1080) / 1920;
                cropLeft = (width - cropWidth) / 2;
            } else {
                cropLeft = DensityUtils.dp2px(this, 10.0F);
                cropWidth = width - cropLeft * 2;
                if (cropType == CROP_MODE_3_5) {
                    // Example: a 1080 px container with 30 px margins gives a width of 1020 and a
                    // height of 1020 * 3 / 5 = 612.
                    cropHeight = cropWidth * 3 / 5;
                } else {
                    cropHeight = cropWidth;
                }
            }
            rect.left = cropLeft;
            rect.right = rect.left + cropWidth;

            // The frame is always centred vertically in the container.
            cropTop = (height - cropHeight) / 2;
            rect.top = cropTop;
            rect.bottom = rect.top + cropHeight;
        }
        cropView.setCropRect(rect);

        { // set drag-bounds of pic
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Compares the two aspect ratios by cross-multiplying instead of dividing. True means
            // the bitmap is relatively wider, so it is scaled to the frame height and overflows
            // sideways, centred by a negative offset. Example: a 2000x1000 bitmap in a 1020x612
            // frame gives scaledWidth 1224 and dragOffset -102.
            if (bitmapWidth * cropHeight > cropWidth * bitmapHeight) {
                // scale width to fit crop-height
                int scaledWidth = cropHeight * bitmapWidth / bitmapHeight;
                int dragOffset = -(scaledWidth - cropWidth) / 2;

                contentGroup.setDragBounds(cropLeft + dragOffset, cropTop, scaledWidth, cropHeight, cropLeft, cropWidth, false);
            } else {
                // scale height
                int scaledHeight = cropWidth * bitmapHeight / bitmapWidth;
                int dragOffset = -(scaledHeight - cropHeight) / 2;

                contentGroup.setDragBounds(cropLeft, cropTop + dragOffset, cropWidth, scaledHeight, cropTop, cropHeight, true);
            }
        }
    }

    private void saveCroppedBitmap(Bitmap croppedBitmap) {
        // The save work runs on an I/O thread, and the observer is called back on the main thread,
        // where it may touch the activity's views.
        Observable.create(new SaveBitmapTask(this, croppedBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveResultObserver(this));
    }
}
