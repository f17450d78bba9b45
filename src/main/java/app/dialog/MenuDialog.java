/*
 * Builds a bottom-anchored menu with up to three text rows and a cancel row, from a fixed layout.
 * initDialog inflates the layout and caches the rows and dividers, so setItems and setItemVisible
 * must run after it. setItems binds the given entries to the rows in order and hides the rows it
 * does not use. Tapping a row runs that entry's listener, and tapping cancel only dismisses the
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.peltemex.ds.globalstatic.R;

import app.util2.DensityUtils;

import java.util.List;

public class MenuDialog extends BottomDialog {
    public TextView firstItem;
    public TextView secondItem;
    public TextView thirdItem;
    public View firstDivider;
    public View secondDivider;

    public MenuDialog(Context context) {
        super(context);
    }

    public MenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initDialog(Context context) {
        super.initDialog(context);
        setContentView(R.layout.common_bottom_menu_dialog);
        firstItem = findViewById(R.id.item1);
        secondItem = findViewById(R.id.item2);
        thirdItem = findViewById(R.id.item3);
        firstDivider = findViewById(R.id.divider2);
        secondDivider = findViewById(R.id.divider3);

        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    public MenuDialog setItems(List<MenuItem2> items) {
        // Rejects a null list and any list outside one to three entries before touching any view,
        // because the layout has only three rows.
        if (items == null || items.size() > 3 || items.size() < 1) {
            throw new IllegalArgumentException("Items should be 1-3 element");
        }
        // Example: with two entries, rows one and two are bound, then index 2 hides the third row
        // and the second divider.
        switch (items.size()) {
            case 1:
                bindItem(firstItem, items.get(0));
                setItemVisible(1, false);
                setItemVisible(2, false);
                break;
            case 2:
                bindItem(firstItem, items.get(0));
                bindItem(secondItem, items.get(1));
                setItemVisible(2, false);
                break;
            case 3:
                bindItem(firstItem, items.get(0));
                bindItem(secondItem, items.get(1));
                bindItem(thirdItem, items.get(2));
                break;
        }
        return this;
    }

    private void bindItem(TextView view, MenuItem2 item) {
        view.setText(item.text);
        view.setOnClickListener(item.listener);
        // An iconRes of 0 means no icon. Otherwise the drawable goes to the left of the text, with
        // a gap of 6dp converted to pixels.
        if (item.iconRes != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(item.iconRes), null, null, null);
            view.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 6.0F));
        }
    }

    /**
     * idx is zero-based, and each index toggles one row and one divider. Indexes 0 and 1 both use
     * firstDivider, and any value other than 0 to 2 does nothing. GONE removes the view from the
     * layout instead of leaving an empty gap.
     */
    public void setItemVisible(int idx, boolean visible) {
        int visibleInt = visible ? View.VISIBLE : View.GONE;
        switch (idx) {
            case 0:
                firstItem.setVisibility(visibleInt);
                firstDivider.setVisibility(visibleInt);
                break;
            case 1:
                secondItem.setVisibility(visibleInt);
                firstDivider.setVisibility(visibleInt);
                break;
            case 2:
                thirdItem.setVisibility(visibleInt);
                secondDivider.setVisibility(visibleInt);
                break;
        }
    }

    /**
     * Holds the data for one menu row; an iconRes of 0 means no icon.
     */
    public static class MenuItem2 {
        public String text;
        public View.OnClickListener listener;
        public int iconRes = 0;

        public MenuItem2(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public MenuItem2(String text, View.OnClickListener listener, int iconRes) {
            this.text = text;
            this.listener = listener;
            this.iconRes = iconRes;
        }
    }
}
