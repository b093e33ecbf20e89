/*
 * Drives the balance account opening page end to end against the in-process PayServer. The test
 * reaches that page from the wallet's activation page, then submits it three times. The first try
 * uses a wrong SMS code and the server refuses it. The second uses mismatched passwords, which the
 * page stops before anything is started. The third succeeds, and the server's user record then
 * shows the account opened with the chosen pay password.
 */
package com.lantalio.pay.activity.manager.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTSPaymentBalancePswCreateActivityTest {

    /**
     * Each test runs inside the ExternalResource rule returned by Screens.session(), so its before
     * and after steps wrap every test method.
     */
    @Rule
    public final ExternalResource session = Screens.session();

    @Test
    public void opensTheAccountWithTheSmsCodeAndMatchingPasswords() throws Exception {
        final PayServer.User user = Screens.openedAccount("0.00");
        // Starts from a known account that is marked not opened, so the wallet shows the
        // activation page whose button leads to the create page.
        user.opened = false;
        final UCBalanceDispatchActivity wallet = Screens.openWallet();
        // The shown page's first button is pressed, and the wait below lets the started intent
        // arrive before Screens.next resolves it.
        Screens.shownPage(wallet).getView().findViewById(android.R.id.button1).performClick();
        Await.until(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        final TTSPaymentBalancePswCreateActivity create = Screens.next(wallet, TTSPaymentBalancePswCreateActivity.class);

        Screens.type(create, R.id.pub_pay_et_phone, Screens.PHONE);
        create.findViewById(R.id.pub_pay_btn_get_verify_code).performClick();
        Await.until(() -> user.lastSmsCode != null);
        // Picks a code that can never equal the one the server sent: if the sent code is "000000"
        // it types "111111", otherwise "000000".
        Screens.type(create, R.id.pub_pay_et_verify_code, "000000".equals(user.lastSmsCode) ? "111111" : "000000");
        Screens.type(create, R.id.pub_pay_et_cert_num, "11010519491231002X");
        Screens.type(create, R.id.pub_pay_et_password, "135790");
        Screens.type(create, R.id.pub_pay_et_confirm_password, "135790");
        ((CheckBox) create.findViewById(R.id.pub_pay_cb)).setChecked(true);
        create.findViewById(R.id.pub_pay_btn_create).performClick();
        // The server's refusal arrives as an alert, so the test waits for it before checking that
        // the text mentions the SMS code and that the account is still closed.
        Await.until(() -> Screens.alertMessage() != null);
        assertTrue(Screens.alertMessage().contains("验证码"));
        assertFalse(user.opened);

        Screens.type(create, R.id.pub_pay_et_verify_code, user.lastSmsCode);
        // The correct code now goes in with a confirm password that differs in its last digit
        // ("135791" against "135790").
        Screens.type(create, R.id.pub_pay_et_confirm_password, "135791");
        create.findViewById(R.id.pub_pay_btn_create).performClick();
        // The mismatch is caught on the page itself: the error is set on the confirm field at once
        // with no wait, and no activity is started.
        assertNotNull(((TextView) create.findViewById(R.id.pub_pay_et_confirm_password)).getError());
        assertNull(shadowOf(create).peekNextStartedActivity());

        Screens.type(create, R.id.pub_pay_et_confirm_password, "135790");
        create.findViewById(R.id.pub_pay_btn_create).performClick();
        // Only a matching pair gets through, and success starts a view of the user center address
        // instead of finishing with an alert.
        Await.until(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals("http://usercenter.example", shadowOf(create).getNextStartedActivity().getDataString());
        assertTrue(user.opened);
        assertEquals("135790", user.payPassword);
    }
}
