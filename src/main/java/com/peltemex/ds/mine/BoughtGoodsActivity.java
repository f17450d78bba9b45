/*
 * Opens a screen that receives a group id and a title through intent extras, inflates its layout,
 * makes the system bars transparent with dark status-bar icons and a white navigation bar, and
 * lets the user swipe the screen away. The keys that start() writes must match the keys that
 * onCreate reads back.
 */
package com.peltemex.ds.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.r0adkll.slidr.Slidr;

public class BoughtGoodsActivity extends BaseActivity {
    public String groupId;
    public String title;


    public static void start(Context context, String groupId, String title) {
        Intent intent = new Intent(context, BoughtGoodsActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bought_goods_activity);

        ImmersionBar.with(this)
                .transparentBar()
                .navigationBarColorInt(getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.status_bar)
                .init();
        // On API level 26 no orientation is requested. Every other level is locked to portrait.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Slidr.attach(this);

        Intent intent = getIntent();
        // Both values are null when the activity is launched without these extras, for example by
        // an intent not built in start().
        groupId = intent.getStringExtra("groupId");
        title = intent.getStringExtra("title");
    }
}
