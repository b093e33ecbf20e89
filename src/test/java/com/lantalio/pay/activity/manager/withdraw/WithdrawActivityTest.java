/*
 * Tests the withdrawal page reached by tapping withdraw on the balance account page. The
 * tapWithdraw helper opens the wallet, taps the button and waits for either a started page or an
 * alert, so other tests reuse it for both outcomes. One test rejects amounts outside the allowed
 * range, withdraws 200 from 500 and finds it in the records. The other test refuses the withdrawal
 * once the daily count limit is reached.
 */
package com.lantalio.pay.activity.manager.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** Taps "withdraw" on the balance account page, which asks the server to prepare it. */
    static UCBalanceDispatchActivity tapWithdraw() {
        final UCBalanceDispatchActivity wallet = Screens.openWallet();
        Screens.shownPage(wallet);
        wallet.findViewById(R.id.pub_pay_btn_withdraw).performClick();
        // The server either prepares the withdrawal, which starts the next page, or refuses it
        // with an alert, and the wait ends on either.
        Await.until(() -> shadowOf(wallet).peekNextStartedActivity() != null
                || Screens.alertMessage() != null);
        return wallet;
    }

    @Test
    public void withdrawLowersTheBalanceAndShowsInTheRecords() throws Exception {
        final PayServer.User user = Screens.openedAccount("500.00");
        Screens.card(user, "6222020200112233445");
        final WithdrawActivity withdraw = Screens.next(tapWithdraw(), WithdrawActivity.class);
        // With a stored card the withdrawal page names its bank followed by the last four digits,
        // here "3445".
        assertEquals("工商银行尾号3445", Screens.text(withdraw, R.id.pub_pay_tv_withdraw_bank_name));

        withdraw.findViewById(R.id.pub_pay_btn_withdraw_verify_code).performClick();
        Await.until(() -> user.lastSmsCode != null);
        Screens.type(withdraw, R.id.pub_pay_et_withdraw_verify_code, user.lastSmsCode);
        Screens.type(withdraw, R.id.pub_pay_et_withdraw_pay_password, "135790");
        // Both amounts are refused by the page itself: "500.01" is above the 500.00 balance, and
        // "0.50" is also refused, each with the same toast and no wait.
        for (String outOfLimits : new String[] { "500.01", "0.50" }) {
            Screens.type(withdraw, R.id.pub_pay_et_withdraw_amount, outOfLimits);
            withdraw.findViewById(R.id.pub_pay_pub_pay_tv_sure).performClick();
            assertEquals("输入金额有误", ShadowToast.getTextOfLatestToast());
        }
        Screens.type(withdraw, R.id.pub_pay_et_withdraw_amount, "200");
        withdraw.findViewById(R.id.pub_pay_pub_pay_tv_sure).performClick();
        // A successful withdrawal starts the records page.
        Await.until(() -> shadowOf(withdraw).peekNextStartedActivity() != null);

        // 500.00 minus 200 leaves 300.00; BigDecimal equality also compares scale, so the expected
        // value is written with two decimals.
        assertEquals(new BigDecimal("300.00"), user.balance);
        final Activity records = Screens.next(withdraw, QueryUserWithdrawActivity.class);
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.pub_pay_lv_query_user_withdraw))
                .getRefreshableView();
        Await.until(() -> list.getAdapter() != null);
        // A single record gives a count of 1, with no load-more row.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Screens.text(records, R.id.pub_pay_tv_amount).contains("200"));
    }

    @Test
    public void dailyCountLimitStopsTheWithdrawal() throws Exception {
        PayServer.User user = Screens.openedAccount("500.00");
        Screens.card(user, "6222020200112233445");
        // Setting the count equal to the server's limit makes the next request exceed it.
        user.withdrawCount = PayServer.start().withdrawLimit;

        UCBalanceDispatchActivity wallet = tapWithdraw();

        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The refusal shows as an alert about the daily count limit, and no page is started.
        assertTrue(Screens.alertMessage().contains("每日提现次数限制"));
    }
}
