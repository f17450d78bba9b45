package com.peltemex.ds.mine.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.beans.WalletListItemBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.api.ApiRequests;
import backend.UserEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The agent centre as a user uses it: adding a family member by their code (a wrong code is
 * refused), the member's membership purchase earning the invite commission, which the centre and
 * the commission list show; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentCenterJobsTest extends BackendTest {

    @SuppressWarnings("unchecked")
    static <T extends Activity> T tap(Activity screen, int viewId, Class<T> next) {
        screen.findViewById(viewId).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(next, started).setup().get();
    }

    @Test
    public void aFamilyMemberAddedByCodeEarnsTheAgentCommissions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        Backend.login(server, "13955550001", "secret1");
        UserEndpoints.User member = server.users.byMobile.get("13955550001");
        // Opening the add screen as the member reveals the member's own code, which the agent
        // later types in.
        FamilyMemberAddActivity own = Robolectric.buildActivity(FamilyMemberAddActivity.class).setup().get();
        Backend.await(() -> !own.code.isEmpty());
        assertEquals(own.code, own.codeText.getText().toString());

        Backend.login(server, "13955550002", "secret2");
        // The centre's own user refresh (onResume) lands first, so it cannot log the agent back in later.
        AgentCenterActivity centre = Backend.openAfterUserRefresh(AgentCenterActivity.class);
        // "0" shows the centre's answer has arrived with nothing invited yet, before any tap.
        Backend.await(() -> "0".contentEquals(centre.moneyLayout.rightMoney.getText()));
        FamilyMemberActivity family = tap(centre, R.id.wallet_member, FamilyMemberActivity.class);
        FamilyMemberAddActivity add = tap(family, R.id.add, FamilyMemberAddActivity.class);
        add.editText.setText("WRONG1");
        add.okButton.performClick();
        // A wrong code gives no toast here; the refusal is only visible in the log under tag
        // "mamz". The screen stays open.
        Backend.await(() -> ShadowLog.getLogsForTag("mamz").stream().anyMatch(log -> log.msg.contains("家族码不存在")));
        assertFalse(add.isFinishing());

        add.editText.setText(own.code);
        add.okButton.performClick();
        Backend.await(add::isFinishing);
        // A fresh list screen is built so it loads the member list from the server after the
        // addition.
        FamilyMemberActivity listed = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        Backend.await(() -> listed.adapter.getData().size() == 1);
        assertEquals(member.uid, ((FamilyMemberItemBean) listed.adapter.getData().get(0)).getUid());

        // The member buys a month's membership (30) from the balance: 20% goes to the agent.
        Backend.login(server, "13955550001", "secret1");
        // The balance equals the 30 price exactly, so the purchase is paid in full from it.
        member.balance = "30.00";
        Backend.Result<Object> bought = new Backend.Result<>(context);
        ApiRequests.openVip(context, "30", bought);
        // A null error means the purchase was accepted and the commission was booked.
        assertTrue(bought.await().error == null);

        Backend.login(server, "13955550002", "secret2");
        AgentCenterActivity again = Robolectric.buildActivity(AgentCenterActivity.class).setup().get();
        // The cached balance shows at once; the invites count comes with the centre's answer.
        Backend.await(() -> "1".contentEquals(again.moneyLayout.leftMoney.getText()));
        assertEquals("6.00", again.moneyLayout.topMoney.getText().toString());
        assertEquals("1", again.moneyLayout.rightMoney.getText().toString());
        InviteCommissionActivity invite = tap(again, R.id.wallet_charge, InviteCommissionActivity.class);
        // The row and the total can arrive separately, so the wait covers both.
        Backend.await(() -> invite.adapter.getData().size() == 1 && "6.00".contentEquals(invite.moneyLayout.leftMoney.getText()));
        WalletListItemBean row = (WalletListItemBean) invite.adapter.getData().get(0);
        assertEquals(member.username, row.getText());
        assertEquals("+6.00", row.getNum());
        // The agent's stored balance went from 0 to 6.00, which is 20% of 30.
        assertEquals("6.00", server.users.byMobile.get("13955550002").balance);
    }
}
