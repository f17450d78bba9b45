/*
 * RecyclerView adapter that shows each video's cover picture. It inflates one item layout per
 * holder and loads the image with Glide on bind. It keeps a reference to the given list, so the
 * item count follows that list's size.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.HotVideoListItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoListAdapter
    extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

  public List<HotVideoListItemBean> items;
  public Context context;

  public VideoListAdapter(List<HotVideoListItemBean> items, Context context) {
    this.items = items;
    this.context = context;
  }

  @Override public void onBindViewHolder(VideoViewHolder holder, int position) {
    HotVideoListItemBean item = items.get(position);
    Glide.with(context).load(item.getPic()).into(VideoViewHolder.getThumb(holder));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok,parent, false);
    return new VideoViewHolder(view);
  }

  /**
   * The holder looks up the thumb image view once at creation, so binding does not search the
   * layout again.
   */
  public static final class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;

    public static ImageView getThumb(VideoViewHolder holder) {
      return holder.thumb;
    }

    public VideoViewHolder(View itemView) {
      super(itemView);
      thumb = itemView.findViewById(R.id.thumb);
    }
  }
}
