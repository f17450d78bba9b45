/*
 * Opens PlayerActivity for a tapped HomeFragment row, passing the row's url under "url" and isLive
 * set to true.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.messageui.activity.PlayerActivity;

public class HomeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final HomeFragment fragment;

    public HomeItemClickListener(HomeFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);
        // Reads the item from fragment.adapter by position, not from the adapter passed in, so
        // both must hold the same rows.
        intent.putExtra("url", fragment.adapter.getItem(position).getUrl());
        intent.putExtra("isLive", true);
        fragment.startActivity(intent);
    }
}
