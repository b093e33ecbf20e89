/*
 * Selects a coupon in the cashier's coupon row and pays an order with it alone. coupon adds a
 * named coupon of a given amount to the user's list on the pay server. The test then switches the
 * row on, swaps coupons through its dialog, and checks the title, the pay button, and what the
 * server charged and removed.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.view.CouponPayOnOffView;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class CouponPayOnOffViewTest {

    @Rule
    public final ExternalResource session = Screens.session();

    static PayServer.Coupon coupon(PayServer.User user, String name, String amount) {
        PayServer.Coupon coupon = new PayServer.Coupon();
        coupon.name = name;
        coupon.amount = new BigDecimal(amount);
        // Coupons are appended, so the order of calls is their order in the user's list.
        user.coupons.add(coupon);
        return coupon;
    }

    @Test
    public void aCouponThatCoversThePricePaysTheOrderAndIsSpent() throws Exception {
        PayServer.User user = BankPayFragmentTest.signedIn();
        user.phone = Screens.PHONE;
        coupon(user, "酒店红包", "50.00");
        PayServer.Coupon big = coupon(user, "机票红包", "150.00");
        PayServer.Order order = CombinePayViewTest.order("T5001", 10);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        // The first coupon does not cover the price: the rest is still to pay and the button stays off.
        CouponPayOnOffView view = (CouponPayOnOffView) cashier.combinePayManager.getBasePayView(10);
        view.onOffButton.performClick();
        assertEquals("酒店红包¥50.00", view.tvName.getText().toString());
        // The 50.00 coupon leaves 128 - 50 = 78 to pay.
        assertEquals("还需支付78元，请选择", Cashier.text(page, R.id.pub_pay_tv_pay_title));
        assertFalse(Cashier.view(page, R.id.pub_pay_btn_pay).isEnabled());

        view.tvName.performClick();
        // Item 1 picks the second coupon, 150.00, which covers the 128 price and enables paying.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("机票红包¥150.00", view.tvName.getText().toString());
        assertTrue(Cashier.view(page, R.id.pub_pay_btn_pay).isEnabled());

        assertEquals(1, BankPayFragmentTest.paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.paid);
        // Only the price, 128, is charged to the coupon, not its full 150.00; the spent coupon is
        // removed and the other one stays.
        assertEquals(0, new BigDecimal("128").compareTo(order.parts.get(10)));
        assertFalse(user.coupons.contains(big));
        assertEquals(1, user.coupons.size());
    }
}
