/*
 * List adapter for rows of text that can be swiped open to show edit and delete buttons. Each row
 * reports clicks to the hosting activity's onPopupAction with an action code and its position. One
 * row at a time can be highlighted as selected, and the first lockedCount rows cannot be swiped
 * open.
 */
package app.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.SwipeLayoutMin;
import com.peltemex.ds.playerui.TikTokActivity;

import java.util.List;

public class SlidingDeleteAdapter extends ArrayAdapter<String> {
  public SwipeLayoutMin slidingView;
  public int layoutRes;
  /**
   * A value of -1 means no row is highlighted; a click on a row's text sets it.
   */
  public int selectedPosition = -1;// 选中的位置
  /**
   * Rows with a position below this count cannot be swiped; for example, a count of 2 locks
   * positions 0 and 1.
   */
  public int lockedCount;

  /**
   * Width, in pixels, given to each row's content view when the row is first inflated.
   */
  public int itemWidth;

  public SlidingDeleteAdapter(@NonNull Context context, int resource, @NonNull List<String> strings, int lockedCount, int rightMenuItemWidth) {
    super(context, resource, strings);
    this.layoutRes = resource;
    this.lockedCount = lockedCount;
    this.itemWidth = rightMenuItemWidth;
  }

  @NonNull @Override public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    ItemViewHolder viewHolder;
    if (convertView == null){
      convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
      viewHolder = new ItemViewHolder();
      viewHolder.slidingView = convertView.findViewById(R.id.slidingview);

      LinearLayout content = viewHolder.slidingView.findViewById(R.id.show_content_view);
      // The width is applied only on inflation; recycled rows keep the width they were built with.
      content.getLayoutParams().width = itemWidth;
      viewHolder.slidingView.setEnable(true);
      viewHolder.commentView = convertView.findViewById(R.id.comment);
      viewHolder.editButton = convertView.findViewById(R.id.edit_button);
      viewHolder.deleteButton = convertView.findViewById(R.id.delete_button);

      convertView.setTag(viewHolder);
    }else {
      viewHolder = (ItemViewHolder) convertView.getTag();
      // A recycled row may still be swiped open from its old position, so it is closed before
      // reuse.
      viewHolder.slidingView.close();
    }

    if (position == selectedPosition){
      convertView.setBackgroundColor(getContext().getResources().getColor(R.color.mainBackgroundColor));
    }else {
      convertView.setBackgroundColor(Color.TRANSPARENT);
    }

    if (position < lockedCount){
      viewHolder.slidingView.setEnable(false);
    }else {
      viewHolder.slidingView.setEnable(true);
    }
    viewHolder.commentView.setText(getItem(position));

    // Listeners are set on every bind because the captured position changes when the row is
    // reused. The context must be a TikTokActivity, or the cast fails on click. Delete sends code
    // 3, edit sends code 2 after closing the menu, and a text click sends code 4.
    viewHolder.deleteButton.setOnClickListener(v -> {
      ((TikTokActivity) getContext()).onPopupAction(3, position);
    });
    viewHolder.editButton.setOnClickListener(v -> {
        viewHolder.slidingView.close();
      ((TikTokActivity) getContext()).onPopupAction(2, position);
    });
    viewHolder.commentView.setOnClickListener(v -> {
      // Recording the selection and redrawing the whole list move the highlight to this row before
      // the activity is told.
      selectedPosition = position;
      notifyDataSetChanged();
      ((TikTokActivity) getContext()).onPopupAction(4, position);
    });

    return convertView;
  }

  private static class ItemViewHolder {
    public SwipeLayoutMin swipeMenu;
    public SwipeLayoutMin slidingView;
    public TextView commentView;
    public View editButton;
    public View deleteButton;
  }
}
