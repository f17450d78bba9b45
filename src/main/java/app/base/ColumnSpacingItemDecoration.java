/*
 * Item decoration that zeroes an item's left or right offset depending on its adapter position
 * taken modulo the spacing field.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColumnSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 3;

    public ColumnSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 3, positions 0, 3 and 6 get left 0; positions 2, 5 and 8 get right 0;
        // positions 1, 4 and 7 are left unchanged. A spacing of 0 makes the modulo throw
        // ArithmeticException.
        int column = parent.getChildAdapterPosition(view) % this.spacing;
        if (column == 0) {
            outRect.left = 0;
        } else if (column != 1) {
            if (column == 2) {
                outRect.right = 0;
            }
        }
    }
}
