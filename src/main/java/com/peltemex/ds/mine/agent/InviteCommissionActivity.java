/*
 * Commission screen that reuses the shared income-list base, giving it six captions, a right-hand
 * title-bar link and the paths of its list and stat requests.
 */
package com.peltemex.ds.mine.agent;

import android.os.Bundle;

import com.peltemex.ds.R;
import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

import app.util.TextUtils2;

public class InviteCommissionActivity extends BaseIncomeListActivity {

    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);

        setTitles(
                "邀请佣金",
                "今日佣金",
                "昨日佣金",
                "付费用户",
                "奖励金额",
                "提成时间"
        );

        // Runs after super.onCreate, so the inherited titleBar is used only after the base setup.
        titleBar.setRightTextViewColor(getResources().getColor(R.color.mainWhite));
        titleBar.setRightText("邀请记录");
        // The link opens the invite record screen.
        titleBar.setRightTextViewClickListener(view -> TextUtils2.startActivityByClass(this, InviteRecordActivity.class));
    }

    @Override
    public String getListUrl() {
        return "/agent/inviteIncomeList";
    }

    @Override
    public String getStatUrl() {
        return "/agent/inviteIncomeStat";
    }
}
