/*
 * Stores the banner list from the response on HomeFragment, then asks the fragment to show
 * banners. onError does nothing, so a failed request changes nothing on screen.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.BannerList;

import app.api.ApiCallback;

public class BannerListCallback extends ApiCallback<BannerList> {

    public final HomeFragment fragment;

    public BannerListCallback(HomeFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public void onSuccess(BannerList data) {
        HomeFragment.setBanners(fragment, data.getHuan_deng_list());
        HomeFragment.showBanners(fragment);
    }

    @Override
    public void onError(Throwable e, String message) {

    }
}
