/*
 * Exercises the cashier's third-party pay routes end to end under Robolectric. Each test builds an
 * order on the local PayServer, narrows its pay types, opens the cashier with Cashier.open and
 * presses pay, then plays the outside party: the bound Alipay service, the WeChat reply intent, or
 * the web page fetched over HTTP. The helpers share that flow: webPage waits for the cashier's
 * dialog and advances the main looper until WebPayActivity starts, payOnThePage follows the page's
 * confirm link and returns the redirect target, sentTo hands that target to the page's
 * WebViewClient, and finished waits for the cashier to close with RESULT_OK. WXAPIFactory's static
 * fields outlive a test, so noWeChat clears them after each one.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.android.app.AlipayApp;
import com.alipay.android.app.IAlixPay;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.web.WebPayActivity;
import com.lantalio.pay.data.response.TTSPayResult;
import com.lantalio.pay.view.PayExpandableView;
import com.lantalio.payserver.PayServer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPayTest {

    @Rule
    public final ExternalResource session = Screens.session();

    @After
    public void noWeChat() {
        // WXAPIFactory.supportApi and sent are static, so they are cleared after every test;
        // otherwise one test's supportApi value or recorded PayReq would reach the next test.
        WXAPIFactory.supportApi = 0;
        WXAPIFactory.sent.clear();
    }

    /** Installs the Alipay app: the pay service it offers answers "cancelled" until the test sets its answer. */
    static AlipayApp installAlipay() throws Exception {
        AlipayApp app = new AlipayApp();
        ComponentName service = new ComponentName("com.alipay.android.app", AlipayApp.class.getName());
        Application application = RuntimeEnvironment.getApplication();
        // The shadow package manager must know the component before a bind to it can resolve.
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
        // The filter's action is the IAlixPay class name, so a service intent with that action
        // resolves to this component.
        shadowOf(application.getPackageManager()).addIntentFilterForService(service, new IntentFilter(IAlixPay.class.getName()));
        // A bindService call for this component then connects straight to app, so every Pay call
        // lands in app.orders and returns app.answer.
        shadowOf(application).setComponentNameAndServiceForBindService(service, app);
        return app;
    }

    static void pay(CashierActivity cashier) {
        // Presses the pay button on the SelectPayFragment page; each test then plays out whichever
        // route follows.
        Cashier.view(Cashier.page(cashier, "SelectPayFragment"), R.id.pub_pay_btn_pay).performClick();
    }

    /** The result the cashier ends with. */
    static Intent finished(final CashierActivity cashier) {
        // Blocks until the cashier is finishing, then requires RESULT_OK, so a cancelled cashier
        // fails here rather than showing up later as a missing extra.
        Await.until(cashier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        return shadowOf(cashier).getResultIntent();
    }

    static String shownAlert() {
        // Polls until a dialog message exists, then dismisses the dialog before the test goes on
        // to its next step.
        Await.until(() -> Screens.alertMessage() != null);
        String message = Screens.alertMessage();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    static List<String> payTypes(CashierActivity cashier) {
        // Reads the label of each PayExpandableView in display order, so tests can check both
        // which types are offered and in what order.
        LinearLayout list = (LinearLayout) Cashier.view(Cashier.page(cashier, "SelectPayFragment"), R.id.pub_pay_ll_pay_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((PayExpandableView) list.getChildAt(i)).tvName.getText().toString());
        }
        return names;
    }

    /** The web pay page, which the cashier opens a second after it shows its "paid" dialog. */
    static WebPayActivity webPage(CashierActivity cashier) {
        final String wait = cashier.getString(R.string.pub_pay_pay_by_wap);
        Await.until(() -> wait.equals(Screens.alertMessage()));
        // Robolectric's paused main looper runs delayed tasks only when its clock is advanced, so
        // without this one-second idle the delayed start never happens and Screens.next finds no
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Screens.next(cashier, WebPayActivity.class);
    }

    /** Pays on the page as its user does, following its confirm link; the page the browser is sent to then. */
    static String payOnThePage(WebPayActivity page) throws IOException {
        // The shadow WebView only records the URL it was asked to load, so the test fetches that
        // URL from the local PayServer itself.
        String url = shadowOf((WebView) page.findViewById(R.id.pub_pay_webview)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The first href in the returned HTML is taken as the confirm link; the assertion fails
        // the test if the page has none.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(read(connection.getInputStream()));
        assertTrue(link.find());
        connection = (HttpURLConnection) new URL(link.group(1)).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked; that
        // Location is where a browser would go next, and callers pass it to sentTo.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** The page's browser is sent to the URL; true when the page took it as paid. */
    static boolean sentTo(WebPayActivity page, String url) {
        WebView web = (WebView) page.findViewById(R.id.pub_pay_webview);
        // No real navigation takes place, so calling the client's shouldOverrideUrlLoading
        // directly is the whole navigation.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; each pass copies only the n bytes
        // that call filled.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The page body is decoded as UTF-8.
        return out.toString("UTF-8");
    }

    /** What the WeChat app hands the cashier when it has paid (0), been cancelled (-2) or failed. */
    static Intent weChatAnswer(int errCode) {
        return new Intent().putExtra("intent_to", "intent_to_pay_wechat").putExtra("err_code", errCode);
    }

    @Test
    public void theAlipayAppPaysTheOrder() throws Exception {
        AlipayApp alipay = installAlipay();
        // With this status-9000 answer set before paying, the cashier finishes with action 1.
        alipay.answer = "resultStatus={9000};memo={};result={out_trade_no=\"T3001\"}";
        PayServer.Order order = PayServer.start().order("T3001", "128.00", null);
        order.payTypes = new int[] { 5 };
        CashierActivity cashier = Cashier.open(order);
        assertEquals(Arrays.asList("支付宝"), payTypes(cashier));

        pay(cashier);
        Intent result = finished(cashier);

        assertEquals(1, result.getIntExtra("action", 0));
        // The result price comes back as 128 for an order of 128.00, without the trailing
        // decimals.
        assertEquals("128", ((TTSPayResult) result.getSerializableExtra("TTSPayResult")).price);
        // The order string sent to the service begins with the trade number, a subject built from
        // that number, and the total fee as the server gave it.
        assertTrue(alipay.orders.get(0).startsWith("out_trade_no=\"T3001\"&subject=\"订单T3001\"&total_fee=\"128.00\""));
    }

    @Test
    public void aCancelledOrFailedAlipayPaymentKeepsTheCashier() throws Exception {
        AlipayApp alipay = installAlipay();
        PayServer.Order order = PayServer.start().order("T3002", "128.00", null);
        order.payTypes = new int[] { 5 };
        CashierActivity cashier = Cashier.open(order);

        // No answer is set yet, so the first Pay returns the cancelled status and the cashier
        // shows the cancel message.
        pay(cashier);
        assertEquals("支付取消,请重新支付", shownAlert());
        alipay.answer = "resultStatus={4000};memo={订单支付失败};result={}";
        pay(cashier);
        assertEquals("支付失败,请重新支付", shownAlert());
        // Both attempts reached the service, and the cashier stays open after each failed answer.
        assertEquals(2, alipay.orders.size());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void withoutTheAlipayAppItsWebPageGuaranteesTheOrder() throws Exception {
        PayServer.Order order = PayServer.start().order("T3003", "500.00", "200.00");
        // No Alipay service is installed in this test, so paying goes to the web page.
        order.payTypes = new int[] { 12 };
        CashierActivity cashier = Cashier.open(order);

        pay(cashier);
        WebPayActivity page = webPage(cashier);
        assertTrue(sentTo(page, payOnThePage(page)));
        Screens.back(page, cashier);

        // This route ends with action 7, not the action 1 of a direct payment, and the server
        // marks the order guaranteed instead of paid.
        assertEquals(7, finished(cashier).getIntExtra("action", 0));
        assertTrue(order.guaranteed);
        assertEquals("alipay", order.channel);
    }

    @Test
    public void weChatIsOfferedWithARecentAppAndPays() throws Exception {
        PayServer.Order order = PayServer.start().order("T3004", "128.00", null);
        order.payTypes = new int[] { 8, 1 };
        // With supportApi at 570425344 WeChat is left out of the list; at 570425345 it is offered,
        // listed first.
        WXAPIFactory.supportApi = 570425344;
        assertEquals(Arrays.asList("银行卡支付"), payTypes(Cashier.open(order)));

        WXAPIFactory.supportApi = 570425345;
        CashierActivity cashier = Cashier.open(order);
        assertEquals(Arrays.asList("微信支付", "银行卡支付"), payTypes(cashier));
        pay(cashier);
        Await.until(() -> !WXAPIFactory.sent.isEmpty());
        PayReq req = WXAPIFactory.sent.get(0);
        // The PayReq carries the prepay id the server issued for this order, together with fixed
        // partner and app ids.
        assertEquals(order.prepayId, req.prepayId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx80011100", req.appId);

        // The WeChat reply reaches the cashier as a new intent; err_code 0 finishes it with action
        // 1.
        cashier.onNewIntent(weChatAnswer(0));
        Intent result = finished(cashier);
        assertEquals(1, result.getIntExtra("action", 0));
        assertEquals("128", ((TTSPayResult) result.getSerializableExtra("TTSPayResult")).price);
    }

    @Test
    public void aCancelledOrFailedWeChatPaymentKeepsTheCashier() throws Exception {
        WXAPIFactory.supportApi = 570425345;
        PayServer.Order order = PayServer.start().order("T3005", "128.00", null);
        order.payTypes = new int[] { 8 };
        CashierActivity cashier = Cashier.open(order);
        pay(cashier);
        Await.until(() -> !WXAPIFactory.sent.isEmpty());

        // Codes -2 and -1 each raise their own message, and neither closes the cashier.
        cashier.onNewIntent(weChatAnswer(-2));
        assertEquals("支付取消,请重新支付", shownAlert());
        cashier.onNewIntent(weChatAnswer(-1));
        assertEquals("支付遇到点问题,请重新支付", shownAlert());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void payPalShowsItsChargeAndDollarsAndPaysOnItsPage() throws Exception {
        PayServer.Order order = PayServer.start().order("T3006", "128.00", null);
        order.payTypes = new int[] { 9 };
        CashierActivity cashier = Cashier.open(order);
        Fragment select = Cashier.page(cashier, "SelectPayFragment");
        assertEquals(View.VISIBLE, Cashier.view(select, R.id.pub_pay_ll_paypal_bottom_left).getVisibility());
        // 131.84 is the 128.00 order plus the 3.84 charge shown on the next line.
        assertEquals("支付金额¥131.84", Cashier.text(select, R.id.pub_pay_tvPayPalPrice));
        assertEquals("含服务费¥3.84", Cashier.text(select, R.id.pub_pay_tvSerivicePrice));
        assertEquals("相当于$20.29", Cashier.text(select, R.id.pub_pay_tvApproximateDollar));

        pay(cashier);
        WebPayActivity page = webPage(cashier);
        assertTrue(sentTo(page, payOnThePage(page)));
        Screens.back(page, cashier);

        // Paying on the PayPal page ends with action 1 and marks the order paid, unlike the web
        // Alipay route's action 7 and guaranteed flag.
        assertEquals(1, finished(cashier).getIntExtra("action", 0));
        assertTrue(order.paid);
        assertEquals("paypal", order.channel);
    }

    @Test
    public void thePaidButtonAsksTheBusinessWhetherTheWebPagePaid() throws Exception {
        PayServer.Order order = PayServer.start().order("T3007", "128.00", null);
        order.payTypes = new int[] { 5 };
        CashierActivity cashier = Cashier.open(order);

        // Back from the page unpaid: the business says so.
        pay(cashier);
        WebPayActivity page = webPage(cashier);
        // Back finishes the page with RESULT_CANCELED, so the cashier learns nothing from the page
        // itself.
        page.onBackPressed();
        Screens.back(page, cashier);
        // The positive button on the dialog the cashier shows after the page asks the server about
        // the order; no payment exists yet, so the cashier reports it unpaid and stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("订单尚未支付", shownAlert());
        assertFalse(cashier.isFinishing());

        // Paid on the page, but back before it returned.
        pay(cashier);
        page = webPage(cashier);
        // The payment reaches the server over HTTP, but the page never sees the redirect, so only
        // the server query can tell the cashier that it was paid.
        payOnThePage(page);
        page.onBackPressed();
        Screens.back(page, cashier);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, finished(cashier).getIntExtra("action", 0));
        assertTrue(order.paid);
    }
}
