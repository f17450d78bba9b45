package modules.common.app.mine;

import android.widget.TextView;

import com.peltemex.ds.mine.SettingsActivity;

import app.util2.CacheManager;

/**
 * The cache was cleared: the settings row shows the size now left, and a toast tells the result.
 */
public class ClearCacheCallback implements CacheManager.ClearCallback {

    public final SettingsActivity activity;
    public final TextView cacheSizeView;

    public ClearCacheCallback(SettingsActivity activity, TextView cacheSizeView) {
        this.activity = activity;
        this.cacheSizeView = cacheSizeView;
    }

    @Override
    public void onResult(boolean cleared) {
        // The size is read again after the clear, so a failed or partial clear still shows what is
        // left.
        cacheSizeView.setText(CacheManager.getTotalCacheSize(activity));
        // Both outcomes give a toast; cleared only picks which text is shown.
        activity.showShortToast(cleared ? "缓存已清除" : "清除缓存失败");
    }
}
