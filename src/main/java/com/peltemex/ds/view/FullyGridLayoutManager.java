/*
 * Grid layout manager that sizes the RecyclerView to its content. onMeasure measures every adapter
 * item through measureChild, which writes that item's margin-inclusive size into the shared
 * childSizes buffer, then adds up one extent per row or column. An EXACTLY spec keeps the parent's
 * size on that axis.
 */
package com.peltemex.ds.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer reused for every item: index 0 holds the last measured width and index 1 the
     * height, both including margins.
     */
    public int[] childSizes = new int[2];
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int count = getItemCount();

        int spanCount = getSpanCount();

        int height = 0;
        int width = 0;

        for (int i = 0; i <count ; i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED),childSizes
                    );
            // Orientation 0 is HORIZONTAL, so items fill columns of spanCount and only each
            // column's first item adds its width; height comes from item 0 alone. For example, 5
            // items with span 2 and 40 wide each: items 0, 2 and 4 give width 120.
            if (getOrientation() == 0){//如果是横向的
                if (i % spanCount == 0){
                    width += childSizes[0];//每一列的第一个累计宽度，同列其余的不需要添加
                }

                if (i == 0){
                    height = childSizes[1];
                }
            } else{
                // 如果是纵向的
                if (i % spanCount == 0) {
                    // Vertical grids stack rows, and each row's first item adds its height: 7
                    // items with span 3 give three rows (items 0, 3, 6), while width comes from
                    // item 0.
                    height += childSizes[1];
                }
                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }

        // Only EXACTLY overrides the content size; AT_MOST and UNSPECIFIED keep the summed value
        // even when it is larger than the given size.
        width = widthMode == View.MeasureSpec.EXACTLY?widthSize:width;
        height = heightMode == View.MeasureSpec.EXACTLY?heightSize:height;

        setMeasuredDimension(width,height);
    }

    /**
     * 测量宽高
     * @param recycler
     * @param i
     * @param widthSpec
     * @param heightSpec
     * @param childSizes
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSizes) {
        // Positions past the adapter's current count are skipped and leave childSizes unchanged.
        if (i < getItemCount()){
            try {
                // This fetches the view at position i, so each item is measured at its own size.
                View childView = recycler.getViewForPosition(i);
                if (childView != null){
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), layoutParams.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), layoutParams.height);
                    childView.measure(childWidthSpec,childHeightSpec);
                    childSizes[0] = childView.getMeasuredWidth() + layoutParams.leftMargin +layoutParams.rightMargin;
                    childSizes[1] = childView.getMeasuredHeight() + layoutParams.bottomMargin +layoutParams.topMargin;
                    // Returning the view to the recycler lets the real layout pass reuse it.
                    recycler.recycleView(childView);
                }
            } catch (Exception e) {
                // A failure is only logged, so childSizes still holds the previous item's values,
                // and onMeasure adds those in place of this item.
                e.printStackTrace();
            }

        }
    }
}
