/*
 * Exercises the wallet screens against the server from BackendTest. Each test starts with a new
 * user, opens WalletActivity after a user refresh and taps through to the income lists, the
 * membership exchange, charging, withdrawal and paying for another user. Money is checked both on
 * the server's user records, as two-decimal strings, and in the views' text. Payment listeners and
 * orders are cleared before each test, and the Alipay result status is set back after it, so a
 * paid status set by one test does not reach the next.
 */
package com.peltemex.ds.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.WalletListItemBean;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.GlobalData;
import app.dialog.OneButtonDialog;
import app.dialog.TwoButtonDialog;
import backend.UserEndpoints;
import backend.WalletEndpoints;
import pay.PayCallbackManager;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The wallet as a user uses it: balance and income lists, exchanging balance for membership days,
 * charging through Alipay (unpaid; paid only by the test's own call), withdrawing to an Alipay
 * account and paying for another user; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends BackendTest {

    Context context;
    /**
     * The server's record of the user each test logs in as, whose balance and membership fields
     * the tests set and read directly.
     */
    UserEndpoints.User me;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        // Cleared so the counts of listeners and orders start from zero in each test.
        PayCallbackManager.listeners.clear();
        server.wallet.orders.clear();
        // Builds a number that no registered user has yet: with 3 users already on the server it
        // is "1390000" + 1003, giving 13900001003.
        String mobile = "1390000" + (1000 + server.users.byMobile.size());
        Backend.login(server, mobile, "secret1");
        me = server.users.byMobile.get(mobile);
    }

    @After
    public void unpaid() {
        // Sets PayTask back to the unpaid status the other tests expect, after a test that changed
        // it.
        PayTask.setResultStatusForTest("6001");
    }

    WalletActivity openWallet() throws InterruptedException {
        return Backend.openAfterUserRefresh(WalletActivity.class);
    }

    /** Taps the view of the screen and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tap(Activity screen, int viewId, Class<T> next) {
        screen.findViewById(viewId).performClick();
        // The intent is popped, not peeked, so a later tap on the same screen is checked against
        // its own start.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(next, started).setup().get();
    }

    static List<WalletListItemBean> rows(BaseIncomeListActivity list) {
        // The adapter's rows are cast to WalletListItemBean, which each income list is expected to
        // hold.
        return (List<WalletListItemBean>) list.adapter.getData();
    }

    @Test
    public void theWalletShowsTheBalanceAndTheIncomeLists() throws Exception {
        // Two incomes of 40 and 20 are booked on the server, so the wallet's top figure is 40 + 20
        // = 60.00.
        server.wallet.change(me, WalletEndpoints.GOODS_INCOME, new BigDecimal("40"), "出售商品：考研资料");
        server.wallet.change(me, WalletEndpoints.VIDEO_INCOME, new BigDecimal("20"), "出售视频：剪辑教程");

        WalletActivity wallet = openWallet();
        Backend.await(() -> "60.00".contentEquals(wallet.moneyLayout.topMoney.getText()));
        assertEquals("40.00", wallet.moneyLayout.leftMoney.getText().toString());

        ProductIncomeActivity goods = tap(wallet, R.id.wallet_product_income, ProductIncomeActivity.class);
        // The goods list shows its single row and its own 40.00 total.
        Backend.await(() -> rows(goods).size() == 1 && "40.00".contentEquals(goods.moneyLayout.leftMoney.getText()));
        assertEquals("出售商品：考研资料", rows(goods).get(0).getText());
        assertEquals("+40.00", rows(goods).get(0).getNum());

        VideoIncomeActivity videos = tap(wallet, R.id.wallet_video_income, VideoIncomeActivity.class);
        Backend.await(() -> rows(videos).size() == 1);
        assertEquals("出售视频：剪辑教程", rows(videos).get(0).getText());

        AccountFlowActivity flow = tap(wallet, R.id.wallet_account_flow, AccountFlowActivity.class);
        Backend.await(() -> rows(flow).size() == 2);
        // The account flow lists both incomes, the latest first.
        assertEquals("出售视频：剪辑教程", rows(flow).get(0).getText());

        DealRuleActivity rules = tap(wallet, R.id.wallet_trading_rules, DealRuleActivity.class);
        // The rules text counts as loaded once it mentions withdrawal.
        Backend.await(() -> rules.contentView.getText().toString().contains("提现"));
    }

    @Test
    public void balanceIsExchangedForMembershipDays() throws Exception {
        // A balance of 12.00 is offered as 12 days of membership; exchanging 10 of them leaves
        // 12.00 − 10 = 2.00.
        me.balance = "12.00";
        WalletActivity wallet = openWallet();
        // The membership tap is made only after the day data has loaded.
        Backend.await(() -> wallet.vipDayBean != null);

        wallet.findViewById(R.id.wallet_member).performClick();
        TwoButtonDialog dialog = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前账户余额可兑换12天会员", dialog.messageView.getText().toString());
        ((EditText) dialog.findViewById(R.id.edit)).setText("10");
        dialog.okButton.performClick();

        // The expected end date is today plus the 10 days exchanged.
        String end = LocalDate.now().plusDays(10).toString();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof OneButtonDialog);
        assertEquals("会员到期：" + end, ((OneButtonDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        assertEquals("2.00", me.balance);
        assertEquals(end, me.vip_end);
        assertEquals("1", me.vip_level);
        // The stored current user gets the new end date as well, not only the server's record.
        assertEquals(end, GlobalData.getUser(context).getVip_end());
    }

    /** Charges the amount of the grid position through the payment way of the grid position. */
    ChargeActivity charge(int amountPosition, int payPosition) throws InterruptedException {
        ChargeActivity charge = tap(openWallet(), R.id.wallet_charge, ChargeActivity.class);
        // Clicks the grid item directly, passing the position also as the item id.
        charge.memberTypeGrid.performItemClick(null, amountPosition, amountPosition);
        charge.payTypeGrid.performItemClick(null, payPosition, payPosition);
        charge.payButton.performClick();
        return charge;
    }

    @Test
    public void anAlipayChargeEndsUnpaidAndTheBalanceStays() throws Exception {
        // Amount position 3 with pay position 1 yields a 50.00 Alipay order.
        ChargeActivity charge = charge(3, 1);
        // The cancelled payment's notice is shown and its listener gone.
        Backend.await(() -> ShadowToast.shownToastCount() == 1 && PayCallbackManager.listeners.isEmpty());
        assertEquals(1, server.wallet.orders.size());

        WalletEndpoints.Order order = server.wallet.orders.values().iterator().next();
        assertEquals("50.00", order.price);
        assertEquals("alipay", order.channel);
        assertFalse(order.paid);
        assertEquals("0.00", me.balance);
        // The screen's figure still shows the unchanged balance.
        assertEquals("0.00", charge.expireDateView.getText().toString());
    }

    @Test
    public void aPaidAlipayChargeIsCredited() throws Exception {
        // A paid status for this test only; unpaid() sets it back afterwards.
        PayTask.setResultStatusForTest("9000");
        ChargeActivity charge = charge(4, 1);
        // The server credits the 100.00 charge, and the listener is removed once the payment is
        // handled.
        Backend.await(() -> "100.00".equals(me.balance) && PayCallbackManager.listeners.isEmpty());

        // Advances the main looper's clock by a second so that delayed work on the charge screen
        // can run before its figure is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> "100.00".contentEquals(charge.expireDateView.getText()));
        // The charge screen reports RESULT_OK after a paid charge.
        assertEquals(RESULT_OK, shadowOf(charge).getResultCode());
    }

    static final int RESULT_OK = Activity.RESULT_OK;

    @Test
    public void aWechatChargeEndsWhereTheCodeEnds() throws Exception {
        // Position 0 in both grids is a WeChat charge. With no payment callback arriving, its
        // listener stays registered.
        charge(0, 0);
        Backend.await(() -> server.wallet.orders.size() == 1 && PayCallbackManager.listeners.size() == 1);

        assertEquals("wxpay", server.wallet.orders.values().iterator().next().channel);
        assertEquals("0.00", me.balance);
    }

    @Test
    public void aCustomAmountOutsideOneToTwoThousandIsNotTaken() throws Exception {
        ChargeActivity charge = tap(openWallet(), R.id.wallet_charge, ChargeActivity.class);
        // Position 7 asks for a custom amount in a dialog.
        charge.memberTypeGrid.performItemClick(null, 7, 7);
        TwoButtonDialog dialog = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        EditText amount = (EditText) dialog.findViewById(R.id.edit);

        amount.setText("3000");
        dialog.okButton.performClick();
        // 3000 is above the allowed range, so the dialog stays open and the selection stays at
        // position 0.
        assertTrue(dialog.isShowing());
        assertEquals(0, charge.optionAdapter.getSelectedPosition());

        amount.setText("300");
        dialog.okButton.performClick();
        // 300 is in range, so the dialog closes and position 7 is selected with that amount.
        assertFalse(dialog.isShowing());
        assertEquals(7, charge.optionAdapter.getSelectedPosition());
        assertEquals("300", charge.customAmount);
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefusedAndAValidAmountLowersIt() throws Exception {
        // Set directly on the server before the wallet opens, so the withdraw screen shows 150.00.
        me.balance = "150.00";
        PersonalWithdrawActivity withdraw = tap(openWallet(), R.id.wallet_withdraw, PersonalWithdrawActivity.class);
        // The withdraw screen's data must load before its balance text is read.
        Backend.await(() -> withdraw.homeBean != null);
        assertEquals("当前账户余额150.00元，", withdraw.balanceView.getText().toString());

        ZfbAccountActivity account = tap(withdraw, R.id.account_layout, ZfbAccountActivity.class);
        account.accountInput.setText("pay@example.com");
        assertTrue(account.okButton.isEnabled());
        account.okButton.performClick();
        Backend.await(account::isFinishing);
        // The account is saved on the server under the user's uid.
        assertEquals("pay@example.com", server.wallet.zfbAccounts.get(me.uid));
        // The account screen's answer goes back to the withdraw screen for the request it started.
        shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(account).getResultIntent());
        assertEquals("pay@example.com", withdraw.zfbAccountView.getText().toString());

        // A lone "." is not a number, so the button stays disabled.
        withdraw.moneyInput.setText(".");
        assertFalse(withdraw.withdrawView.isEnabled());
        withdraw.moneyInput.setText("200");
        // 200 is more than 150.00, so the button is disabled; a click on it still shows the
        // refusal toast.
        assertFalse(withdraw.withdrawView.isEnabled());
        withdraw.withdrawView.performClick();
        assertEquals("提现金额不能大于用户余额", ShadowToast.getTextOfLatestToast());

        withdraw.moneyInput.setText("120");
        assertTrue(withdraw.withdrawView.isEnabled());
        withdraw.withdrawView.performClick();
        // A valid 120 lowers the balance to 150.00 − 120.00 = 30.00 and records the withdrawal.
        Backend.await(() -> "30.00".equals(me.balance) && !server.wallet.withdrawals.isEmpty());
        assertEquals("120.00", server.wallet.withdrawals.get(server.wallet.withdrawals.size() - 1).money);
        // A one-button dialog appears after the withdrawal succeeds.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof OneButtonDialog);
    }

    @Test
    public void payingForAnotherUserMovesTheMoneyToThatUser() throws Exception {
        // The friend logs in first and the payer last, so the payer is the one using the wallet.
        Backend.login(server, "13911112222", "secret2");
        UserEndpoints.User friend = server.users.byMobile.get("13911112222");
        Backend.login(server, "13933334444", "secret3");
        UserEndpoints.User payer = server.users.byMobile.get("13933334444");
        payer.balance = "100.00";

        DelegateCharge1Activity step1 = tap(openWallet(), R.id.wallet_delegate_charge, DelegateCharge1Activity.class);
        // A uid missing its first character keeps the button disabled; the full uid enables it.
        step1.userIdInput.setText(friend.uid.substring(1));
        step1.moneyInput.setText("30");
        assertFalse(step1.okButton.isEnabled());
        step1.userIdInput.setText(friend.uid);
        assertTrue(step1.okButton.isEnabled());
        // An amount past the whole numbers the form takes is refused, not a crash.
        step1.moneyInput.setText("9999999999");
        assertFalse(step1.okButton.isEnabled());
        step1.moneyInput.setText("30");

        DelegateCharge2Activity step2 = tap(step1, R.id.ok, DelegateCharge2Activity.class);
        // The second step loads the friend's name from the uid entered on the first step.
        Backend.await(() -> friend.username.contentEquals(step2.userNameView.getText()));
        // The payer's balance is shown next to the amount to be paid.
        assertEquals("100.00", step2.balanceView.getText().toString());
        assertEquals("30", step2.moneyView.getText().toString());
        step2.okButton.performClick();

        Backend.await(step2::isFinishing);
        // The payer goes from 100.00 to 100.00 − 30 = 70.00, and the friend's balance reads 30.00.
        assertEquals("70.00", payer.balance);
        assertEquals("30.00", friend.balance);

        // Built directly, with no tap, since the flow screen needs no extras here.
        DelegateChargeFlowActivity flow = Robolectric.buildActivity(DelegateChargeFlowActivity.class).setup().get();
        Backend.await(() -> rows(flow).size() == 1 && "30.00".contentEquals(flow.moneyLayout.leftMoney.getText()));
        // The payment shows in the flow as money going out.
        assertEquals("-30.00", rows(flow).get(0).getNum());
    }
}
