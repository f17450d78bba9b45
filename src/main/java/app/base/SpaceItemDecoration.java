/*
 * Adds spacing around items in a three-column RecyclerView grid. Each item's left and right insets
 * depend on its adapter position modulo 3, and every item gets a top inset equal to the full
 * spacing.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels. The outer edges get all of it and each inner side gets half of it, so two
     * neighbouring halves add up to one full gap.
     */
    public int spacing;

    public SpaceItemDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 10, column 0 gets left 10 and right 5, column 1 gets 5 and 5, and column 2
        // gets 5 and 10. An odd spacing such as 11 halves to 5. NO_POSITION (-1) gives -1 here and
        // matches no case, so only the top inset is set.
        switch (position % 3) {
            //最左边的item
            case 0:
                outRect.left = spacing;
                outRect.right = spacing / 2;
                break;
            //中间的item
            case 1:
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                break;
            case 2:
                outRect.left = spacing / 2;
                outRect.right = spacing;
                break;
        }
        //竖直方向设置一个上边距
        outRect.top = spacing;
    }
}
