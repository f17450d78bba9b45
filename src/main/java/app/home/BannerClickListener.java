/*
 * Opens BrowserActivity on the url of the tapped banner. position indexes HomeFragment's stored
 * banner list directly, so that list must be in the same order as the banners shown.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;

import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.browser.BrowserActivity;

import com.youth.banner.listener.OnBannerListener;

public class BannerClickListener implements OnBannerListener {

    public final HomeFragment fragment;

    public BannerClickListener(HomeFragment f) {
        fragment = f;
    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        intent.setData(Uri.parse(((BannerItem) HomeFragment.getBanners(fragment).get(position)).getUrl()));
        fragment.startActivity(intent);
    }
}
