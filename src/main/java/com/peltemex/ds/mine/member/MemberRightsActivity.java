/*
 * Shows a membership rights comparison as a vertical list. onCreate sets up the screen and builds
 * the adapter with no data and a header row. It then asks ApiRequests for the rights, passing a
 * MemberRightsCallback that holds this activity. Rows are MemberRightsItemBean objects that the
 * adapter binds into four text columns, and getAdapter lets code outside the class reach that
 * adapter.
 */
package com.peltemex.ds.mine.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.MemberRightsItemBean;

import shared.core.app.mine.member.MemberRightsCallback;
import app.api.ApiRequests;
import com.r0adkll.slidr.Slidr;

public class MemberRightsActivity extends BaseActivity {
  /**
   * Six rows of four strings each, the same shape as a list row: a feature name followed by three
   * per-tier values.
   */
  public static final String[][] rightsTable = {
      {"群聊", "100条/天", "不限制", "不限制"},
      {"私聊", "10条/天", "不限制", "不限制"},
      {"建群", "0个群", "3个群", "9个群"},
      {"视频上传", "100个", "不限制", "不限制"},
      {"视频下载", "0个", "不限制", "不限制"},
      {"视频收藏", "10个", "不限制", "不限制"},
  };

  public MemberRightsAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.member_rights_activity);
    lockPortrait();
    initStatusBarPadding();
    Slidr.attach(this);
    adapter = new MemberRightsAdapter();

    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(
        this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);

    View header = LayoutInflater.from(this).inflate(
        R.layout.member_rights_item_header, null);
    // The header is inflated with a null parent, so no container layout parameters are applied to
    // it; it sits above all data rows.
    adapter.addHeaderView(header);
    loadRights();
  }

  private void loadRights() {
    ApiRequests.fetchMemberRights(this, new MemberRightsCallback(
        this, getApplicationContext()));
  }

  public static MemberRightsAdapter getAdapter(MemberRightsActivity activity) {
    return activity.adapter;
  }

  public static class MemberRightsAdapter extends BaseQuickAdapter<MemberRightsItemBean, BaseViewHolder> {
    public MemberRightsAdapter() {
      // Passing null makes BaseQuickAdapter start with its own empty list rather than a shared
      // one.
      super(R.layout.member_rights_item, null);
    }

    @Override
    public void convert(
        BaseViewHolder helper, MemberRightsItemBean item) {
      // Binds getN to the name column and getA, getM, getY to the three tier columns vip0, vip1
      // and vip2, in that order.
      helper.setText(R.id.name, item.getN());
      helper.setText(R.id.vip0, item.getA());
      helper.setText(R.id.vip1, item.getM());
      helper.setText(R.id.vip2, item.getY());
    }
  }
}
