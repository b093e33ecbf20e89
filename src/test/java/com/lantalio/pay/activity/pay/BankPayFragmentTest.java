/*
 * Tests paying a cashier order with a bank card typed into the cashier. The bankPage helper enters
 * the number and opens the bank card page, fillHolder fills the holder rows and returns the SMS
 * code, and paid presses pay and checks the finished result. Other test classes reuse these
 * helpers. The tests cover a debit card, saving a card only when the bind box is ticked, and a
 * credit card guarantee. They also cover a refused code followed by a second try.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BankPayFragmentTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** Enters the card number in the cashier and taps next, which opens the bank card page. */
    static Fragment bankPage(CashierActivity cashier, String cardNo) {
        Fragment select = Cashier.page(cashier, "SelectPayFragment");
        Cashier.type(select, R.id.pub_pay_et_bank_card_no, cardNo);
        Cashier.view(select, R.id.pub_pay_btn_pay).performClick();
        return Cashier.page(cashier, "BankPayFragment");
    }

    /** Fills the holder's rows and asks for the SMS code; the code the server sent. */
    static String fillHolder(Fragment page, PayServer.User user) {
        Cashier.type(page, R.id.pub_pay_et_card_holder_name, "张三");
        Cashier.type(page, R.id.pub_pay_et_cert_num, "11010519491231002X");
        Cashier.type(page, R.id.pub_pay_et_phone_num, Screens.PHONE);
        // Clearing the last code first makes the wait below see only the code sent for this
        // request and not one from an earlier order.
        user.lastSmsCode = null;
        Cashier.view(page, R.id.pub_pay_btn_verify_code).performClick();
        Await.until(() -> user.lastSmsCode != null);
        return user.lastSmsCode;
    }

    static PayServer.User signedIn() throws Exception {
        // Logs the user in on the client and returns the server's record for the same user.
        UCUtils.getInstance().login(Screens.USER, "zhangsan", Screens.PHONE);
        return PayServer.start().user(Screens.USER);
    }

    static Intent paid(final CashierActivity cashier, Fragment page) {
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        // The cashier finishes when payment succeeds, and its result must be OK and carry a pay
        // result.
        Await.until(cashier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        Intent result = shadowOf(cashier).getResultIntent();
        assertTrue(result.getSerializableExtra("TTSPayResult") instanceof TTSPayResult);
        return result;
    }

    @Test
    public void newCardPaysTheOrder() throws Exception {
        PayServer.User user = signedIn();
        PayServer.Order order = PayServer.start().order("T2001", "128.00", null);
        CashierActivity cashier = Cashier.open(order);

        // Spaces in the typed number are accepted, and the order stores the digits only,
        // "6222020012345678".
        Fragment page = bankPage(cashier, "6222 0200 1234 5678");
        assertEquals("工商银行储蓄卡", Cashier.text(page, R.id.pub_pay_pub_pay_txBankName));
        Cashier.type(page, R.id.pub_pay_et_verify_code, fillHolder(page, user));

        assertEquals(1, paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.paid);
        assertEquals("6222020012345678", order.cardNo);
    }

    @Test
    public void aTickedCardIsSavedAndPaysTheNextOrderAnUntickedOneIsNot() throws Exception {
        PayServer.User user = signedIn();
        user.phone = Screens.PHONE;
        CashierActivity cashier = Cashier.open(PayServer.start().order("T2004", "128.00", null));
        Fragment page = bankPage(cashier, "6222020012345678");
        Cashier.type(page, R.id.pub_pay_et_verify_code, fillHolder(page, user));
        paid(cashier, page);
        // Paying without ticking the bind box stores no card.
        assertTrue(user.cards.isEmpty());

        cashier = Cashier.open(PayServer.start().order("T2005", "128.00", null));
        page = bankPage(cashier, "6222020012345678");
        Cashier.type(page, R.id.pub_pay_et_verify_code, fillHolder(page, user));
        ((CheckBox) Cashier.view(page, R.id.pub_pay_cb_bind)).setChecked(true);
        paid(cashier, page);
        assertEquals("6222020012345678", user.cards.get(0).bankCard);

        PayServer.Order next = CombinePayViewTest.order("T2006", 3, 1);
        cashier = Cashier.open(next);
        page = Cashier.page(cashier, "SelectPayFragment");
        // The next order offers the saved card by bank name and last four digits, "5678", so it
        // pays without typing the number again.
        assertEquals("工商银行尾号5678", Cashier.text(page, R.id.pub_pay_tv_common_card_bank));
        CommonCardPayViewTest.fillHolder(page, user);
        paid(cashier, page);
        assertEquals("6222020012345678", next.cardNo);
    }

    @Test
    public void newCreditCardGuaranteesTheOrder() throws Exception {
        PayServer.User user = signedIn();
        PayServer.Order order = PayServer.start().order("T2002", "500.00", "200.00");
        CashierActivity cashier = Cashier.open(order);
        assertEquals("200.00", Cashier.text(Cashier.page(cashier, "SelectPayFragment"), R.id.pub_pay_tv_guarantee_price));

        Fragment page = bankPage(cashier, "6253301234567890");
        assertEquals("200.00", Cashier.text(page, R.id.pub_pay_tv_guarantee_price));
        // The credit card needs an expiry date and a CVV in addition to the holder rows.
        Cashier.type(page, R.id.pub_pay_txValidDate, "08/30");
        Cashier.type(page, R.id.pub_pay_edCVV, "123");
        Cashier.type(page, R.id.pub_pay_et_verify_code, fillHolder(page, user));

        // Action 7 marks a guarantee: the order is guaranteed but not paid.
        assertEquals(7, paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.guaranteed);
        assertFalse(order.paid);
    }

    @Test
    public void aRefusedPaymentShowsTheMessageAndTheCardCanPayAgain() throws Exception {
        PayServer.User user = signedIn();
        PayServer.Order order = PayServer.start().order("T2003", "128.00", null);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = bankPage(cashier, "6222020012345678");
        String code = fillHolder(page, user);

        // Picks a code that can never equal the one sent: "111111" if the code is "000000",
        // otherwise "000000".
        Cashier.type(page, R.id.pub_pay_et_verify_code, code.equals("000000") ? "111111" : "000000");
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        Await.until(() -> Screens.alertMessage() != null);
        assertEquals("短信验证码错误", Screens.alertMessage());
        assertFalse(order.paid);

        // OK asks for the card bin again; the page stays for another try.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The code sent earlier is typed again without asking for a new one, and the same page
        // then pays.
        Cashier.type(page, R.id.pub_pay_et_verify_code, code);
        assertEquals(1, paid(cashier, page).getIntExtra("action", 0));
        assertTrue(order.paid);
    }
}
