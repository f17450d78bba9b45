/*
 * Click handler for the purchase panel's plus control on the goods detail screen. Each tap raises
 * the quantity kept on the activity, writes it to the quantity text, restyles the left and right
 * buttons, and shows price times quantity on the total button. The price is parsed as a double, so
 * the total prints with a decimal part.
 */
package app.goods.listener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

/* 购买时增加内容 */
public class GoodsDetailPriceIncreaseClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;
    private final TextView priceView;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final Button totalButton;

    public GoodsDetailPriceIncreaseClickListener(GoodsDetailActivity activity, TextView priceView, ImageView leftImage, ImageView rightImage, Button totalButton) {
        this.activity = activity;
        this.priceView = priceView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.totalButton = totalButton;
    }

    @Override
    public void onClick(View v) {
        // The quantity is raised first, so every read below sees the new value. For example,
        // quantity 2 at price "9.5" becomes 3, showing 3 and a total of 28.5.
        GoodsDetailActivity.incrementQuantity(activity);
        priceView.setText(new StringBuilder("").append(GoodsDetailActivity.getQuantity(activity)).toString());

        // 更新左右点击时的按钮样式
        GoodsDetailActivity.updateQuantityButtonsOf(activity, leftImage, rightImage);

        //更新按钮
        totalButton.setText(new StringBuilder("").append((Double.valueOf(GoodsDetailActivity.getGoodsInfo(activity).getPrice()) * GoodsDetailActivity.getQuantity(activity))).append("").toString());
    }
}
