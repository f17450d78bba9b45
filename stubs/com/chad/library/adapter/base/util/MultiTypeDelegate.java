// A small replacement of BaseRecyclerViewAdapterHelper 2.x (MultiTypeDelegate), written for this
// app: gives a BaseQuickAdapter one view type per item (getItemType) and one layout per view type
// (registerItemType).
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    protected abstract int getItemType(T t);

    /**
     * An unregistered type gives 0 here, not the library's TYPE_NOT_FOUND.
     */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
