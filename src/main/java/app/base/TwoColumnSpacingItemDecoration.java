/*
 * Item decoration for a two-column grid that gives each item the full spacing on top and on its
 * outer side, and half the spacing on its inner side.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TwoColumnSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public TwoColumnSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int remainder = position % 2;
        // With spacing 10, even positions get left 10 and right 5, and odd positions get left 5
        // and right 10, so adjacent items are 10 apart, matching the outer edges.
        if (remainder == 0) {
            outRect.left = this.spacing;
            outRect.right = this.spacing / 2;
        } else if (remainder == 1) {
            outRect.left = this.spacing / 2;
            outRect.right = this.spacing;
        }
        outRect.top = this.spacing;
    }
}
