/*
 * Cashier-level tests for signing in from the cashier, a server-side price change at pay time, and
 * back navigation. Each test seeds the pay server's users and orders, opens the cashier through
 * Cashier.open and drives its views. It then checks both the screens and the server's order state.
 * signedIn builds the reply to the login intent the cashier starts, and click answers the alert
 * dialog shown last.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.data.param.UCLoginRequest;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /**
     * The ExternalResource rule wraps each test in the session setup and teardown that Screens
     * provides.
     */
    @Rule
    public final ExternalResource session = Screens.session();

    /** The user centre's answer to the cashier's login: it signs the user in and hands back the pay info it asks for them. */
    private static Intent signedIn(Intent login) throws Exception {
        // The login request travels as JSON in the param query parameter of the intent's data URI.
        // Its paramJson holds the body that is posted to the pay server once the user is known.
        UCLoginRequest request = JSON.parseObject(Uri.parse(login.getDataString()).getQueryParameter("param"), UCLoginRequest.class);
        assertEquals(0x15, request.loginT);
        // Marks the user as logged in on the client side, then adds the same user id to the
        // request the pay server answers.
        UCUtils.getInstance().login(Screens.USER, "zhangsan", Screens.PHONE);
        JSONObject param = JSON.parseObject(request.paramJson);
        param.put("userId", Screens.USER);
        HttpURLConnection connection = (HttpURLConnection) new URL(GlobalEnv.getInstance().getPayUrl()
                + "/hotdog?qrt=p_pGetPayInfo").openConnection();
        // Enabling output makes HttpURLConnection send the body as a POST, and the stream is
        // closed before the response is read.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(param.toJSONString().getBytes("UTF-8"));
        out.close();
        // The raw response body goes back as the jsonData extra of the result intent.
        return new Intent().putExtra("jsonData", ThirdPartyPayTest.read(connection.getInputStream()));
    }

    private static void click(int button) {
        // Waits for a dialog first because the alert may appear after the triggering click
        // returns; the latest dialog is the one clicked.
        Await.until(() -> Screens.alertMessage() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    @Test
    public void loggingInFromTheCashierAddsTheUsersSavedCard() throws Exception {
        PayServer.User user = PayServer.start().user(Screens.USER);
        user.phone = Screens.PHONE;
        Screens.card(user, "6222020200112233445");
        PayServer.Order order = PayServer.start().order("T4001", "128.00", null);
        order.payTypes = new int[] { 1, 3 };
        CashierActivity cashier = Cashier.open(order);
        // Before sign-in only the card row is listed, even though the order also offers type 3.
        assertEquals(Arrays.asList("银行卡支付"), ThirdPartyPayTest.payTypes(cashier));

        ArrayList<View> login = new ArrayList<>();
        cashier.getWindow().getDecorView().findViewsWithText(login, "登录", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the login label, and the cashier answers by
        // starting the user centre's login screen.
        login.get(0).performClick();
        Intent sent = shadowOf(cashier).getNextStartedActivity();
        assertTrue(sent.getDataString().startsWith("http://usercenter.example/login?param="));
        // Feeding back RESULT_OK with the signed-in reply hides the login entry and adds the saved
        // card row for the now known user.
        shadowOf(cashier).receiveResult(sent, Activity.RESULT_OK, signedIn(sent));

        assertEquals(View.GONE, login.get(0).getVisibility());
        assertEquals(Arrays.asList("银行卡支付", "常用卡"), ThirdPartyPayTest.payTypes(cashier));
    }

    @Test
    public void aNewPriceGoesBackToTheCashierOrIsPaid() throws Exception {
        PayServer.User user = BankPayFragmentTest.signedIn();
        PayServer.Order order = PayServer.start().order("T4002", "128.00", null);
        CashierActivity cashier = Cashier.open(order);
        Fragment page = BankPayFragmentTest.bankPage(cashier, "6222020012345678");
        // Whatever fillHolder returns is typed into the card page's code field.
        Cashier.type(page, R.id.pub_pay_et_verify_code, BankPayFragmentTest.fillHolder(page, user));

        // The server price changes after the card page was filled, so the cashier still holds
        // 128.00 while the server wants 150.00, and paying brings up the price-change prompt.
        order.price = new BigDecimal("150.00");
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        Await.until(() -> Screens.alertMessage() != null);
        assertEquals("订单价格已由¥128.00变为¥150.00，是否按新价格支付？", Screens.alertMessage());
        // Declining the new price drops the card page and shows the selection page with the new
        // total, 150, and nothing is charged.
        click(DialogInterface.BUTTON_NEGATIVE);
        Fragment select = Cashier.page(cashier, "SelectPayFragment");
        assertNull(cashier.getSupportFragmentManager().findFragmentByTag("BankPayFragment"));
        assertEquals("150", Cashier.text(select, R.id.pub_pay_txTotalPrice));
        assertFalse(order.paid);

        page = BankPayFragmentTest.bankPage(cashier, "6222020012345678");
        Cashier.type(page, R.id.pub_pay_et_verify_code, BankPayFragmentTest.fillHolder(page, user));
        // A second change, to 160.00, is accepted: the card page already shows 160 while the
        // prompt is up, and confirming pays 160.00.
        order.price = new BigDecimal("160.00");
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        Await.until(() -> Screens.alertMessage() != null);
        assertEquals("160", Cashier.text(page, R.id.pub_pay_txTotalPrice));
        click(DialogInterface.BUTTON_POSITIVE);
        Intent result = ThirdPartyPayTest.finished(cashier);
        assertEquals("160.00", ((TTSPayResult) result.getSerializableExtra("TTSPayResult")).price);
        assertTrue(order.paid);
    }

    @Test
    public void backLeavesTheCardPageThenAsksBeforeLeavingTheCashier() throws Exception {
        PayServer.Order order = PayServer.start().order("T4003", "128.00", null);
        CashierActivity cashier = Cashier.open(order);
        BankPayFragmentTest.bankPage(cashier, "6222020012345678");

        // The first back pops only the card page and asks nothing; the second back, on the
        // selection page, asks before leaving.
        cashier.onBackPressed();
        Cashier.page(cashier, "SelectPayFragment");
        assertNull(cashier.getSupportFragmentManager().findFragmentByTag("BankPayFragment"));
        assertNull(Screens.alertMessage());

        cashier.onBackPressed();
        assertEquals("订单尚未支付，确定要离开收银台吗？", Screens.alertMessage());
        // In this dialog the positive button keeps the cashier open and the negative one finishes
        // it with action 4 in the result.
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cashier.isFinishing());
        cashier.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, ThirdPartyPayTest.finished(cashier).getIntExtra("action", 0));
    }
}
