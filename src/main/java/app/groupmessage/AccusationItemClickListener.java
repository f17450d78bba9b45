/*
 * Removes an image from the accusation form when its delete button is tapped. It then posts a
 * relayout of the image list, so the grid is measured again with the items that remain.
 */
package app.groupmessage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.groupmessage.AccusationActivity;

public class AccusationItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final AccusationActivity activity;

    public AccusationItemClickListener(AccusationActivity activity) {
        this.activity = activity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the del child is handled; any other child view id registered on the adapter is
        // ignored.
        if (view.getId() == R.id.del) {
            this.activity.imageAdapter.remove(i);
            this.activity.imageAdapter.notifyDataSetChanged();
            // Posting the requestLayout runs it after this click handler and the adapter update
            // have finished, not in the middle of them.
            this.activity.imageList.post(new ItemDeleteLayoutRunnable(this));
        }
    }
}
