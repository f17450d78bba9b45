// A small replacement of Banner 1.4 (com.youth.banner), written for this app: told which banner
// page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
