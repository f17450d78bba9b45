/*
 * Click listener that toggles the expanded state of the ExpandableTextView it was built with,
 * whichever view the click came from.
 */
package app.base;

import android.view.View;

import com.peltemex.ds.baseview.ExpandableTextView;

public class ExpandableTextViewClickListener implements View.OnClickListener {
    public final ExpandableTextView expandableView;

    public ExpandableTextViewClickListener(ExpandableTextView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public void onClick(View view) {
        expandableView.toggleExpanded();
    }
}
