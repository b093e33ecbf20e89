/*
 * Pays combined orders end to end and checks both the cashier's combined-detail rows and what the
 * pay server booked. order seeds a 128.00 order with the given pay types. detail joins the four
 * detail rows with '|', and parts renders the server's per-type charges, so each test compares one
 * string against the expected split. The cases are balance plus saved card, coupon plus balance
 * plus new card, a coupon against a guarantee, and coupon plus balance.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.view.CouponPayOnOffView;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CombinePayViewTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /**
     * No guarantee price is set, and the varargs become the order's pay types in the given order.
     */
    static PayServer.Order order(String orderNo, int... payTypes) throws Exception {
        PayServer.Order order = PayServer.start().order(orderNo, "128.00", null);
        order.payTypes = payTypes;
        return order;
    }

    /** The combined detail rows: order price|balance used|coupon used|still to pay. */
    static String detail(Fragment page) {
        // An empty row shows up as nothing between two separators, as in 128|-100||28 when no
        // coupon is used.
        return Cashier.text(page, R.id.pub_pay_tv_combine_order_price) + "|"
                + Cashier.text(page, R.id.pub_pay_tv_combine_balance_price) + "|"
                + Cashier.text(page, R.id.pub_pay_tv_combine_coupon_price) + "|"
                + Cashier.text(page, R.id.pub_pay_tv_combine_remain_price);
    }

    /** The parts the server charged: pay type=amount, in order. */
    static String parts(PayServer.Order order) {
        StringBuilder parts = new StringBuilder();
        // Entries appear in the map's iteration order, each followed by a space that trim removes
        // at the end; an empty map gives an empty string.
        for (Map.Entry<Integer, BigDecimal> part : order.parts.entrySet()) {
            // Calling toPlainString after stripTrailingZeros prints 100.00 as 100 rather than
            // 1E+2, and 28.00 as 28.
            parts.append(part.getKey()).append('=').append(part.getValue().stripTrailingZeros().toPlainString()).append(' ');
        }
        return parts.toString().trim();
    }

    @Test
    public void theBalanceAndASavedCardPayTheOrderTogether() throws Exception {
        PayServer.User user = Screens.openedAccount("100.00");
        Screens.card(user, "6222020200112233445");
        PayServer.Order order = order("T6001", 3, 4);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        // Tapping the bottom-left area opens the combined detail view.
        Cashier.view(page, R.id.pub_pay_ll_pay_bottom_left).performClick();
        assertEquals(View.VISIBLE, Cashier.view(page, R.id.pub_pay_combine_paydetailview).getVisibility());
        // The 100.00 balance covers 100 of the 128, leaving 28 for the saved card.
        assertEquals("128|-100||28", detail(page));
        CommonCardPayViewTest.fillHolder(page, user);

        assertEquals(1, BankPayFragmentTest.paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.paid);
        assertEquals("6222020200112233445", order.cardNo);
        // The server books 28 on type 3 and 100 on type 4, which empties the balance.
        assertEquals("3=28 4=100", parts(order));
        assertEquals(0, user.balance.signum());
    }

    @Test
    public void aNewCardPaysWhatTheCouponAndBalanceLeave() throws Exception {
        PayServer.User user = Screens.openedAccount("50.00");
        PayServer.Coupon coupon = CouponPayOnOffViewTest.coupon(user, "酒店红包", "20.00");
        PayServer.Order order = order("T6002", 1, 4, 10);
        CashierActivity cashier = Cashier.open(order);
        Fragment select = Cashier.page(cashier, "SelectPayFragment");

        ((CouponPayOnOffView) cashier.combinePayManager.getBasePayView(10)).onOffButton.performClick();
        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        // The 20.00 coupon and the 50.00 balance leave 128 - 20 - 50 = 58.00 for the new card, and
        // the card page shows the same breakdown.
        assertEquals("128|-50|-20.00|58.00", detail(select));
        // The bank card page pays the rest and sends the combined parts.
        Fragment page = BankPayFragmentTest.bankPage(cashier, "6222020012345678");
        assertEquals("58.00", Cashier.text(page, R.id.pub_pay_txTotalPrice));
        assertEquals("128|-50|-20.00|58.00", detail(page));
        Cashier.type(page, R.id.pub_pay_et_verify_code, BankPayFragmentTest.fillHolder(page, user));

        assertEquals(1, BankPayFragmentTest.paid(cashier, page).getIntExtra("action", 0));
        // Each source is charged its share, and the coupon is taken off the user.
        assertEquals("1=58 4=50 10=20", parts(order));
        assertEquals("6222020012345678", order.cardNo);
        assertEquals(0, user.balance.signum());
        assertFalse(user.coupons.contains(coupon));
    }

    @Test
    public void aCouponThatCoversTheGuaranteeAloneEnablesThePayButton() throws Exception {
        PayServer.User user = BankPayFragmentTest.signedIn();
        CouponPayOnOffViewTest.coupon(user, "酒店红包", "50.00");
        PayServer.Order order = PayServer.start().order("T6004", "128.00", "50.00");
        // The order costs 128.00 with a 50.00 guarantee and offers only types 6 and 10.
        order.payTypes = new int[] { 6, 10 };
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        ((CouponPayOnOffView) cashier.combinePayManager.getBasePayView(10)).onOffButton.performClick();
        // The 50.00 coupon equals the guarantee, which is enough to enable the button without
        // another source.
        assertTrue(Cashier.view(page, R.id.pub_pay_btn_pay).isEnabled());
    }

    @Test
    public void theCouponAndTheBalancePayTheOrderTogether() throws Exception {
        PayServer.User user = Screens.openedAccount("500.00");
        CouponPayOnOffViewTest.coupon(user, "酒店红包", "50.00");
        PayServer.Order order = order("T6003", 4, 10);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        ((CouponPayOnOffView) cashier.combinePayManager.getBasePayView(10)).onOffButton.performClick();
        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        assertEquals("温馨提示：本次交易将优先使用红包金额", Cashier.text(page, R.id.pub_pay_tv_pay_title));
        // The coupon goes first with 50.00, so the balance pays only the remaining 78.00 and
        // nothing is left for a card.
        assertEquals("128|-78.00|-50.00|0", detail(page));

        assertEquals(1, BankPayFragmentTest.paid(cashier, page).getIntExtra("action", 0));
        assertEquals("4=78 10=50", parts(order));
        // 500 minus 78 leaves 422 on the balance; compareTo ignores scale, so 422.00 also matches.
        assertEquals(0, new BigDecimal("422").compareTo(user.balance));
        assertTrue(user.coupons.isEmpty());
    }
}
