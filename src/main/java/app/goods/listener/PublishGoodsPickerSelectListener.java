/*
 * Picker selection listener for the publish screen's origin field. Only the first-level index is
 * used: it reads the picker text of that entry in the activity's province list and writes it to
 * the origin text view.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PublishGoodsPickerSelectListener implements OnOptionsSelectListener {

    private final PublishGoodsActivity activity;

    public PublishGoodsPickerSelectListener(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String province_str = PublishGoodsActivity.getProvinceList(activity).size() > 0 ? PublishGoodsActivity.getProvinceList(activity).get(options1).getPickerViewText() : "";
        // With an empty province list no index is read, and the field is set to empty text.
        PublishGoodsActivity.getFromProvinceText(activity).setText(province_str + "");
    }
}
