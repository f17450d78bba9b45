// Transferee replacement: a round progress spinner in the middle of each page while its image loads.
package com.hitomi.tilibrary.style.progress;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hitomi.tilibrary.style.IProgressIndicator;

/**
 * An indeterminate spinner with no percentage, unlike Transferee's pie, which fills as the image
 * loads.
 */
public class ProgressPieIndicator implements IProgressIndicator {
    private final SparseArray<ProgressBar> bars = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        ProgressBar bar = new ProgressBar(parent.getContext());
        bar.setVisibility(View.GONE);
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bars.put(position, bar);
    }

    @Override
    public void onStart(int position) {
        if (bars.get(position) != null) bars.get(position).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(int position) {
        if (bars.get(position) != null) bars.get(position).setVisibility(View.GONE);
    }
}
