/*
 * Runs the invite screen. onCreate binds the note, code and QR views and three action buttons,
 * then requests share info through ShareInfoCallback. Every click is ignored until shareInfo is
 * set. After that, refill opens a bottom dialog whose code is sent with
 * ApiRequests.writeShareCode, copy link puts the share url on the clipboard, and save QR asks for
 * storage write permission and then runs SaveQrCodeTask on the io scheduler, delivering to
 * SaveQrCodeObserver on the main thread. Public static accessors that take the activity let other
 * classes read and set its views, bitmap and share info.
 */
package com.peltemex.ds.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.ShareInfoBean;
import com.peltemex.ds.view.CommonTitleBar;

import modules.common.app.mine.SaveQrCodeObserver;
import modules.common.app.mine.SaveQrCodeTask;
import modules.common.app.mine.ShareInfoCallback;
import modules.common.app.mine.RefillDialogClickListener;
import modules.common.app.mine.RefillCodeWatcher;
import modules.common.app.mine.RefillSubmitListener;
import modules.common.app.mine.RefillCodeCallback;
import app.api.ApiRequests;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A fixed file at the root of external storage, shared through this static by any code that
     * references it.
     */
    public static final File SHARE_TEMP_FILE = new File(Environment.getExternalStorageDirectory(), "share_temp.jpg");

    public Dialog refillDialog;
    public EditText refillEdit;
    /**
     * Recycled in onDestroy if present and not already recycled, so it must not be used after the
     * screen is destroyed.
     */
    public Bitmap qrBitmap;
    public ShareInfoBean shareInfo;
    public CommonTitleBar titleBar;
    public TextView noteView1;
    public TextView noteView2;
    public ImageView qrCodeView;

    public static void startShareActivity(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    public SlidrInterface shareHelper;

    public void initShareHelper() {
        shareHelper = Slidr.attach(this);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("邀请推广");
        titleBar.setLeftIconOnClickListener((view) -> finish());
    }

    public View saveQrCodeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        lockPortrait();
        initStatusBarPadding();
        initShareHelper();
        initTitleBar();
        noteView1 = findViewById(R.id.note1);
        noteView2 = findViewById(R.id.note2);
        shareCodeView = findViewById(R.id.share_code);
        qrCodeView = findViewById(R.id.qrcode);
        copyLinkView = findViewById(R.id.copy_link);
        saveQrCodeButton = findViewById(R.id.save_qrcode);
        // All three buttons go to onClick, which dispatches on the view id.
        saveQrCodeButton.setOnClickListener(ShareActivity.this::onClick);
        copyLinkView.setOnClickListener(ShareActivity.this::onClick);
        findViewById(R.id.refill).setOnClickListener(ShareActivity.this::onClick);
        loadShareInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    /**
     * Returns null for null input. Otherwise it trims the text and removes every "<br/>" tag, so "
     * a<br/>b  " becomes "ab"; other tags are left as they are.
     */
    private String cleanHtmlText(String html) {
        if (html == null) {
            return null;
        }
        html = html.trim();
        if (html.startsWith("\n")) {
            html = html.substring(1);
        }
        html = html.replace("<br/>", "");
        return html;
    }

    public TextView shareCodeView;

    private void loadShareInfo() {
        ApiRequests.fetchShareInfo(getApplicationContext(), new ShareInfoCallback(this, getApplicationContext()));
    }

    private void showRefillDialog() {
        // A new dialog is built on each call and replaces the field; an earlier dialog is not
        // reused.
        refillDialog = AppUtils.createBottomDialog(this);
        View content = LayoutInflater.from(this).inflate(R.layout.popup_refill_code, null);
        content.setOnClickListener(new RefillDialogClickListener(this));
        refillDialog.setContentView(content);
        refillEdit = content.findViewById(R.id.edit_content);
        Button submit = content.findViewById(R.id.submit);
        refillEdit.addTextChangedListener(new RefillCodeWatcher(this, submit));
        submit.setOnClickListener(new RefillSubmitListener(this));
        refillDialog.setCancelable(true);
        refillDialog.setCanceledOnTouchOutside(true);
        // Styling is applied after the content is set and before the dialog is shown.
        styleDialog(refillDialog);
        refillDialog.show();
    }

    private void styleDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen, with its content at the bottom and a
        // light 0.1 dim behind it.
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.mainDialogBg);
        window.setWindowAnimations(-1);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.1f);
    }

    private void submitRefillCode(String code) {
        ApiRequests.writeShareCode(this, code, new RefillCodeCallback(this, getApplicationContext()));
    }

    /**
     * Static entry point, so code that holds only the activity can submit a code.
     */
    public static void sendRefillCode(ShareActivity activity, String code) {
        activity.submitRefillCode(code);
    }

    private void saveQrCode() {
        // Nothing can be saved before the share info has loaded.
        if (shareInfo == null) {
            return;
        }
        // The task runs on the io scheduler and the observer receives its results on the main
        // thread.
        Observable.create(new SaveQrCodeTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveQrCodeObserver(this));
    }

    public View copyLinkView;

    @Override
    public void onClick(View view) {
        // Guards all three buttons, so taps made before the share info arrives do nothing.
        if (shareInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.refill:
                showRefillDialog();
                break;
            case R.id.copy_link:
                AppUtils.copyToClipboard(getApplicationContext(), shareInfo.getUrl());
                showLongToast("复制成功");
                break;
            case R.id.save_qrcode:
                // Permission is requested on every tap; saving starts only when it is granted, and
                // a denial is silently ignored.
                new RxPermissions(this)
                        .requestEach(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Permission>) result -> {
                            if (result.granted) {
                                saveQrCode();
                            }
                        });
                break;

            default:
                break;
        }
    }

    public static Bitmap getQrBitmap(ShareActivity activity) {
        return activity.qrBitmap;
    }

    public static Bitmap setQrBitmap(ShareActivity activity, Bitmap bitmap) {
        // Returns the bitmap it was given, so a caller can store and use it in one expression.
        activity.qrBitmap = bitmap;
        return bitmap;
    }

    public static TextView getShareCodeView(ShareActivity activity) {
        return activity.shareCodeView;
    }

    public static TextView getNoteView1(ShareActivity activity) {
        return activity.noteView1;
    }

    public static TextView getNoteView2(ShareActivity activity) {
        return activity.noteView2;
    }

    public static ImageView getQrCodeView(ShareActivity activity) {
        return activity.qrCodeView;
    }

    public static Dialog getRefillDialog(ShareActivity activity) {
        return activity.refillDialog;
    }

    public static void requestShareInfo(ShareActivity activity) {
        activity.loadShareInfo();
    }

    public static ShareInfoBean setShareInfo(ShareActivity activity, ShareInfoBean bean) {
        // Returns the bean it was given, so the caller can store and use it in one expression.
        activity.shareInfo = bean;
        return bean;
    }

    public static String cleanHtml(ShareActivity activity, String html) {
        // Static wrapper for the null-safe trim-and-strip of cleanHtmlText.
        return activity.cleanHtmlText(html);
    }
}
