/*
 * Binds group member rows: avatar, gender badge, name, age, location, and which of the exit,
 * remove and arrow controls show. Control visibility depends on two inputs fixed at construction:
 * mode, where 1 is the admin view, and the signed-in user's uid, which is compared with each row's
 * uid. Taps on the row, exit and remove views are registered for every row, so an item-child click
 * listener receives them by view id.
 */
package app.groupmessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupMembersBean;

import app.base.GlobalData;
import app.util2.AppUtils;

import java.util.ArrayList;

public class GroupMembersAdapter extends BaseQuickAdapter<GroupMembersBean, BaseViewHolder>
{
    public Context mContext;
    /**
     * Read once in the constructor, so an existing adapter keeps comparing rows against the user
     * who was signed in when it was created.
     */
    public String currentUid;
    public int mode;

    // mode: 1 : 管理； 0 : 普通;
    public GroupMembersAdapter(Context context, int mode)
    {
        // Starts with an empty list, so no row is bound until data is added.
        super(R.layout.group_members_item, new ArrayList());

        mContext = context;
        this.mode = mode;
        this.currentUid  = GlobalData.getUser(context).getUid();
    }

    //绑定数据
    @Override
    public void convert(BaseViewHolder holder, GroupMembersBean groupMembersBean)
    {
        // Registering these ids sends taps on the row, exit and remove views to the adapter's
        // OnItemChildClickListener, which switches on the same ids.
        holder.addOnClickListener(R.id.item);
        holder.addOnClickListener(R.id.exit);
        holder.addOnClickListener(R.id.remove);

        //设置图片
        if ("".equals(groupMembersBean.getAvatar())) {
            holder.setImageResource(R.id.head, R.mipmap.personal_default_head);
        } else {
            AppUtils.loadImageIfNotEmpty(mContext, groupMembersBean.getAvatar(), holder.getView(R.id.head));
        }

        // The badge is hidden first so a recycled row never keeps the previous member's gender. It
        // becomes visible only for sex "1" or "2", and only when the username is non-empty.
        TextView textView = holder.getView(R.id.sex);
        textView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(groupMembersBean.getUsername()) && !groupMembersBean.getSex().equals("0"))
        {
            if (groupMembersBean.getSex().equals("1"))
            {
                textView.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getDrawable(R.mipmap.male);
                // setCompoundDrawables draws at the drawable's current bounds, so the bounds are
                // set to the intrinsic size first; otherwise the icon would not appear at its
                // natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setText("男");
                textView.setCompoundDrawables(drawable, null, null, null);
            }
            else if (groupMembersBean.getSex().equals("2"))
            {
                textView.setVisibility(View.VISIBLE);
                textView.setText("女");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.female);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
        else
        {
            textView.setVisibility(View.GONE);
        }

        holder.setText(R.id.user_name, groupMembersBean.getUsername());
        // The text is written before the age check, so an age of "0" still produces "0岁", but the
        // view is hidden just below.
        holder.setText(R.id.age, groupMembersBean.getAge() + "岁");

        // setGone(id, true) makes the view visible and false sets it to GONE. So age "0" hides the
        // age and any other value shows it.
        if ("0".equals(groupMembersBean.getAge()))
        {
            holder.setGone(R.id.age, false);
        }
        else
        {
            holder.setGone(R.id.age, true);
        }

        // The location shows only when both province and city are non-empty, joined by one space.
        // Example: province "P" and city "C" give "P C".
        if (!"".equals(groupMembersBean.getProvince()) && !"".equals(groupMembersBean.getCity())) {
            holder.setGone(R.id.address, true);
            holder.setText(R.id.address, groupMembersBean.getProvince() + " " + groupMembersBean.getCity());
        } else {
            holder.setGone(R.id.address, false);
        }

        // Mode 1: the exit control is always hidden. The user's own row hides remove and shows the
        // arrow; every other row shows remove and hides the arrow.
        if (mode == 1)
        {
            holder.setGone(R.id.exit, false);
            if (currentUid.equals(groupMembersBean.getUid())) {
                holder.setGone(R.id.remove, false);
                holder.setGone(R.id.arrow, true);
            } else {
                holder.setGone(R.id.remove, true);
                holder.setGone(R.id.arrow, false);
            }
        }
        else
        {
            // Any other mode: remove is always hidden. The user's own row shows exit and hides the
            // arrow; other rows hide exit and show the arrow.
            holder.setGone(R.id.remove, false);
            if (currentUid.equals(groupMembersBean.getUid())) {
                holder.setGone(R.id.exit, true);
                holder.setGone(R.id.arrow, false);
            } else {
                holder.setGone(R.id.exit, false);
                holder.setGone(R.id.arrow, true);
            }
        }
    }
}
