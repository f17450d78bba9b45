/*
 * When a popup shown from HotTaskFragment is dismissed, sets the host activity window's alpha back
 * to 1, which is fully opaque.
 */
package app.home;

import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final HotTaskFragment fragment;

    public PopupDismissListener(HotTaskFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        // Writing the attributes back with setAttributes is what applies the change, because
        // editing the LayoutParams object alone does not update the window.
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
