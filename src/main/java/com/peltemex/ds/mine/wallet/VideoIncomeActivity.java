/*
 * Points the shared paged income list and summary figures at the video-income endpoints; titles go
 * in after the base onCreate binds the views.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;

public class VideoIncomeActivity extends BaseIncomeListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles("", "", "", "", "", "");
    }

    @Override
    public String getListUrl() {
        return "/my_wallet/videoIncomeList";
    }

    @Override
    public String getStatUrl() {
        return "/my_wallet/videoIncomeStat";
    }
}
