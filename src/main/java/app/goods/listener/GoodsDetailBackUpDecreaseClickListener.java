/*
 * Click handler for the purchase panel's minus control on the backup detail screen. Each tap
 * lowers the count kept on the activity, writes it to the quantity text, restyles the left and
 * right count buttons, and shows count times price on the total button. The count lives on the
 * activity, so this listener and the increase listener read and change the same value.
 */
package app.goods.listener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

/* 购买时减少内容 */
public class GoodsDetailBackUpDecreaseClickListener implements View.OnClickListener {

    private final GoodsDetailActivityBackUp activity;
    private final TextView priceView;
    private final Button totalButton;
    private final ImageView leftImage;
    private final ImageView rightImage;

    public GoodsDetailBackUpDecreaseClickListener(GoodsDetailActivityBackUp activity, TextView priceView, ImageView leftImage, ImageView rightImage, Button totalButton) {
        this.activity = activity;
        this.priceView = priceView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.totalButton = totalButton;
    }

    @Override
    public void onClick(View v) {
        // The count is lowered before anything is read, so the text, button styles and total all
        // use the new count. For example, count 3 with price "20" ends showing 2 and a total of
        // 40.
        GoodsDetailActivityBackUp.getAndDecrementCount(activity);
        priceView.setText(new StringBuilder("").append(GoodsDetailActivityBackUp.getCount(activity)).toString());

        // 更新左右点击时的按钮样式
        GoodsDetailActivityBackUp.updateCountButtonsFor(activity, leftImage, rightImage);

        //更新按钮
        totalButton.setText(new StringBuilder("").append(GoodsDetailActivityBackUp.getCount(activity) * Integer.valueOf(GoodsDetailActivityBackUp.getGoodsInfo(activity).getPrice())).append("").toString());
    }
}
