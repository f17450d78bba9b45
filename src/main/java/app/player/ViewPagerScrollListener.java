/*
 * Turns attach and detach events of a paging RecyclerView's children into page callbacks on the
 * layout manager's listener. It does nothing while no listener is set.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.playerui.ViewPagerLayoutManager;

public class ViewPagerScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

  public final ViewPagerLayoutManager layoutManager;

  public ViewPagerScrollListener(final ViewPagerLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override public void onChildViewDetachedFromWindow(View view) {
    int scrollDx = ViewPagerLayoutManager.getScrollDx(layoutManager);
    // A detached child reports onPageSelected with past set to true when scrollDx is zero or
    // positive and to false when it is negative, plus the detached view's adapter position.
    if (scrollDx >= 0) {
      if (ViewPagerLayoutManager.getPageListener(layoutManager) != null) {
        ViewPagerLayoutManager.getPageListener(layoutManager).onPageSelected(true, layoutManager.getPosition(view));
      }
    } else {
      if (ViewPagerLayoutManager.getPageListener(layoutManager) != null) {
        ViewPagerLayoutManager.getPageListener(layoutManager).onPageSelected(false, layoutManager.getPosition(view));
      }
    }
  }

  @Override public void onChildViewAttachedToWindow(View view) {
    // Release is reported only when the layout holds exactly one child after the attach.
    if (ViewPagerLayoutManager.getPageListener(layoutManager) != null && layoutManager.getChildCount() == 1) {
      ViewPagerLayoutManager.getPageListener(layoutManager).onPageRelease();
    }
  }
}
