/*
 * Holds the splash screen until launch conditions are met, then opens MainActivity and finishes.
 * The normal path launches only when four flags are all true: permission, video list, location and
 * a 1.5-second minimum delay. Config loading starts in onCreate, and the callback classes report
 * back through the static helpers at the end. Those helpers set flags, trigger the location check
 * and retry the launch. An 8-second timer launches anyway as long as permissionReturned is set.
 * Both timers run on one Handler that is cleared in onDestroy.
 */
package com.peltemex.ds.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.wsmanager.WsService;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.home.SplashConfigCallback;
import app.home.SplashConfigFallbackCallback;
import app.home.SplashConfigLoadCallback;
import app.home.SplashConfigNoCacheCallback;
import app.home.SplashConfigRetryCallback;
import app.home.SplashConfigStaticCallback;
import app.home.SplashUserCallback;
import app.util.TextUtils2;
import app.util2.AppSettings;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {

    /**
     * tryStartMain launches only when all four are true. Each starts false and is only ever set
     * true here.
     */
    public boolean permissionReturned = false,
                    videoListReturned = false,
                    locationReturned = false,
                    delayReturned = false;

    /**
     * Set only by the 8-second timer and read by startMainIfForced.
     */
    public boolean forceFinish = false;

    /**
     * Created during activity construction on the main thread, so both delayed runnables run on
     * the main thread alongside the lifecycle callbacks.
     */
    public Handler handler = new Handler();

    /**
     * Fallback path: it ignores the video list, location and delay flags and needs only
     * permissionReturned plus the forced timeout.
     */
    private void startMainIfForced() {
        Log.e("mamz",TextUtils2.newBuilder("permissionReturned=").append(permissionReturned)
                .append(" forceFinish=").append(forceFinish).toString());
        if (permissionReturned && forceFinish) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Enforces a minimum 1.5-second display. Setting the flag also retries the launch, so results
     * that arrived earlier take effect here.
     */
    private void scheduleDelayReturn() {
        handler.postDelayed(() -> {
            delayReturned = true;
            tryStartMain();
            }, 1500);
    }

    //超过8秒钟没执行完就强制启动
    private void scheduleForceFinish() {
        // Fires after 8000 ms whether or not loading has finished.
        handler.postDelayed(() -> {
            forceFinish = true;
            startMainIfForced();
        }, 8000);
    }

    private void onVideoListReturned() {
        videoListReturned = true;
    }

    private void onPermissionReturned() {
        permissionReturned = true;
    }

    /**
     * Empty override, so the back key cannot dismiss the splash.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init();

        // Both timers start before any request, so the forced launch happens even if the requests
        // never return.
        scheduleDelayReturn();
        scheduleForceFinish();

        loadSplashData(this);

        // Set synchronously in onCreate, so by the time any timer or callback runs, this flag is
        // already true for both launch paths.
        permissionReturned = true;
        Log.d("BaiduMobStat", "Test DeviceId : "+ StatService.getTestDeviceId(this));
    }

    @Override
    public void onDestroy() {
        // Drops both pending timers so neither can start MainActivity after the splash is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean tryStartMain() {
        Log.e("mamz",TextUtils2.newBuilder("permissionReturned=").append(permissionReturned)
        .append(" videoListReturned=").append(videoListReturned)
            .append(" delayReturned=").append(delayReturned).toString());
        if (permissionReturned && videoListReturned && locationReturned && delayReturned) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }
        return false;
    }

    /**
     * Chooses between a date-keyed request and a plain request based on
     * AppSettings.isDailyRefresh. The two other loaders below follow the same split.
     */
    public void loadSplashData(Context ctx) {
        if (AppSettings.isDailyRefresh(ctx)) {
            // The id is eight digits: year, month and day, built with the default locale and time
            // zone.
            String id = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ApiRequests.fetchConfigById(ctx, id,
                new SplashConfigLoadCallback(this, ctx, ctx));
        } else {
            ApiRequests.fetchAppConfigByType(ctx,
                new SplashConfigCallback(this, ctx, ctx));
        }
    }

    public void loadVideoList(Context ctx) {
        if (AppSettings.isDailyRefresh(ctx)) {
            String id = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ApiRequests.fetchDailyConfigById(ctx, id,
                new SplashConfigRetryCallback(this, ctx, ctx));
        } else {
            ApiRequests.fetchAppConfig(ctx,
                new SplashConfigNoCacheCallback(this, ctx, ctx));
        }
    }

    public void loadConfigData(Context ctx) {
        if (AppSettings.isDailyRefresh(ctx)) {
            String id = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ApiRequests.fetchConfigByKey(ctx, id,
                new SplashConfigFallbackCallback(this, ctx, ctx));
        } else {
            ApiRequests.fetchDefaultConfig(ctx,
                new SplashConfigStaticCallback(this, ctx, ctx));
        }
    }

    /**
     * A logged-out user counts as having location done and retries the launch at once. A logged-in
     * user first needs a user-info fetch, and its callback handles the rest.
     */
    private void checkLocationAndLoad() {
        if (!GlobalData.isLoggedIn(this.getApplicationContext())) {
            locationReturned = true;
            tryStartMain();
        } else {
            ApiRequests.fetchUserInfo(this, new SplashUserCallback(this,
                this.getApplicationContext()));
        }
    }

    private void startWsService() {
        WsService.startWsService(this, false);
    }

    public static void markVideoListReturned(SplashActivity ctx) {
        ctx.videoListReturned = true;
    }

    public static void checkLocation(SplashActivity ctx) {
        ctx.checkLocationAndLoad();
    }

    /**
     * Returns the value it stored so a caller can use it inline.
     */
    public static boolean setLocationReturned(SplashActivity ctx, boolean v) {
        ctx.locationReturned = v;
        return v;
    }

    public static boolean tryStartMainFor(SplashActivity ctx) {
        return ctx.tryStartMain();
    }
}
