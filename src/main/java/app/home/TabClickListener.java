/*
 * Switches MainActivity's ViewPager to this tab's index each time the tab's title view is clicked.
 * MainTabAdapter sets that index when it creates the listener.
 */
package app.home;

import android.view.View;

import com.peltemex.ds.home.MainActivity;

public class TabClickListener implements View.OnClickListener {

    public final MainTabAdapter adapter;
    public final int position;

    public TabClickListener(MainTabAdapter mainTabAdapter, int index) {
        adapter=mainTabAdapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getViewPager(adapter.activity).setCurrentItem(position);
    }
}
