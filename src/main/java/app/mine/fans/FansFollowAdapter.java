/*
 * Binds one fan or follow entry to a row of the fans_follow_item layout, filling avatar, gender
 * badge, name, age and location. Every view's visibility is set on each bind, so a recycled row
 * never keeps the previous entry's state. The adapter starts with an empty list that callers fill
 * later.
 */
package app.mine.fans;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.FansFollowItemBean;

import java.util.ArrayList;

import app.util2.AppUtils;

public class FansFollowAdapter extends BaseQuickAdapter<FansFollowItemBean, BaseViewHolder> {

    /**
     * Context used to load the avatar image and the gender drawables.
     */
    public Context mContext;

    public FansFollowAdapter(Context context) {
        super(R.layout.fans_follow_item, new ArrayList<>());
        this.mContext=context;
    }


    @Override
    public void convert(BaseViewHolder helper, FansFollowItemBean item) {
        // An empty avatar string shows the bundled default head; any other value goes to
        // AppUtils.loadImageIfNotEmpty.
        if ("".equals(item.getAvatar())) {
            helper.setImageResource(R.id.head, R.mipmap.personal_default_head);
        } else {
            AppUtils.loadImageIfNotEmpty(mContext, item.getAvatar(), helper.getView(R.id.head));
        }
        TextView sex = helper.getView(R.id.sex);
        // The gender view is hidden first, so only the "1" and "2" branches below can make it
        // visible.
        sex.setVisibility(View.GONE);
        // The badge appears only when the username is non-empty and the sex code is "1" or "2";
        // any other code leaves it hidden.
        if (!TextUtils.isEmpty(item.getUsername()) && !item.getSex().equals("0")) {
            if (item.getSex().equals("1")) {
                sex.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getDrawable(R.mipmap.male);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic size is set here.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                sex.setText("男");
                sex.setCompoundDrawables(drawable, null, null, null);
            } else if (item.getSex().equals("2")) {
                sex.setVisibility(View.VISIBLE);
                sex.setText("女");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.female);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                sex.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            sex.setVisibility(View.GONE);
        }

        helper.setText(R.id.user_name, item.getUsername());
        // The text is always set, for example age "25" gives "25岁"; whether the view shows is
        // decided next.
        helper.setText(R.id.age, item.getAge() + "岁");
        // setGone's second argument is visibility, so age "0" hides the view and any other value
        // shows it.
        if ("0".equals(item.getAge())) {
            helper.setGone(R.id.age, false);
        } else {
            helper.setGone(R.id.age, true);
        }

        // The location shows only when province and city are both non-empty, joined by one space,
        // for example "A" and "B" give "A B".
        if (!"".equals(item.getProvince()) && !"".equals(item.getCity())) {
            helper.setGone(R.id.address, true);
            helper.setText(R.id.address, item.getProvince() + " " + item.getCity());
        } else {
            helper.setGone(R.id.address, false);
        }
    }

}
