package app.mine.agent;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.FamilyMemberItemBean;

import app.util2.AppUtils;

import java.util.ArrayList;

/**
 * Binds family member rows for a RecyclerView, filling the avatar, sex, age, name and home region
 * of each item. The divider under the last row is hidden. The mode fixed at construction decides
 * which control on the right side is hidden and whether the right button reports clicks.
 */
public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMemberItemBean, BaseViewHolder> {

    /**
     * Mode value that hides the right button.
     */
    public static final int TYPE_HIDE_RIGHT_BUTTON = 1;
    /**
     * Mode value that hides the right arrow and makes the right button clickable.
     */
    public static final int TYPE_CLICKABLE_ARROW = 2;
    /**
     * Mode value that hides the right button, like TYPE_HIDE_RIGHT_BUTTON.
     */
    public static final int TYPE_HIDE_ARROW = 3;
    /**
     * One of the TYPE_ constants; any other value leaves both right-side views untouched.
     */
    public int mode;

    public FamilyMemberAdapter(int mode) {
        // Starts with an empty list; rows appear once data is added to the adapter.
        super(R.layout.family_member_item, new ArrayList<FamilyMemberItemBean>());
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyMemberItemBean item) {
        //相关人物基本信息
        if (item.getAvatar() != null && !"".equals(item.getAvatar())) {
            // Loads the avatar only when its value is neither null nor empty; otherwise the
            // default head image is set.
            AppUtils.loadImageIfNotEmpty(mContext, item.getAvatar(), helper.<ImageView>getView(R.id.head));
        } else {
            helper.setImageResource(R.id.head, R.mipmap.personal_default_head);
        }

        //性别信息
        TextView sex = helper.getView(R.id.sex);

        //间隔线
        int position = helper.getAdapterPosition();
        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == mData.size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }

        // Exactly "男" or "女" shows the sex label with its matching icon; any other value hides the
        // label.
        if (item.getSex().equals("男")) {
            sex.setVisibility(View.VISIBLE);
            sex.setText("男");
            final Drawable male_img = mContext.getResources().getDrawable(R.mipmap.male);
            // Bounds must be set before setCompoundDrawables, because that call draws a drawable
            // at its set bounds.
            male_img.setBounds(0, 0, male_img.getIntrinsicWidth(), male_img.getIntrinsicHeight());
            sex.setCompoundDrawables(male_img, null, null, null);
        } else if (item.getSex().equals("女")) {
            sex.setVisibility(View.VISIBLE);
            sex.setText("女");
            final Drawable male_img = mContext.getResources().getDrawable(R.mipmap.personal_sex_woman);
            male_img.setBounds(0, 0, male_img.getIntrinsicWidth(), male_img.getIntrinsicHeight());
            sex.setCompoundDrawables(male_img, null, null, null);
        } else {
            sex.setVisibility(View.GONE);
        }
        //年龄信息
        helper.setText(R.id.age, item.getAge() + "岁");
        // The age text is set first, then hidden when the age is "0"; setGone here shows the view
        // when its second argument is true.
        if ("0".equals(item.getAge())) {
            helper.setGone(R.id.age, false);
        } else {
            helper.setGone(R.id.age, true);
        }

        helper.setText(R.id.user_name, item.getUsername());
        //籍贯信息
        if (item.getProvince() != null && item.getCity() != null && !"".equals(item.getProvince()) && !"".equals(item.getCity())) {
            helper.setGone(R.id.address, true);
            helper.setText(R.id.address, item.getProvince() + " " + item.getCity());
        } else {
            helper.setGone(R.id.address, false);
        }

        if (mode == TYPE_HIDE_RIGHT_BUTTON) {
            helper.getView(R.id.right_btn).setVisibility(View.GONE);

        } else if (mode == TYPE_CLICKABLE_ARROW) {
            helper.getView(R.id.right_arrow).setVisibility(View.GONE);
            // Clicks on the right button go to the adapter's child click listener.
            helper.addOnClickListener(R.id.right_btn);
        } else if (mode == TYPE_HIDE_ARROW) {
            helper.getView(R.id.right_btn).setVisibility(View.GONE);
        }

    }
}
