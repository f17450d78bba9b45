/*
 * Reads the group JSON and the price from the intent and fills the shared enter_group_activity
 * layout. The button sends payJoinGroup for the group's id, and EnterPayCallback handles the
 * reply.
 */
package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import app.api.ApiRequests;
import app.groupmessage.EnterPayCallback;
import app.util2.AppUtils;

/**
 * Joining a paid group: the price, paid from the balance (/qun/payJoin) before the chat opens; without enough balance the server refuses and this screen stays.
 */
public class EnterPayActivity extends BaseActivity {

    public static final String EXTRA_GROUP = "EXTRA_GROUP";
    public static final String EXTRA_PRICE = "EXTRA_PRICE";

    public GroupDetailBean group;
    public String price;

    /**
     * price is a display string and is kept as given; the group is serialized to JSON with Gson.
     */
    public static void start(Context context, String price, GroupDetailBean group) {
        Intent intent = new Intent(context, EnterPayActivity.class);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_GROUP, new Gson().toJson(group));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_group_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        group = new Gson().fromJson(getIntent().getStringExtra(EXTRA_GROUP), GroupDetailBean.class);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("付费入群");
        titleBar.setLeftIconOnClickListener(v -> finish());
        if (!TextUtils.isEmpty(group.getAvatar())) {
            AppUtils.loadImage(this, group.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        }
        ((TextView) findViewById(R.id.tv_name)).setText(group.getName());
        ((TextView) findViewById(R.id.tv_notice)).setText(group.getNotice());
        // The price is only shown. With price "9.9" the info line reads 入群费用：9.9元 and the button
        // reads 支付9.9元入群. A missing extra appears as "null" inside both texts, because of string
        // concatenation.
        price = getIntent().getStringExtra(EXTRA_PRICE);
        ((TextView) findViewById(R.id.tv_info)).setText("入群费用：" + price + "元");
        // The password field of the shared layout is not used on this screen.
        findViewById(R.id.et_password).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.btn_enter)).setText("支付" + price + "元入群");
        // The request carries only the group id, so the amount charged is not taken from this
        // screen's price text; every tap sends a new request.
        findViewById(R.id.btn_enter).setOnClickListener(v ->
                ApiRequests.payJoinGroup(getApplicationContext(), group.getId(), new EnterPayCallback(this, getApplicationContext(), group)));
    }
}
