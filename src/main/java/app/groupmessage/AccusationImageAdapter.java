/*
 * Shows each image URL of the accusation form in a grid cell. Each picture is loaded into the img
 * view, and the del button is exposed as a child click that AccusationItemClickListener handles.
 */
package app.groupmessage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.groupmessage.AccusationActivity;

import app.util2.AppUtils;

import java.util.List;

public class AccusationImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final AccusationActivity activity;

    /**
     * i is the item layout resource, passed straight to BaseQuickAdapter. list is the backing list
     * of image strings, in display order.
     */
    public AccusationImageAdapter(AccusationActivity activity, int i, List<String> list) {
        super(i, list);
        this.activity = activity;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, String str) {
        AppUtils.loadImageIfNotEmpty(this.mContext, str, (ImageView) baseViewHolder.getView(R.id.img));
        // Registering del here routes its taps to the adapter's OnItemChildClickListener. Without
        // this line, pressing delete would do nothing.
        baseViewHolder.addOnClickListener(R.id.del);
    }
}
