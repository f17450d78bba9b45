/*
 * Gives activities shared window styling, toolbar wiring, toast shortcuts and cleanup of Rx
 * subscriptions. The status and navigation bars are styled through ImmersionBar, or, in
 * setTransparentStatusBar, through window insets and the status bar colour. The toolbar helpers
 * look views up by id, so they work only after a layout with toolbar (and toolbar_title or
 * toolbar_back) has been set; otherwise findViewById returns null and the call throws. Disposables
 * passed to addCallback are gathered in helper and disposed when the activity is destroyed.
 */
package com.peltemex.ds.baseview;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltemex.ds.globalstatic.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.util2.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends RxAppCompatActivity {
    /**
     * Holds every Disposable passed to addCallback; onDestroy clears it, which disposes them all.
     */
    public CompositeDisposable helper = new CompositeDisposable();

    public void initStatusBarWhite() {
        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt( getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    /**
     * -1 as an ARGB int is 0xFFFFFFFF, so both bars are coloured opaque white.
     */
    public void enableSwipeBack() {
        applySwipeBack(-1);
    }

    public void enableSwipeBackFull() {
        applySwipeBackFull(-1);
    }

    /**
     * Only on API 26 exactly does this return without locking; every lower and higher level is
     * forced to portrait.
     */
    public void lockPortrait() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void initBackButton(){
        Toolbar topBar = findViewById(R.id.toolbar);
        // Tapping the toolbar's navigation icon closes the activity; setOnBackClickListener
        // replaces this listener.
        topBar.setNavigationOnClickListener(view -> finish());
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        Toolbar topBar = findViewById(R.id.toolbar);
        topBar.setNavigationOnClickListener(listener);
    }
    public int getLayoutId(){
        return 0;
    }

    public void setTransparentStatusBar() {
        final int sdkInt = Build.VERSION.SDK_INT;
        final View decorView = getWindow().getDecorView();
        // Default inset handling runs first, then the top inset is replaced by 0 while left, right
        // and bottom are kept, so content is not pushed below the status bar.
        decorView.setOnApplyWindowInsetsListener((v, p) -> {
            WindowInsets defaultInsets = v.onApplyWindowInsets(p);
            return defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.getSystemWindowInsetLeft(),
                    0,
                    defaultInsets.getSystemWindowInsetRight(),
                    defaultInsets.getSystemWindowInsetBottom());
        });
        // Asks for a fresh insets pass so the new listener takes effect without waiting for the
        // next layout change.
        ViewCompat.requestApplyInsets(decorView);
        getWindow().setStatusBarColor(
                ContextCompat.getColor(this, android.R.color.transparent));
    }
    public void initStatusBarPadding() {
        // Same white bar with dark icons as initStatusBarWhite, but also passes the status_bar
        // view to ImmersionBar and turns on keyboard handling.
        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt( getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f).statusBarView(R.id.status_bar)
                .keyboardEnable(true)
                .init();
    }

    public void initStatusBarLight() {
        // Unlike the white variants, this does not call reset first.
        ImmersionBar.with(this)
                .transparentBar()
                .navigationBarDarkIcon(true, 0.2f).init();
    }

    public void setToolbarTitle(String title){
        View toolbar = findViewById(R.id.toolbar);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    public void hideToolbarBack() {
        // Colour 0 is fully transparent; only the background changes and the view's visibility is
        // left as it is.
        findViewById(R.id.toolbar_back).setBackgroundColor(0);
    }

    public void showShortToast(String content){
        ToastUtil.showShort(this, content);
    }

    public void showLongToast(String content){
        ToastUtil.showLong(this, content);
    }

    public void applySwipeBack(int color) {
        ImmersionBar.with(this)
                .navigationBarColorInt(color, 0.2f)
                .fitsSystemWindows(true).statusBarColorInt(color).statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(true).init();
    }

    /**
     * Same as applySwipeBack, plus keyboardEnable.
     */
    public void applySwipeBackFull(int color) {
        ImmersionBar.with(this)
                .navigationBarColorInt(color, 0.2f)
                .fitsSystemWindows(true).statusBarColorInt(color).statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true).navigationBarEnable(true).init();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() may return null, so it is checked before setDisplayShowTitleEnabled(false) is called.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void addCallback(Disposable callback){
        helper.add(callback);
    }

    @Override
    protected void onDestroy() {
        // Disposed before the framework teardown, so no subscription callback reaches an activity
        // that is being destroyed.
        helper.clear();
        super.onDestroy();
    }

}
