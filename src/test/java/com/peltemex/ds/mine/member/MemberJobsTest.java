/*
 * Tests buying membership in two ways. One path pays from the balance through `MemberActivity1`,
 * the other pays through Alipay through `MemberActivity`, and a further test checks the rights
 * list. Every test starts from a fresh user with no pending orders or payment listeners. The
 * Alipay result is set with `PayTask.setResultStatusForTest` and reset after each test. The checks
 * compare screen text with the server's user and order records after waiting for the asynchronous
 * answers.
 */
package com.peltemex.ds.mine.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.peltemex.ds.R;
import com.peltemex.ds.view.CommonTitleBar;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TwoButtonDialog;
import backend.UserEndpoints;
import backend.WalletEndpoints;
import pay.PayCallbackManager;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * Membership as a user buys it: from the balance (MemberActivity1), through Alipay (MemberActivity:
 * unpaid; paid only by the test's own call), and its rights; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends BackendTest {

    Context context;
    UserEndpoints.User me;

    @Before
    public void setUp() throws Exception {
        // Listeners and orders are cleared so counts such as "one order" and "no listeners" refer
        // to this test alone.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        PayCallbackManager.listeners.clear();
        server.wallet.orders.clear();
        // The number is built from the current count of users on the server; for example, 5 users
        // gives 13700001005. It therefore changes as the server's user map grows.
        String mobile = "1370000" + (1000 + server.users.byMobile.size());
        Backend.login(server, mobile, "secret1");
        me = server.users.byMobile.get(mobile);
    }

    @After
    public void unpaid() {
        // The status is reset after each test, so a test that set the paid status does not leave
        // it for the next test, which expects an unpaid result.
        PayTask.setResultStatusForTest("6001");
    }

    MemberActivity1 openBalanceMembership() throws Exception {
        // The screen is opened only after its own user refresh has landed, so that refresh cannot
        // overwrite state the test sets later.
        MemberActivity1 member = Backend.openAfterUserRefresh(MemberActivity1.class);
        // The test waits until the price grid holds all its entries; clicking a position earlier
        // could pick nothing.
        Backend.await(() -> member.typeAdapter.getCount() == 8);
        return member;
    }

    /** Picks the price of the position and confirms buying it. */
    static void buy(MemberActivity1 member, int position) {
        // The position is passed as both the position and the id of the click.
        member.typeGrid.performItemClick(null, position, position);
        member.payNowButton.performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
    }

    @Test
    public void aMembershipPaidFromTheBalanceChangesBalanceAndEndDate() throws Exception {
        // The balance is set on the server record before the screen opens, so the screen's first
        // load shows it.
        me.balance = "100.00";
        MemberActivity1 member = openBalanceMembership();
        Backend.await(() -> "100.00".contentEquals(member.balanceView.getText()));
        // A user who has never been a member shows an empty end date.
        assertEquals("", member.expireDateView.getText().toString());

        buy(member, 0);
        // Position 0 costs 30; with the balance at 100.00, this leaves the 70.00 checked below.
        assertEquals("30", member.payNowButton.getText().toString());

        // The expected end date is one month from today, as the server computes it for this price.
        String end = LocalDate.now().plusMonths(1).toString();
        Backend.await(() -> end.contentEquals(member.expireDateView.getText()));
        assertEquals("70.00", member.balanceView.getText().toString());
        assertEquals("70.00", me.balance);
        assertEquals("1", me.vip_level);
    }

    @Test
    public void aMembershipTheBalanceCannotPayIsRefused() throws Exception {
        me.balance = "10.00";
        MemberActivity1 member = openBalanceMembership();

        // Position 1 costs more than the 10.00 balance, so the server refuses it and leaves the
        // balance and level unchanged.
        buy(member, 1);
        Backend.await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10.00", me.balance);
        assertEquals("0", me.vip_level);
    }

    MemberActivity payByAlipay() throws Exception {
        MemberActivity member = Backend.openAfterUserRefresh(MemberActivity.class);
        // Position 1 of the payment grid selects Alipay. Position 1 of the price grid selects the
        // membership whose order is checked for 300.00.
        member.payGrid.performItemClick(null, 1, 1);
        member.typeGrid.performItemClick(null, 1, 1);
        member.payNowButton.performClick();
        return member;
    }

    @Test
    public void anAlipayMembershipEndsUnpaid() throws Exception {
        payByAlipay();
        // The cancelled payment's notice is shown and its listener gone.
        Backend.await(() -> ShadowToast.shownToastCount() == 1 && PayCallbackManager.listeners.isEmpty());
        assertEquals(1, server.wallet.orders.size());

        WalletEndpoints.Order order = server.wallet.orders.values().iterator().next();
        assertEquals("0", order.biz_type);
        assertEquals("300.00", order.price);
        assertFalse(order.paid);
        assertEquals("0", me.vip_level);
        // An unpaid order must not grant a level or an end date.
        assertEquals("", me.vip_end);
    }

    @Test
    public void aPaidAlipayMembershipShowsItsEndDate() throws Exception {
        PayTask.setResultStatusForTest("9000");
        MemberActivity member = payByAlipay();
        // The Alipay membership picked here runs for one year from today.
        String end = LocalDate.now().plusYears(1).toString();
        Backend.await(() -> end.equals(me.vip_end) && PayCallbackManager.listeners.isEmpty());
        assertEquals("2", me.vip_level);

        // Main-looper tasks due within the next second are run, so the screen's later refresh
        // shows the end date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> end.contentEquals(member.expireDateView.getText()));
    }

    @Test
    public void theRightsListShowsWhatEachMembershipGets() throws Exception {
        MemberActivity member = Backend.openAfterUserRefresh(MemberActivity.class);
        ((CommonTitleBar) member.findViewById(R.id.toolbar)).rightText.performClick();
        Intent started = shadowOf(member).getNextStartedActivity();
        assertEquals(MemberRightsActivity.class.getName(), started.getComponent().getClassName());

        MemberRightsActivity rights = Robolectric.buildActivity(MemberRightsActivity.class, started).setup().get();
        // The rights list is awaited until all six rows have loaded before a row is checked by
        // index.
        Backend.await(() -> rights.adapter.getData().size() == 6);
        assertEquals("建群", rights.adapter.getData().get(2).getN());
        assertEquals("3个群", rights.adapter.getData().get(2).getM());
    }
}
