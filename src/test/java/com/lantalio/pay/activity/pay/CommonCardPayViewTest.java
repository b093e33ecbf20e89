/*
 * Pays with the saved-card row on the selection page, first as a plain payment and then as a
 * guarantee. fillHolder completes the holder's name, ID number and SMS code, asking the pay server
 * for a code and waiting until it records one for the user. The tests seed saved cards on a
 * signed-in user and open a cashier with a single saved-card pay type. They then fill the row and
 * check the result action and the card the server charged.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonCardPayViewTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** Fills the holder's rows of the saved card and the SMS code the server sent to its phone. */
    static void fillHolder(Fragment page, PayServer.User user) {
        Cashier.type(page, R.id.pub_pay_et_common_card_holder_name, "张三");
        Cashier.type(page, R.id.pub_pay_et_common_card_cert_num, "11010519491231002X");
        // Clearing the last code first makes the wait below see the code sent by this click, not
        // one left from an earlier request.
        user.lastSmsCode = null;
        Cashier.view(page, R.id.pub_pay_btn_common_card_verify_code).performClick();
        Await.until(() -> user.lastSmsCode != null);
        Cashier.type(page, R.id.pub_pay_et_common_card_verify_code, user.lastSmsCode);
    }

    @Test
    public void aSavedCardPaysTheOrder() throws Exception {
        PayServer.User user = BankPayFragmentTest.signedIn();
        user.phone = Screens.PHONE;
        Screens.card(user, "6222020200112233445");
        Screens.card(user, "6222020200199998888");
        PayServer.Order order = CombinePayViewTest.order("T3001", 3);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        // The bank dialog picks the second card; a debit card asks no expiry or CVV2.
        assertEquals("工商银行尾号3445", Cashier.text(page, R.id.pub_pay_tv_common_card_bank));
        Cashier.view(page, R.id.pub_pay_tv_common_card_bank).performClick();
        // Item 1 is the second saved card, the one added second above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("工商银行尾号8888", Cashier.text(page, R.id.pub_pay_tv_common_card_bank));
        // For the chosen debit card the CVV2 row is hidden, and the phone field is prefilled from
        // the user's phone, grouped with spaces.
        assertEquals(View.GONE, Cashier.view(page, R.id.pub_pay_ll_common_card_cvv2).getVisibility());
        assertEquals("138 0013 8000", Cashier.text(page, R.id.pub_pay_et_common_card_phone_num));
        fillHolder(page, user);

        assertEquals(1, BankPayFragmentTest.paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.paid);
        assertEquals("6222020200199998888", order.cardNo);
    }

    @Test
    public void aSavedCreditCardGuaranteesTheOrder() throws Exception {
        PayServer.User user = BankPayFragmentTest.signedIn();
        user.phone = Screens.PHONE;
        Screens.card(user, "6253301234567890");
        PayServer.Order order = PayServer.start().order("T3002", "500.00", "200.00");
        order.payTypes = new int[] { 7 };
        CashierActivity cashier = Cashier.open(order);
        Fragment page = Cashier.page(cashier, "SelectPayFragment");

        // On a guarantee order the pay button carries the guarantee label instead of a payment
        // one.
        assertEquals("立即担保", Cashier.text(page, R.id.pub_pay_btn_pay));
        // The credit card needs its expiry and CVV2 filled in as well as the holder rows.
        Cashier.type(page, R.id.pub_pay_tv_common_card_valid, "08/30");
        Cashier.type(page, R.id.pub_pay_et_common_card_cvv2, "123");
        fillHolder(page, user);

        // The cashier finishes with action 7, and the server marks the order guaranteed but not
        // paid, against that card.
        assertEquals(7, BankPayFragmentTest.paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.guaranteed);
        assertFalse(order.paid);
        assertEquals("6253301234567890", order.cardNo);
    }
}
