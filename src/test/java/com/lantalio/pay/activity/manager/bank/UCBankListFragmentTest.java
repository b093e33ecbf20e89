/*
 * Tests the wallet's bank card list page against the PayServer. The bankList helper opens the
 * wallet on its bank list branch and checks that the list fragment is shown, and other tests reuse
 * it. The tests check one card's row and the add button when the server's card limit is reached,
 * delete by long press, and redirect to the activation page when the account is not opened.
 */
package com.lantalio.pay.activity.manager.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.manager.balance.UCBalanceAccountActiveFragment;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class UCBankListFragmentTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /** Opens the wallet's bank card branch and waits for the card list page. */
    static UCBalanceDispatchActivity bankList() {
        UCBalanceDispatchActivity wallet = Screens.openWallet(UCBalanceDispatchActivity.TYPE_BANKLIST);
        assertTrue(Screens.shownPage(wallet) instanceof UCBankListFragment);
        return wallet;
    }

    @Test
    public void listsTheCardsAndTheAddButtonFollowsTheLimit() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        Screens.card(user, "6222020200112233445");
        UCBalanceDispatchActivity wallet = bankList();

        ListView list = wallet.findViewById(android.R.id.list);
        assertEquals(1, list.getFooterViewsCount());
        // The count includes the footer: one card plus one footer view gives 2.
        assertEquals(2, list.getCount());
        assertEquals("工商银行", Screens.text(wallet, R.id.pub_pay_pub_pay_txBankName));
        assertEquals("尾号 3445", Screens.text(wallet, R.id.pub_pay_txCardLastNo));
        // The bind time shows today's date, the date the test stored the card.
        assertEquals("绑定时间 " + LocalDate.now(), Screens.text(wallet, R.id.pub_pay_txBindTime));
        final ImageView icon = wallet.findViewById(R.id.pub_pay_imgCard);
        // The bank icon loads after the row is drawn, so the test waits until a bitmap is set.
        Await.until(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(wallet.findViewById(R.id.pub_pay_btn_add_bank_card).isEnabled());

        // The limit is set to 1 after one card already exists, so a newly opened list disables the
        // add button and shows the limit text from resources.
        PayServer.start().cardLimit = 1;
        Button add = bankList().findViewById(R.id.pub_pay_btn_add_bank_card);
        assertFalse(add.isEnabled());
        assertEquals(wallet.getString(R.string.pub_pay_add_bank_card_ceiling_tx), add.getText().toString());
    }

    @Test
    public void deletedCardLeavesTheListAndTheServer() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        Screens.card(user, "6222020200112233445");
        UCBalanceDispatchActivity wallet = bankList();
        final ListView list = wallet.findViewById(android.R.id.list);

        // Long-pressing the first row asks for confirmation, and only the dialog's positive button
        // deletes the card.
        list.getChildAt(0).performLongClick();
        assertEquals("下次支付需要填写完整的银行卡信息，您确定删除吗？", Screens.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the last card is gone, the list is hidden and the empty hint's container shows
        // instead.
        Await.until(() -> list.getVisibility() == View.GONE);

        assertTrue(user.cards.isEmpty());
        assertEquals("添加银行卡，提现和支付更便捷", Screens.text(wallet, R.id.pub_pay_txGoodPoint));
        assertEquals(View.VISIBLE, ((View) wallet.findViewById(R.id.pub_pay_txGoodPoint).getParent()).getVisibility());
    }

    @Test
    public void userWithoutAnAccountIsLedToOpenIt() throws Exception {
        // An account that exists but is not opened sends even the bank list branch to the
        // activation page.
        Screens.openedAccount("0.00").opened = false;

        UCBalanceDispatchActivity wallet = Screens.openWallet(UCBalanceDispatchActivity.TYPE_BANKLIST);

        assertTrue(Screens.shownPage(wallet) instanceof UCBalanceAccountActiveFragment);
    }
}
