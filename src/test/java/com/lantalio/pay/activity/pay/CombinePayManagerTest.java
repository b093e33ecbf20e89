/*
 * Checks how CombinePayManager splits the 128.00 order among coupon, balance and cards as pay rows
 * are switched on. Each test opens a cashier with the pay types it needs and toggles the coupon,
 * balance or card rows. It then reads the manager's used amounts, remaining price, per-type
 * priceLocal and checked set. In these tests type 10 is the coupon row, 4 is the balance, and 1
 * and 3 are the card rows.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.controller.CombinePayManager;
import com.lantalio.pay.view.CouponPayOnOffView;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The split of a combined payment, as the cashier's manager works it out while pay types are switched on. */
@RunWith(RobolectricTestRunner.class)
public class CombinePayManagerTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /**
     * Shorthand for whether the manager currently counts the pay type as selected.
     */
    static boolean checked(CombinePayManager manager, int type) {
        return manager.containsCheckedType(type);
    }

    @Test
    public void theCouponGoesFirstTheBalancePaysTheRestAndACardWhatIsLeft() throws Exception {
        PayServer.User user = Screens.openedAccount("100.00");
        CouponPayOnOffViewTest.coupon(user, "酒店红包", "50.00");
        CashierActivity cashier = Cashier.open(CombinePayViewTest.order("T7001", 1, 4, 10));
        CombinePayManager manager = cashier.combinePayManager;

        ((CouponPayOnOffView) manager.getBasePayView(10)).onOffButton.performClick();
        // The coupon is applied first: 128 minus 50 leaves 78.00, which the card row takes while
        // the balance is still off.
        assertEquals("50.00 0 78.00", manager.usedCouponPrice + " " + manager.usedBlancePrice + " " + manager.remainPayPrice);
        assertEquals("78.00", manager.getPayTypeInfo(1).priceLocal);

        // Turning on the 100.00 balance then covers the remaining 78 exactly, so type 4 carries
        // 78.00 and type 10 carries 50.00.
        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        assertEquals("50.00 78.00", manager.usedCouponPrice + " " + manager.usedBlancePrice);
        assertEquals("50.00 78.00", manager.getPayTypeInfo(10).priceLocal + " " + manager.getPayTypeInfo(4).priceLocal);
        // Coupon and balance cover the order: the card is left out and hidden.
        assertFalse(checked(manager, 1));
        assertEquals(View.GONE, manager.getBasePayView(1).getVisibility());
    }

    @Test
    public void oneCardAtATimeAndABalanceThatCoversThePricePaysAlone() throws Exception {
        PayServer.User user = Screens.openedAccount("500.00");
        Screens.card(user, "6222020200112233445");
        CashierActivity cashier = Cashier.open(CombinePayViewTest.order("T7002", 1, 3, 4));
        CombinePayManager manager = cashier.combinePayManager;
        assertTrue(checked(manager, 1));

        // The saved card takes the new card's place: cards do not combine with each other.
        manager.getBasePayView(3).groupView.performClick();
        assertTrue(checked(manager, 3));
        assertFalse(checked(manager, 1));

        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        // A 500.00 balance covers all 128, so the manager reports status 1, nothing remains, and
        // the selected saved-card row is hidden.
        assertEquals(1, manager.getCheckedStatus());
        assertTrue(checked(manager, 4));
        assertEquals("128 0", manager.usedBlancePrice + " " + manager.remainPayPrice);
        assertEquals(View.GONE, manager.getBasePayView(3).getVisibility());
    }

    @Test
    public void aBalanceBelowThePriceNeedsACardForTheRest() throws Exception {
        Screens.openedAccount("100.00");
        // Only the balance is offered here, so 100.00 against 128 leaves 28 that nothing can pay.
        // The manager flags can-not-pay, the title asks for the missing 28 and the pay button is
        // disabled.
        PayServer.Order alone = CombinePayViewTest.order("T7003", 4);
        CashierActivity cashier = Cashier.open(alone);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        assertTrue(cashier.combinePayManager.isCanNotPay());
        assertEquals("还需支付28元，请选择", Cashier.text(page, R.id.pub_pay_tv_pay_title));
        assertFalse(Cashier.view(page, R.id.pub_pay_btn_pay).isEnabled());
        // Clicking the disabled button does not reach the server, so the order stays unpaid.
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        assertFalse(alone.paid);

        // With a card offered, switching the balance on checks the card for the rest.
        cashier = Cashier.open(CombinePayViewTest.order("T7004", 1, 4));
        CombinePayManager manager = cashier.combinePayManager;
        manager.getBasePayView(1).groupView.performClick();
        // With only the card selected the status is 3. After the balance goes on, the card stays
        // checked and is priced at 128 minus 100, which is 28.
        assertEquals(3, manager.getCheckedStatus());
        BalancePayOnOffViewTest.useBalance(cashier, "135790");
        assertTrue(checked(manager, 1));
        assertEquals("100 28", manager.usedBlancePrice + " " + manager.getPayTypeInfo(1).priceLocal);
        assertFalse(manager.isCanNotPay());
        assertEquals("下一步", Cashier.text(Cashier.page(cashier, "SelectPayFragment"), R.id.pub_pay_btn_pay));
    }
}
