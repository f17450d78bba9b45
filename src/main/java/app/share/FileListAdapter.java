/*
 * Reads the list passed in directly, without copying it, so changes to that list show after a
 * notify. Each item's id is its position. getView reuses a TextView cell when one is offered and
 * sets its text and top icon.
 */
package app.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The cells of a share grid: one per channel, its icon above its title (its label when it has no
 * title).
 */
public class FileListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ShareInfo> data;

    public FileListAdapter(Context context, List<ShareInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ShareInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other recycled view is replaced by a new
        // TextView.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ShareInfo item = getItem(position);
        cell.setGravity(Gravity.CENTER);
        // A null or empty title falls back to the label.
        cell.setText(item.getTitle() != null && !item.getTitle().isEmpty() ? item.getTitle() : item.getLabel());
        // The icon is a drawable resource id drawn above the text; an id of 0 draws no icon.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return cell;
    }
}
