/*
 * Robolectric tests of the URI router. They cover manifest resolution for the http and host-scheme
 * forms, routes that just open a screen, routes that pass a result back, cashier QR tokens checked
 * against a local PayServer, and routes that must start nothing. The session rule stops the server
 * and signs out after each test. go builds the router with an explicit VIEW intent, and started
 * asserts the class of the next activity the router started.
 */
package com.lantalio.pay.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.Await;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.manager.account.FindPasswordActivity;
import com.lantalio.pay.activity.manager.account.RedPacketListActivity;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.pay.activity.qrcode.OrderValidateActivity;
import com.lantalio.pay.activity.qrcode.QrScanActivity;
import com.lantalio.pay.activity.web.WebPayActivity;
import com.lantalio.pay.constants.Constants;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Rule
    public ExternalResource session = Screens.session();

    /** Hands the URI to SchemeActivity as the host app does. */
    private static SchemeActivity go(String uri) {
        // setClass makes the intent explicit, so these tests exercise the router's own handling;
        // the first test checks manifest resolution on its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setClass(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    private static String hostScheme(String rest) {
        // Host-scheme URIs use the scheme from Constants, with host pay and the route as the path.
        return Constants.SCHEME_QUNARAPHONE() + "://pay/" + rest;
    }

    private static Intent started(Activity from, Class<?> expected) {
        // If nothing was started, intent is null and the lookup below throws, failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theLaunchersAndTheModulesUrisReachSchemeActivity() {
        // Without setClass, the package manager must resolve both an http route and a host-scheme
        // route to SchemeActivity.
        for (String uri : new String[] { "http://pay.example/redPacket", hostScheme("qr?module=cashier&token=T1") }) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0);
            assertEquals(SchemeActivity.class.getName(), info.activityInfo.name);
        }
    }

    @Test
    public void httpRoutesOpenTheirScreens() {
        SchemeActivity scheme = go("http://pay.example/qr?module=scan");
        started(scheme, QrScanActivity.class);
        // Plain routes finish the router right after starting their screen.
        assertTrue(scheme.isFinishing());

        started(go("http://pay.example/redPacket"), RedPacketListActivity.class);

        Intent wallet = started(go("http://pay.example/wallet?module=bank"), UCBalanceDispatchActivity.class);
        // module=bank and module=balance map to the dispatch activity's two click types, carried
        // in the click_type extra.
        assertEquals(UCBalanceDispatchActivity.TYPE_BANKLIST, wallet.getExtras().getInt("click_type"));
        wallet = started(go("http://pay.example/wallet?module=balance"), UCBalanceDispatchActivity.class);
        assertEquals(UCBalanceDispatchActivity.TYPE_BALANCE, wallet.getExtras().getInt("click_type"));
    }

    @Test
    public void resultRoutesPassTheirResultBack() {
        SchemeActivity scheme = go("http://pay.example/findPayPassword?payPasswordUrl=http%3A%2F%2F127.0.0.1%2Fp&userId=7");
        Intent find = started(scheme, FindPasswordActivity.class);
        assertEquals("http://127.0.0.1/p", find.getExtras().getString("FIND_PASSWORD_URL"));
        // A result route keeps the router open until the started screen answers. Getting RESULT_OK
        // then finishes it with that same code.
        assertFalse(scheme.isFinishing());
        shadowOf(scheme).receiveResult(find, Activity.RESULT_OK, new Intent());
        assertTrue(scheme.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scheme).getResultCode());

        scheme = go("http://pay.example/web?url=http://shop.example/pay&jumpUpUrl=http://shop.example/paid");
        ShadowActivity.IntentForResult web = shadowOf(scheme).getNextStartedActivityForResult();
        assertEquals(WebPayActivity.class.getName(), web.intent.getComponent().getClassName());
        // The web route starts WebPayActivity for result with request code 100, and jumpUpUrl
        // becomes the first entry of pay_url_list.
        assertEquals(100, web.requestCode);
        assertEquals("http://shop.example/pay", web.intent.getStringExtra("url"));
        assertEquals("http://shop.example/paid", web.intent.getStringArrayListExtra("pay_url_list").get(0));
    }

    @Test
    public void cashierQrCodeValidatesTheOrderOrHandsItsSchemeOn() throws Exception {
        // Cashier QR routes call the server, so the user is signed in and the server started
        // first.
        UCUtils.getInstance().login(Screens.USER, "zhangsan", Screens.PHONE);
        PayServer server = PayServer.start();
        String path = GlobalEnv.getInstance().getPayUrl() + "/scanqr/schema";

        // A token issued with true leads to OrderValidateActivity carrying the issued phone. One
        // issued with false sends the stored URI as the data of the next intent.
        SchemeActivity scheme = go(hostScheme("qr?module=cashier&path=" + Uri.encode(path) + "&token="
                + server.issueQrToken("http://pay.example/cashier?orderNo=1", "13900139000", true)));
        // The server answers on a background thread, so the test waits for the router to finish
        // before checking what it started.
        Await.until(() -> scheme.isFinishing());
        Intent validate = started(scheme, OrderValidateActivity.class);
        assertEquals("13900139000", validate.getStringExtra(OrderValidateActivity.ORDER_PHONE));

        SchemeActivity direct = go(hostScheme("qr?module=cashier&path=" + Uri.encode(path) + "&token="
                + server.issueQrToken("http://pay.example/cashier?orderNo=2", "13900139000", false)));
        Await.until(() -> direct.isFinishing());
        assertEquals("http://pay.example/cashier?orderNo=2", shadowOf(direct).getNextStartedActivity().getDataString());

        // An unknown token shows the expired-QR alert. Its negative button finishes the router and
        // opens the scanner.
        SchemeActivity refused = go(hostScheme("qr?module=cashier&path=" + Uri.encode(path) + "&token=unknown"));
        Await.until(() -> Screens.alertMessage() != null);
        assertEquals("二维码已失效，请重新扫码", Screens.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until(refused::isFinishing);
        started(refused, QrScanActivity.class);
    }

    @Test
    public void hostSchemeRoutes() {
        SchemeActivity scan = go(hostScheme("qr?module=scan"));
        started(scan, QrScanActivity.class);
        assertTrue(scan.isFinishing());

        // Signed out, the uc balance route opens the user-center address; after login the same URI
        // reaches the wallet.
        SchemeActivity balance = go(hostScheme("uc?module=balance"));
        assertEquals("http://usercenter.example", shadowOf(balance).getNextStartedActivity().getDataString());
        UCUtils.getInstance().login(Screens.USER, "zhangsan", Screens.PHONE);
        started(go(hostScheme("uc?module=balance")), UCBalanceDispatchActivity.class);

        // The browser jump route asks for confirmation first. With no browser found, confirming
        // shows that toast and finishes the router.
        SchemeActivity browser = go(hostScheme("browser?module=jump&url=" + Uri.encode("http://shop.example/a?b=1")));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(browser::isFinishing);
        assertEquals("未在本机发现安装浏览器软件", ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void unknownOrMissingRoutesDoNotCrash() {
        // A missing path, an unknown http route and an unknown host route each start nothing and
        // don't throw.
        assertNull(shadowOf(go("http://pay.example")).getNextStartedActivity());
        assertNull(shadowOf(go("http://pay.example/nothing?module=x")).getNextStartedActivity());
        assertNull(shadowOf(go(hostScheme("nothing"))).getNextStartedActivity());
    }
}
