/*
 * Called on each switch between foreground and background. On foreground it logs and starts
 * WsService with the application context and false. On background it only logs.
 */
package app.callback;

import android.util.Log;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.wsmanager.WsService;

import app.core.callback.util2.AppStateTracker;

/**
 * 应用前后台切换监听器
 */
public class AppLifecycleCallback implements AppStateTracker.Listener {

    public final FireEntApplication application;

    public AppLifecycleCallback(FireEntApplication application) {
        this.application = application;
    }

    @Override
    public void onForeground() {
        Log.e("devlog", "应用切到前台处理");
        // Runs on every return to the foreground, so startWsService may be called many times
        // within one process.
        WsService.startWsService(FireEntApplication.appContext, false);
    }

    @Override
    public void onBackground() {
        Log.e("devlog", "应用切到后台处理");
    }
}
