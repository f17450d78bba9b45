/*
 * Handles a choice in an options picker. It looks up the province text and the city name in
 * UserInfoActivity's lists by the chosen indexes. It then shows both in the address field, joined
 * by two spaces, and passes them to startUpdateField.
 */
package app.mine.fans;

import android.view.View;

import com.peltemex.ds.mine.JsonBean;
import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class CitySelectListener implements OnOptionsSelectListener {
    public final UserInfoActivity activity;

    public CitySelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String city = "";
        String tx;

        // An empty province list gives empty text instead of an out-of-range index.
        if (UserInfoActivity.getProvinces(this.activity).size() > 0) {
            JsonBean bean = UserInfoActivity.getProvinces(this.activity).get(options1);
            tx = bean.getPickerViewText();
        } else {
            tx = "";
        }

        //返回的分别是三个级别的选中位置
        if (UserInfoActivity.getCities(this.activity).size() > 0
                && UserInfoActivity.getCities(this.activity).get(options1).size() > 0)
            city = UserInfoActivity.getCities(this.activity).get(options1).get(options2);

        // Example: indexes 2 and 0 show province 2's text, two spaces, then that province's first
        // city; with no cities the text ends in two spaces.
        UserInfoActivity.getAddressText(this.activity).setText(tx + "  " + city);

        UserInfoActivity.startUpdateField(this.activity, tx, city);
    }
}
