/*
 * Paging adapter over a list that may hold hot or personal video beans. It shows each item's cover
 * and gives position-based access to the id, cover, source, uid and favourite fields. Every
 * accessor checks the item's type with instanceof, so an item of any other type, or a null item,
 * makes getters return null and setters change nothing.
 */
package app.player;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.beans.PersonalVideoListItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


  public VideoQuickAdapter(Context context, List<T> list) {
    super(R.layout.item_tik_tok, list);
    // Load more is enabled here. With a preload number of 2, the request fires as binding reaches
    // the last two items.
    setEnableLoadMore(true);
    setPreLoadNumber(2);
  }

  public String getVideoId(int position) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      return ((HotVideoListItemBean) item).getId();
    } else if (item instanceof PersonalVideoListItemBean) {
      return ((PersonalVideoListItemBean) item).getId();
    }
    return null;
  }

  /**
   * Only hot items carry a favourite flag, so a personal item returns null here.
   */
  public String getIsFav(int position) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      return ((HotVideoListItemBean) item).getIs_fav();
    }
    return null;
  }

  public String getCoverUrl(int position) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      return ((HotVideoListItemBean) item).getPic();
    } else if (item instanceof PersonalVideoListItemBean) {
      return ((PersonalVideoListItemBean) item).getPic();
    }
    return null;
  }

  /**
   * Both bean types load their pic into the thumb view; any other item type leaves the view as it
   * was last bound.
   */
  @Override public void convert(BaseViewHolder holder, T item) {
    if (item instanceof HotVideoListItemBean){
      HotVideoListItemBean bean = (HotVideoListItemBean) item;
      ImageView thumb = holder.getView(R.id.thumb);
      Glide.with(mContext).load(bean.getPic()).into(thumb);
    }else if (item instanceof PersonalVideoListItemBean){
      PersonalVideoListItemBean bean = (PersonalVideoListItemBean) item;
      ImageView thumb = holder.getView(R.id.thumb);
      Glide.with(mContext).load(bean.getPic()).into(thumb);
    }
  }

  public String getSrc2(int position) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      return ((HotVideoListItemBean) item).getSrc();
    } else if (item instanceof PersonalVideoListItemBean) {
      return ((PersonalVideoListItemBean) item).getSrc();
    }
    return null;
  }

  public String getUid2(int position) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      return ((HotVideoListItemBean) item).getUid();
    } else if (item instanceof PersonalVideoListItemBean) {
      return ((PersonalVideoListItemBean) item).getUid();
    }
    return null;
  }
  /**
   * Writes the source into the item in place, so a later getSrc2 at this position returns it.
   */
  public void setSrc2(int position, String src) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      ((HotVideoListItemBean) item).setSrc(src);
    } else if (item instanceof PersonalVideoListItemBean) {
      ((PersonalVideoListItemBean) item).setSrc(src);
    }
  }

  /**
   * Only hot items are updated; on a personal item this and setFireValue have no effect.
   */
  public void setIsFav(int position, String isFav) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      ((HotVideoListItemBean) item).setIs_fav(isFav);
    }
  }

  public void setFireValue(int position, String fv) {
    T item = getItem(position);
    if (item instanceof HotVideoListItemBean) {
      ((HotVideoListItemBean) item).setFire_value(fv);
    }
  }
}
