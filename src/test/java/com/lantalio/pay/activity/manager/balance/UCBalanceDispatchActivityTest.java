/*
 * Checks which page the wallet dispatch activity shows for the account state the server reports.
 * With the account not opened it shows the activation fragment, and once opened it shows the
 * account fragment with holder name and balance. When no account is set up, the page shows a
 * failure panel whose retry button opens the user center address.
 */
package com.lantalio.pay.activity.manager.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class UCBalanceDispatchActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    @Test
    public void showsTheAccountOnceOpenedAndActivationBefore() throws Exception {
        PayServer.User user = Screens.openedAccount("123.40");
        user.opened = false;
        // The same user is used twice: first with opened false to get the activation page, then
        // flipped to true before a fresh wallet is opened.
        assertTrue(Screens.shownPage(Screens.openWallet()) instanceof UCBalanceAccountActiveFragment);

        user.opened = true;
        UCBalanceDispatchActivity wallet = Screens.openWallet();
        assertTrue(Screens.shownPage(wallet) instanceof UCBalanceAccountFragment);
        assertEquals("张三", Screens.text(wallet, R.id.pub_pay_tv_account));
        // The server holds "123.40" and the page shows "123.4", so the trailing zero is dropped
        // when the balance is shown.
        assertEquals("123.4", Screens.text(wallet, R.id.pub_pay_tv_balance));
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        // Only the server is started and no account is created, which leads to the failure panel
        // instead of a page.
        PayServer.start();
        final UCBalanceDispatchActivity wallet = Screens.openWallet();
        final View failed = wallet.findViewById(R.id.pub_pay_ll_uc_dispatch_failed);
        // The failure panel appears after the request returns, so the test waits for it to become
        // visible before pressing retry.
        Await.until(() -> failed.getVisibility() == View.VISIBLE);

        failed.findViewById(R.id.pub_pay_btn_retry).performClick();

        assertEquals("http://usercenter.example", shadowOf(wallet).getNextStartedActivity().getDataString());
    }
}
