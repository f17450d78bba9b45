/*
 * Fragment base class with shared helpers: the application context from GlobalData, an empty ready
 * hook for subclasses to override, status-bar font setup through ImmersionBar, and toast display.
 */
package app.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.ToastUtil;

public class BaseFragment extends Fragment {
    /**
     * Returns the static GlobalData.application, which stays null until something assigns it.
     */
    public Context getAppContext() {
        return GlobalData.application;
    }

    public void onFragmentReady() {
    }

    public void initStatusBar(boolean darkFont) {
        ImmersionBar.with(this).statusBarDarkFont(darkFont, 0.2f).init();
    }

    public void showToast(String str) {
        ToastUtil.show(getAppContext(), str);
    }
}
