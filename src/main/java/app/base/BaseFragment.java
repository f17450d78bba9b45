package app.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util2.ToastUtil;

public class BaseFragment extends Fragment {
    /**
     * Returns the application held in GlobalData, not the fragment's context, so it is null until
     * that field is set.
     */
    public Context getAppContext() {
        return GlobalData.application;
    }

    public void onFragmentReady() {
    }

    public void showToast(String str) {
        ToastUtil.show(getAppContext(), str);
    }
}
