package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.playerui.ViewPagerLayoutManager;

public class ViewPagerScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

  public final ViewPagerLayoutManager layoutManager;

  public ViewPagerScrollListener(final ViewPagerLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override public void a(View view) {
    int scrollDx = ViewPagerLayoutManager.getScrollDx(layoutManager);
    if (scrollDx >= 0) {
      if (ViewPagerLayoutManager.getPageListener(layoutManager) != null) {
        ViewPagerLayoutManager.getPageListener(layoutManager).onPageSelected(true, layoutManager.p(view));
      }
    } else {
      if (ViewPagerLayoutManager.getPageListener(layoutManager) != null) {
        ViewPagerLayoutManager.getPageListener(layoutManager).onPageSelected(false, layoutManager.p(view));
      }
    }
  }

  @Override public void b(View view) {
    if (ViewPagerLayoutManager.getPageListener(layoutManager) != null && layoutManager.e() == 1) {
      ViewPagerLayoutManager.getPageListener(layoutManager).onPageRelease();
    }
  }
}
