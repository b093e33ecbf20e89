/*
 * Robolectric tests for resetting the pay password against a local PayServer. user opens an
 * account and adds a login password and passport details. open starts the page as the scheme route
 * does, waits for the form, requests an SMS code, picks the passport and types the ID number and
 * the new password. submit fills in the code and the login password and taps confirm. One test
 * checks the new password lands on the server. The other checks that a wrong code and a wrong
 * login password are each refused with their own message.
 */
package com.lantalio.pay.activity.manager.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.core.LauncherActivity;
import com.lantalio.pay.constants.ConfigConstants;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** A user with a passport on file, whose pay password is to be found. */
    static PayServer.User user() throws Exception {
        // openedAccount also sets the pay password to 135790, which the refusal test expects to
        // stay unchanged.
        PayServer.User user = Screens.openedAccount("0.00");
        user.loginPassword = "login123";
        user.certType = "PASSPORT";
        user.certNumber = "E12345678";
        return user;
    }

    /** Opens the page as the scheme handler does, sends the SMS code and chooses the passport. */
    static FindPasswordActivity open(PayServer.User user) {
        LauncherActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Started for result from a launcher; Screens.next then builds the page from the intent
        // the launcher recorded.
        FindPasswordActivity.qStartActivityForResult(host, ConfigConstants.getPayUrl() + "/retrieve/getresetpwditem",
                Screens.USER, 19);
        final FindPasswordActivity page = Screens.next(host, FindPasswordActivity.class);
        // Waits until the form's scroll view is visible before clicking inside it.
        Await.until(() -> page.findViewById(R.id.pub_pay_sv_find_pay_password).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.pub_pay_btn_verify_code).performClick();
        // The server records the code it sends in lastSmsCode, so this wait ends once the request
        // has reached it.
        Await.until(() -> user.lastSmsCode != null);
        page.findViewById(R.id.pub_pay_tv_id_type).performClick();
        // Item 1 of the ID-type dialog is the passport, as the check for 护照 below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.type(page, R.id.pub_pay_et_id_number, "E12345678");
        Screens.type(page, R.id.pub_pay_et_new_pwd, "246810");
        return page;
    }

    static void submit(FindPasswordActivity page, String smsCode, String loginPassword) {
        Screens.type(page, R.id.pub_pay_et_verify_code, smsCode);
        Screens.type(page, R.id.pub_pay_et_login_pwd, loginPassword);
        page.findViewById(R.id.pub_pay_pub_pay_tv_sure).performClick();
    }

    @Test
    public void newPayPasswordIsSetOnTheServer() throws Exception {
        PayServer.User user = user();
        final FindPasswordActivity page = open(user);
        // The account line masks the phone, keeping the first three and last four digits:
        // 13800138000 is shown as 138****8000.
        assertEquals("138****8000", Screens.text(page, R.id.pub_pay_tv_account));
        assertEquals("护照", Screens.text(page, R.id.pub_pay_tv_id_type));

        submit(page, user.lastSmsCode, "login123");
        Await.until(page::isFinishing);

        // A successful reset finishes the page with RESULT_OK and stores the new password on the
        // server.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("246810", user.payPassword);
    }

    @Test
    public void wrongSmsCodeOrLoginPasswordIsRefused() throws Exception {
        PayServer.User user = user();
        FindPasswordActivity page = open(user);
        // Adding one modulo a million gives a different six-digit code even at the top: 999999
        // becomes 000000.
        String wrongCode = String.format("%06d", (Integer.parseInt(user.lastSmsCode) + 1) % 1000000);
        String[][] cases = { { wrongCode, "login123", "短信验证码错误" }, { user.lastSmsCode, "login000", "登录密码错误" } };
        for (String[] c : cases) {
            submit(page, c[0], c[1]);
            Await.until(() -> Screens.alertMessage() != null);
            assertEquals(c[2], Screens.alertMessage());
            // Dismissing matters because alertMessage reads only the latest dialog, and only while
            // it is showing; without it, the next case could read the old alert.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // Neither refused submit changed the password that openedAccount set.
        assertEquals("135790", user.payPassword);
    }
}
