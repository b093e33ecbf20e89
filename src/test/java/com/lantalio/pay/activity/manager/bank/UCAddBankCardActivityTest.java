/*
 * Covers the add bank card flow reached from the wallet's bank list. The enter helper starts the
 * card number page and submits a number, and the submit helper finishes the second page with an
 * SMS code. The tests use a credit card that needs expiry and CVV, an unsupported number and a
 * wrong code that show the server's messages, and a debit card without those rows. They also start
 * the second page by its static start method and drop the session so the page offers login.
 */
package com.lantalio.pay.activity.manager.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.pay.data.response.UCBankListResult;
import com.lantalio.pay.data.response.UCCardBinResult;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UCAddBankCardActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** Presses the bank list's add button, types the card number and presses next. */
    private static UCBankNoInputActivity enter(UCBalanceDispatchActivity wallet, String number) {
        wallet.findViewById(R.id.pub_pay_btn_add_bank_card).performClick();
        final UCBankNoInputActivity input = Screens.next(wallet, UCBankNoInputActivity.class);
        Screens.type(input, R.id.pub_pay_etBankCardNum, number);
        input.findViewById(R.id.pub_pay_btnNextStep).performClick();
        // Either outcome ends the wait: a supported number starts the next page, while an
        // unsupported one shows an alert, so callers check which one happened.
        Await.until(() -> shadowOf(input).peekNextStartedActivity() != null || Screens.alertMessage() != null);
        return input;
    }

    /** Fills the phone, asks for the SMS code and types the code given it, ticks the agreement and adds. */
    private static void submit(UCAddBankCardActivity add, final PayServer.User user, String afterCode) {
        Screens.type(add, R.id.pub_pay_edPhone, Screens.PHONE);
        add.findViewById(R.id.pub_pay_btnGetVerifyCode).performClick();
        Await.until(() -> user.lastSmsCode != null);
        // The afterCode suffix lets a test make the code wrong: "" keeps the server's code, and
        // "0" appends a digit so it no longer matches.
        Screens.type(add, R.id.pub_pay_edVerifyCode, user.lastSmsCode + afterCode);
        ((CheckBox) add.findViewById(R.id.pub_pay_cb_bind)).setChecked(true);
        // The add button must already be enabled once the phone, code and agreement box are
        // filled, and the assertion fails before the click if it is not.
        assertTrue(add.findViewById(R.id.pub_pay_btnAdd).isEnabled());
        add.findViewById(R.id.pub_pay_btnAdd).performClick();
        // Success finishes the page and a refusal shows an alert, so either ends the wait.
        Await.until(() -> add.isFinishing() || Screens.alertMessage() != null);
    }

    @Test
    public void addedCreditCardShowsInTheList() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        UCBalanceDispatchActivity wallet = UCBankListFragmentTest.bankList();
        UCBankNoInputActivity input = enter(wallet, "5522450011223344");
        // The number is shown in groups of four: "5522450011223344" becomes "5522 4500 1122 3344".
        assertEquals("5522 4500 1122 3344", Screens.text(input, R.id.pub_pay_etBankCardNum));
        UCAddBankCardActivity add = Screens.next(input, UCAddBankCardActivity.class);
        assertEquals("建设银行", Screens.text(add, R.id.pub_pay_pub_pay_txBankName));

        // This number is treated as a credit card, so the expiry row is shown; tapping it opens a
        // date dialog whose positive button accepts the date it offers.
        add.findViewById(R.id.pub_pay_llExpiredDate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.type(add, R.id.pub_pay_edCVV, "123");
        submit(add, user, "");
        // Backing out of both pages returns to the wallet, whose list reloads and is waited on
        // until visible.
        Screens.back(add, input);
        Screens.back(input, wallet);
        final ListView list = wallet.findViewById(android.R.id.list);
        Await.until(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(1, user.cards.get(0).bandCardType);
        assertEquals("建设银行", Screens.text(wallet, R.id.pub_pay_pub_pay_txBankName));
        // The row shows only the last four digits of the card, here "3344" from
        // "5522450011223344".
        assertEquals("尾号 3344", Screens.text(wallet, R.id.pub_pay_txCardLastNo));
    }

    @Test
    public void unknownPrefixAndWrongSmsCodeShowTheServersMessage() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        UCBalanceDispatchActivity wallet = UCBankListFragmentTest.bankList();
        UCBankNoInputActivity input = enter(wallet, "9999000011112222");
        // The "9999" number gets the server's refusal as an alert, and no next page is started.
        assertEquals("暂不支持该银行卡，请换一张卡", Screens.alertMessage());
        assertNull(shadowOf(input).getNextStartedActivity());

        // Clears Robolectric's latest dialog so the earlier alert cannot end the waits in the next
        // enter and submit calls at once.
        ShadowAlertDialog.reset();
        // The same wallet is reused: enter presses its add button again and opens a fresh number
        // page.
        UCAddBankCardActivity add = Screens.next(enter(wallet, "6222020200998877665"), UCAddBankCardActivity.class);
        // The appended "0" makes the code wrong, so the server's message shows and no card is
        // stored.
        submit(add, user, "0");
        assertEquals("短信验证码错误", Screens.alertMessage());
        assertTrue(user.cards.isEmpty());
    }

    @Test
    public void debitCardIsAddedWithoutTheHiddenRows() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        UCBankNoInputActivity input = enter(UCBankListFragmentTest.bankList(), "6222020200998877665");
        UCAddBankCardActivity add = Screens.next(input, UCAddBankCardActivity.class);
        // For this 19-digit number both the expiry and the CVV rows are hidden, so submit needs
        // neither.
        assertEquals(View.GONE, add.findViewById(R.id.pub_pay_llExpiredDate).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.pub_pay_llCvv2).getVisibility());

        submit(add, user, "");

        assertTrue(add.isFinishing());
        assertEquals("6222020200998877665", user.cards.get(0).bankCard);
    }

    @Test
    public void pageOpenedByThePlainStartShowsTheCard() throws Exception {
        Screens.openedAccount("0.00");
        UCBankNoInputActivity input = enter(UCBankListFragmentTest.bankList(), "6222020200998877665");
        // Consuming the intent here means the later Screens.next call finds the intent started by
        // the static method, not the one started by pressing next.
        Bundle extras = shadowOf(input).getNextStartedActivity().getExtras();

        // The extras the number page passed along are fed back into the static start method under
        // the same keys.
        UCAddBankCardActivity.startActivity(input, (UCCardBinResult) extras.getSerializable("UCCardBinResult"),
                (UCBankListResult) extras.getSerializable("MyBankCardsResult"), extras.getString("cardNo"));
        UCAddBankCardActivity add = Screens.next(input, UCAddBankCardActivity.class);

        assertFalse(add.isFinishing());
        assertEquals("工商银行", Screens.text(add, R.id.pub_pay_pub_pay_txBankName));
    }

    @Test
    public void lostSessionAtTheAccountCheckOffersTheLogin() throws Exception {
        Screens.openedAccount("0.00");
        UCBalanceDispatchActivity wallet = UCBankListFragmentTest.bankList();
        wallet.findViewById(R.id.pub_pay_btn_add_bank_card).performClick();
        UCBankNoInputActivity input = Screens.next(wallet, UCBankNoInputActivity.class);
        // Takes the wallet's pending for-result intent off the queue so it cannot be mistaken for
        // the login intent read later.
        shadowOf(wallet).getNextStartedActivityForResult();
        // Removing the cookie drops the session, so the account check called next fails with a
        // message instead of loading.
        UCUtils.getInstance().removeCookie();

        input.toRequestAccountGetItem();
        Await.until(() -> Screens.alertMessage() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the dialog's button, which is what starts the
        // login page.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult login = shadowOf(input).getNextStartedActivityForResult();
        // The login page is started for a result with this page's login request code, as a VIEW of
        // the user center login address with a "loginT" extra of 4.
        assertEquals(UCBankNoInputActivity.REQUEST_CODE_FOR_LOGIN, login.requestCode);
        assertEquals(Intent.ACTION_VIEW, login.intent.getAction());
        assertEquals("http://usercenter.example/login", login.intent.getDataString());
        assertEquals(4, login.intent.getIntExtra("loginT", 0));
    }
}
