/*
 * Item decoration for a five-column grid. The outer columns get 0 on the left and the full spacing
 * on the right, inner sides get half the spacing, and each item gets the spacing on top.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FiveColumnSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public FiveColumnSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 10, column 0 gets left 0 and right 5, columns 1 to 3 get 5 and 5, and
        // column 4 gets 5 and 10, so neighbouring columns end up 10 apart. Odd spacings lose a
        // pixel to integer division: a spacing of 7 gives halves of 3.
        int column = position % 5;
        if (column == 0) {
            outRect.left = 0;
            outRect.right = this.spacing / 2;
        } else if (column == 1 || column == 2 || column == 3) {
            outRect.left = this.spacing / 2;
            outRect.right = this.spacing / 2;
        } else if (column == 4) {
            outRect.left = this.spacing / 2;
            outRect.right = this.spacing;
        }
        // Integer division truncates toward zero, so this check passes for every position of -4 or
        // more, including RecyclerView.NO_POSITION (-1).
        if (position / 5 >= 0) {
            outRect.top = this.spacing;
        }
    }
}
