/*
 * Opens GoodsSearchActivity when the search view in GoodsMainFragment is tapped, using the
 * fragment's context and its startActivity.
 */
package app.goods;

import android.content.Intent;
import android.view.View;

import com.peltemex.ds.mine.goods.GoodsSearchActivity;

public class SearchClickListener implements View.OnClickListener {
    public final GoodsMainFragment fragment;

    public SearchClickListener(GoodsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(
                new Intent(fragment.getContext(), GoodsSearchActivity.class)
        );
    }
}
