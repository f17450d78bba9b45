/*
 * Adapter for task categories that puts each category's text into reward_category_item and styles
 * it by its checked flag. A checked item gets white text on the selected background, and any other
 * item gets blue text on the normal background.
 */
package app.reward;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.TaskCategoryBean;

import java.util.List;

public class RewardCategoryAdapter extends BaseQuickAdapter<TaskCategoryBean, BaseViewHolder> {

    /**
     * Used only to resolve the color resources while binding rows.
     */
    public Context mContext;

    public RewardCategoryAdapter(Context context, List<TaskCategoryBean> data){
        super(R.layout.reward_category_item, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskCategoryBean item) {
        helper.setText(R.id.category, item.getText());
        // Both branches set both color and background, so a recycled row that last showed a
        // checked item is fully reset when it binds an unchecked one.
        if(item.isChecked()){
            helper.setTextColor(R.id.category, mContext.getResources().getColor(R.color.mainWhite));
            helper.setBackgroundRes(R.id.category, R.drawable.bg_category_selected_4);
        }else{
            helper.setTextColor(R.id.category, mContext.getResources().getColor(R.color.mainBlue));
            helper.setBackgroundRes(R.id.category, R.drawable.bg_category_normal_4);
        }
    }
}
