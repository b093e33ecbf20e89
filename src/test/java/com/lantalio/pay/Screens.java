package com.lantalio.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.activity.core.LauncherActivity;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.payserver.PayServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;

/** Starts screens as the module starts them, and sets up a signed-in wallet user. */
public final class Screens {

    public static final String USER = "1000000001";
    public static final String PHONE = "13800138000";

    /** Stops the pay server and signs the user out after each test. */
    public static ExternalResource session() {
        return new ExternalResource() {
            @Override
            protected void after() {
                PayServer.stop();
                UCUtils.getInstance().removeCookie();
            }
        };
    }

    /** Opens the screen that the activity (or one of its fragments) started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    public static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Opens the wallet's balance branch from the plug-in's start screen. */
    public static UCBalanceDispatchActivity openWallet() {
        return openWallet(UCBalanceDispatchActivity.TYPE_BALANCE);
    }

    /** Opens the wallet's branch of that click type (balance or bank list) from the plug-in's start screen. */
    public static UCBalanceDispatchActivity openWallet(int clickType) {
        LauncherActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        UCBalanceDispatchActivity.qStartActivity(host, clickType);
        return Screens.next(host, UCBalanceDispatchActivity.class);
    }

    public static Fragment shownPage(final UCBalanceDispatchActivity wallet) {
        Await.until(() -> wallet.getSupportFragmentManager().findFragmentById(R.id.pub_pay_fl_dispath_container) != null);
        return wallet.getSupportFragmentManager().findFragmentById(R.id.pub_pay_fl_dispath_container);
    }

    /** Signs the user in and opens the user's balance account on the server. */
    public static PayServer.User openedAccount(String balance) throws IOException {
        UCUtils.getInstance().login(USER, "zhangsan", PHONE);
        PayServer.User user = PayServer.start().user(USER);
        user.opened = true;
        user.accountName = "张三";
        user.phone = PHONE;
        user.payPassword = "135790";
        user.balance = new BigDecimal(balance);
        return user;
    }

    /** A saved withdraw card of the user's. */
    public static PayServer.Card card(PayServer.User user, String bankCard) {
        PayServer.Card card = new PayServer.Card();
        card.pbankId = "PB" + bankCard;
        card.bankId = "1";
        card.bankName = "工商银行";
        card.bankCard = bankCard;
        card.customerName = "张三";
        user.cards.add(card);
        return card;
    }

    /** The message of the alert on screen; null while none is, or only a request's progress. */
    public static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null || alert instanceof ProgressDialog || !alert.isShowing() ? null
                : shadowOf(alert).getMessage().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
