/*
 * Invite-record screen built on the shared income-list base, with its own captions and request
 * paths.
 */
package com.peltemex.ds.mine.agent;

import android.os.Bundle;

import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

public class InviteRecordActivity extends BaseIncomeListActivity {
    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);

        setTitles(
                "邀请记录",
                "今日邀请",
                "昨日邀请",
                "注册用户",
                "奖励金额",
                "注册时间"
        );

        // Both dollar markers in the inherited money layout are hidden on this screen.
        moneyLayout.setLeftDollarVisible(false);
        moneyLayout.setRightDollarVisible(false);
    }
    
    @Override
    public String getListUrl() {
        return "/agent/inviteLogList";
    }

    @Override
    public String getStatUrl() {
        return "/agent/inviteLogStat";
    }
}
