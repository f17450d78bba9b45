/*
 * Builds the settings screen. onCreate sets the layout, shows the version and cache size, and
 * wires the version, clear-cache and terms rows; onResume then refreshes the account rows so they
 * match the current login state each time the screen returns. A group of private getters each
 * picks a human-readable settings-navigation path by detected ROM family and version, starting
 * from a default and overriding it per branch. A lazily built dialog shows such a description
 * text. Static helpers check a background pop-up app-op through reflection, and open a
 * ROM-specific permission editor or the standard app-details page.
 */
package com.peltemex.ds.mine;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.login.LoginActivity;
import com.peltemex.wsmanager.WsService;

import app.util.TextUtils2;
import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.login.UserRuleCallback;
import modules.common.app.mine.ClearCacheCallback;
import app.api.ApiRequests;
import modules.common.app.util.rom.detect.RomVersion;
import modules.common.app.util.rom.detect.RomDetector;
import app.util2.AppUtils;
import app.util2.CacheManager;
import com.r0adkll.slidr.Slidr;

import java.lang.reflect.Method;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    /**
     * Created on the first showPermissionDialog call and reused after that; permissionDescView is
     * the text view inside it, refilled on every show.
     */
    public Dialog permissionDialog;
    public TextView permissionDescView;

    //判断是否开启通知
    private boolean isNotificationEnabled() {
        // Below API 24 there is no areNotificationsEnabled, so notifications are reported as
        // enabled.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager m = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            result = m.areNotificationsEnabled();
        }
        return result;
    }

    private String getNotificationSettingPath(){
        // Default path, kept for ROMs matched by no branch below and for the empty Oppo branch.
        String result = "设置-状态栏与通知-通知管理-星海互动-允许通知-在屏幕顶部显示";
        if (RomDetector.isSpecialRom()) {
            // Version code 11 of this ROM gets the longer route through "app settings"; every
            // other version gets the shorter one.
            if (RomVersion.getVersionCode() == 11) {
                result = "设置-应用设置-应用管理-星海互动-权限管理-后台弹出界面-点亮开关";
            }else {
                result = "设置-应用管理-星海互动-权限管理-后台弹出界面-点亮开关";
            }
        }else if (RomDetector.isEmuiRom()) {
            // Only the leading character of the version string is tested, so "9.1" takes the first
            // path while "10.0" starts with "1" and takes the second.
            if(RomDetector.getRomVersion().startsWith("9")) {
                result = "设置-通知和状态栏-通知管理-星海互动-允许通知-在屏幕顶部显示";
            }else {
                result = "设置-应用和通知-星海互动-允许通知-在状态栏上显示";
            }
        }else if (RomDetector.isOppoRom()) {
        }else if (RomDetector.isVivoRom()) {
            result = "设置-通知与状态栏-通知管理-星海互动-允许通知-在屏幕顶部显示";
        }
        return result;
    }

    private String getBatterySettingPath() {
        // The Oppo and Vivo branches set nothing, so those ROMs return this default.
        String path = "设置-电池-省电-应用速冻-星海互动-关闭开关";
        if (RomDetector.isSpecialRom()) {
            if (RomVersion.getVersionCode() == 11) {
                path = "设置-应用设置-应用管理-星海互动-省电策略-无限制";
            }else {
                path = "设置-应用管理-星海互动-省电策略-无限制";
            }
        }else if (RomDetector.isEmuiRom()) {
            if(RomDetector.getRomVersion().startsWith("9")) {
                path = "设置-应用-应用启动管理-手动管理-允许自启动、允许后台活动";
            }else {
                path = "设置-电池-启动管理-手动管理-允许自启动、允许后台活动";
            }
        }else if (RomDetector.isOppoRom()) {
        }else if (RomDetector.isVivoRom()) {
        }
        return path;
    }

    private String getAutoStartSettingPath() {
        // Default path; the Vivo branch sets nothing and keeps it.
        String result = "手机管家-自启动管理-星海互动-点亮开关";
        if (RomDetector.isSpecialRom()) {
            if (RomVersion.getVersionCode() == 11) {
                result = "设置-应用设置-应用管理-星海互动-开机启动-点亮开关";
            }else {
                result = "设置-应用管理-星海互动-自启动-点亮开关";
            }
        }else if (RomDetector.isEmuiRom()) {
            if(RomDetector.getRomVersion().startsWith("9")) {
                result = "设置-应用-应用启动管理-手动管理-允许自启动、允许后台活动";
            }else {
                result = "设置-电池-启动管理-手动管理-允许自启动、允许后台活动";
            }
        }else if (RomDetector.isOppoRom()) {
            result = "i管家-软件管理-自启动管理-星海互动-点亮开关";
        }else if (RomDetector.isVivoRom()) {
        }
        return result;
    }

    private String getFloatWindowSettingPath() {
        // The EMUI branch sets nothing and keeps this default, while the final else assigns its
        // own path for unmatched ROMs.
        String result = "设置-应用-权限管理-权限-悬浮窗-星海互动-点亮按钮";
        if (RomDetector.isSpecialRom()) {
            if (RomVersion.getVersionCode() == 11) {
                result = "设置-应用设置-应用管理-星海互动-权限管理-显示悬浮窗-点亮开关";
            }else {
                result = "设置-应用管理-星海互动-权限管理-显示悬浮窗-点亮开关";
            }
        }else if (RomDetector.isEmuiRom()) {
            if(RomDetector.getRomVersion().startsWith("9")) {
            }else {
            }
        }else if (RomDetector.isOppoRom()) {
            result = "i管家-软件管理-悬浮窗管理-星海互动-点亮开关";
        }else if (RomDetector.isVivoRom()) {
            result = "手机管家-悬浮窗管理-星海互动-点亮开关";
        }else {
            result = "设置-应用设置-应用管理-星海互动-权限管理-显示悬浮窗-点亮开关";
        }
        return result;
    }

    private String getLockScreenSettingPath() {
        // The EMUI branch leaves this default in place; every other branch, including the final
        // else, replaces it.
        String result = "设置-应用和通知-通知管理-星海互动-锁屏通知-点亮开关";
        if (RomDetector.isSpecialRom()) {
            if (RomVersion.getVersionCode() == 11) {
                result = "设置-应用设置-应用管理-星海互动-权限管理-锁屏显示-点亮开关";
            }else {
                result = "设置-应用管理-星海互动-权限管理-锁屏显示-点亮开关";
            }
        }else if (RomDetector.isEmuiRom()) {
            if(RomDetector.getRomVersion().startsWith("9")) {
            }else {
            }
        }else if (RomDetector.isOppoRom()) {
            result = "设置-状态栏与通知-通知管理-星海互动-允许通知-在锁屏上显示";
        }else if (RomDetector.isVivoRom()) {
            result = "设置-通知与状态栏-通知管理-星海互动-允许通知-在锁屏上显示";
        }else {
            result = "设置-状态栏与通知-通知管理-星海互动-允许通知-在锁屏上显示";
        }
        return result;
    }

    private String getStatusBarSettingPath() {
        // The Oppo branch sets nothing and keeps this default.
        String result = "设置-状态栏与通知-通知管理-星海互动-点亮开关";
        if (RomDetector.isSpecialRom()) {
            if (RomVersion.getVersionCode() == 11) {
                result = "设置-应用设置-应用管理-星海互动-通知管理-点亮开关";
            }else {
                result = "设置-应用管理-星海互动-通知管理-点亮开关";
            }
        }else if (RomDetector.isEmuiRom()) {
            if(RomDetector.getRomVersion().startsWith("9")) {
                result = "设置-通知中心-星海互动-允许通知-在状态栏上显示";
            }else {
                result = "设置-应用和通知-星海互动-允许通知-在状态栏上显示";
            }
        }else if (RomDetector.isOppoRom()) {
        }else if (RomDetector.isVivoRom()) {
            result = "设置-个人及安全-通知中心-星海互动-开启状态栏通知";
        }
        return result;
    }

    private void updateAccountButtons() {
        // Listeners are attached only in the logged-in branch, where the rows are visible; when
        // logged out all four rows are hidden and need no handler.
        boolean isLogin = GlobalData.isLoggedIn(SettingsActivity.this);
        if (!isLogin) {
            findViewById(R.id.switch_account_bottom).setVisibility(View.GONE);
            findViewById(R.id.switch_account).setVisibility(View.GONE);
            findViewById(R.id.logout_bottom).setVisibility(View.GONE);
            findViewById(R.id.logout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.switch_account_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_account).setVisibility(View.VISIBLE);
            findViewById(R.id.logout_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.logout).setVisibility(View.VISIBLE);

            findViewById(R.id.switch_account).setOnClickListener(v -> TextUtils2.startActivityByClass(SettingsActivity.this, LoginActivity.class));
            // On confirm the socket service is stopped, the stored login cleared, and a
            // "user_logout" event posted under the "user_login_state_changed" tag for subscribers
            // elsewhere, after which this screen closes.
            findViewById(R.id.logout).setOnClickListener(v -> new TwoButtonDialog(SettingsActivity.this).setTitleText("确认退出登录").setMessageText("确定要退出登录吗").setOkListener(view -> {
                stopService(new Intent(SettingsActivity.this, WsService.class));
                GlobalData.logout(SettingsActivity.this);
                RxBus.getDefault().post("user_logout", "user_login_state_changed");
                finish();
            }).show());
        }
    }

    private void initClearCache() {
		// Any failure while reading the cache size or binding the row is printed and swallowed,
		// which leaves the row without a click handler.
		try {
			String cacheSize = CacheManager.getTotalCacheSize(SettingsActivity.this);
			TextView cacheSizeView = findViewById(R.id.cache_size);
			cacheSizeView.setText(cacheSize);
			findViewById(R.id.clear_cache_container).setOnClickListener(v -> {
                // The size view is passed to the callback together with the activity.
                CacheManager.clearCache(SettingsActivity.this, new ClearCacheCallback(this, cacheSizeView));
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void initVersionView() {
        // Displayed with a "V" prefix, so a version name of "2.3.1" shows as "V2.3.1".
        String name = AppUtils.getVersionName(this);
        ((TextView) findViewById(R.id.version)).setText("V" + name);
        findViewById(R.id.version_container).setOnClickListener(v -> AppUtils.checkAppUpdate(SettingsActivity.this, false));
    }

    private void openNotificationSettings() {
        try {
            // The app's notification settings screen is tried first; the package and uid are also
            // put under the plain "app_package" and "app_uid" keys alongside the standard extras.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);

            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Fallback when the notification screen can't be started: the app-details page,
            // addressed by a package URI; if that also fails the error is only printed.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //跳转用户协议
    private void openTermsPage(){
        // The request gets the application context, while the callback receives this activity as
        // well.
        ApiRequests.fetchUserRule(getApplicationContext(),new UserRuleCallback(this, getApplicationContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods below, since they look up views in it.
        setContentView(R.layout.settings_activity);
        lockPortrait();
        initStatusBarPadding();
        Slidr.attach(this);
        initVersionView();
        initClearCache();

        findViewById(R.id.terms_container).setOnClickListener(v -> openTermsPage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account rows are refreshed here rather than in onCreate, so a login or logout done
        // on another screen shows up when returning.
        updateAccountButtons();
    }

    /**
     * 判断是否允许后台弹出界面
     */
    public static boolean isBackgroundPopupAllowed(Context context) {
        // Defaults to allowed; below API 23 the check is skipped entirely.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager opsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            try {
                // checkOpNoThrow is looked up by reflection with the signature (int op, int uid,
                // String packageName).
                Class cls = opsMgr.getClass();
                // AppOpsManager#checkOpNoThrow(int op, int uid, @NonNull String packageName)
                Method method = cls.getMethod("checkOpNoThrow", int.class, int.class, String.class);

                // 后台弹出界面权限对应的操作码
                int op = 10021;

                int pid = Process.myUid();

                // The app's own uid and package name are checked. A non-Integer result is turned
                // into an exception so it lands in the catch below and reads as not allowed.
                Object result_code = method.invoke(opsMgr, op, pid, context.getPackageName());
                if (!(result_code instanceof Integer)) {
                    throw new Exception("Result type error");
                }
                // AppOpsManager#MODE_ALLOWED
                if (((Integer) result_code).intValue() != 0) {
                    // Any mode other than 0 (MODE_ALLOWED) counts as not allowed.
                    result = false;
                }
            } catch (Exception e) {

                // 反射出错
                e.printStackTrace();
                // Any failure in the reflective call gives false, not the default true.
                result = false;
            }
        }
        return result;
    }

    private void showPermissionDialog(String description) {
        // The dialog is built only once; later calls only swap the description text and show it
        // again.
        if (permissionDialog == null) {
            Dialog dialog = new Dialog(this, R.style.BottomPopupDialog);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is applied only left and right; with MATCH_PARENT width the dialog spans the
            // screen minus that padding on each side.
            int padding = getResources().getDimensionPixelSize(R.dimen.bottom_popup_dialog_padding);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_permission_description, null);
            permissionDescView = contentView.findViewById(R.id.description);
            dialog.setContentView(contentView);
            permissionDialog = dialog;
        }
        permissionDescView.setText(description);
        permissionDialog.show();
    }

    /**
     * 进入小米系统的应用权限设置页面
     */
    public static void openPermissionSettings(Activity activity) {
        // The ROM-specific editor intent is used only if some activity resolves it. Otherwise, and
        // on every other ROM, the standard app-details page is opened. Both paths use request code
        // 0, so a result handler cannot tell which screen was shown.
        if (RomDetector.isSpecialRom()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            // Check if Intent is available
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList.size() > 0) {
                activity.startActivityForResult(intent, 0);
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 0);
    }

    private void initNotificationEntry() {}

    private void initBatteryEntry() {}

    private void initAutoStartEntry() {}

    private void initFloatWindowEntry() {}

    private void initLockScreenEntry() {}

}
