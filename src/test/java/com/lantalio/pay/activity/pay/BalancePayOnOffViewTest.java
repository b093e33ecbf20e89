/*
 * Tests paying a cashier order from the account balance through the balance on/off view. The
 * useBalance helper turns the balance on and types the pay password. The tests then pay the order,
 * refuse a wrong password with the server's message, and open the find password page for the
 * signed-in account. Orders come from CombinePayViewTest.order and the cashier from the Cashier
 * helper, while the paid helper comes from BankPayFragmentTest.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.view.BalancePayOnOffView;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class BalancePayOnOffViewTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** Switches the balance on and types the pay password. */
    static BalancePayOnOffView useBalance(CashierActivity cashier, String password) {
        // The balance view is the pay view the combine pay manager returns for 4, the same number
        // passed when each order is built.
        BalancePayOnOffView balance = (BalancePayOnOffView) cashier.combinePayManager.getBasePayView(4);
        // Clicking the switch turns the balance on, and the password is typed into the view's
        // field directly.
        balance.onOffButton.performClick();
        balance.et_balance_password.setText(password);
        return balance;
    }

    @Test
    public void theBalancePaysTheOrder() throws Exception {
        PayServer.User user = Screens.openedAccount("500.00");
        PayServer.Order order = CombinePayViewTest.order("T4001", 4);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");
        // The account line shows the phone with its middle digits masked.
        assertEquals("当前账户　138****8000", Cashier.text(page, R.id.pub_pay_tv_my_account));

        BalancePayOnOffView balance = useBalance(cashier, "135790");
        // The 500.00 balance is shown as "500" with no decimals.
        assertEquals("我的余额¥500", balance.tvName.getText().toString());
        // The password row is only visible once the balance is switched on.
        assertEquals(View.VISIBLE, balance.childView.getVisibility());

        Intent result = BankPayFragmentTest.paid(cashier, page);
        assertEquals(1, result.getIntExtra("action", 0));
        assertNotNull(result.getSerializableExtra("AccountBalancePayTypeInfo"));
        assertTrue(order.paid);
        // compareTo ignores scale, and 500.00 minus the order's 128.00 leaves 372.00.
        assertEquals(0, new BigDecimal("372.00").compareTo(user.balance));
    }

    @Test
    public void aWrongPayPasswordIsRefusedWithTheServersMessage() throws Exception {
        PayServer.User user = Screens.openedAccount("500.00");
        PayServer.Order order = CombinePayViewTest.order("T4002", 4);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        useBalance(cashier, "000000");
        // A refused password does not finish the cashier, so the test presses pay itself and waits
        // for the alert instead of using paid.
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        Await.until(() -> Screens.alertMessage() != null);

        assertEquals("交易密码错误", Screens.alertMessage());
        assertFalse(order.paid);
        // The refusal leaves the order unpaid and the balance unchanged.
        assertEquals(0, new BigDecimal("500.00").compareTo(user.balance));
    }

    @Test
    public void findPasswordOpensTheUsersFindPasswordPage() throws Exception {
        Screens.openedAccount("500.00");
        CashierActivity cashier = Cashier.open(CombinePayViewTest.order("T4003", 4));

        // No password is needed to reach the find password button, so an empty one is typed.
        useBalance(cashier, "").btn_balance_find_password.performClick();
        final FindPasswordActivity find = Screens.next(cashier, FindPasswordActivity.class);
        // The page shows its content only after it has loaded, so the test waits for the scroll
        // view to become visible.
        Await.until(() -> find.findViewById(R.id.pub_pay_sv_find_pay_password).getVisibility() == View.VISIBLE);

        assertEquals("138****8000", Screens.text(find, R.id.pub_pay_tv_account));
    }
}
