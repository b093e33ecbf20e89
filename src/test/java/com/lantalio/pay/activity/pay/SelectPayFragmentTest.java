/*
 * Checks the cashier's selection page: what it shows on opening, how it answers a card number from
 * an unsupported bank, and how the saved card's SMS code button recovers when the server is gone.
 * Each test seeds the pay server, opens the cashier with Cashier.open, and reads or drives views
 * of SelectPayFragment.
 */
package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lantalio.patch.util.UCUtils;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.view.PayExpandableView;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPayFragmentTest {

    @Rule
    public final ExternalResource session = Screens.session();

    @Test
    public void opensWithTheOrdersPayTypesPriceCountdownAndTip() throws Exception {
        PayServer.Order order = PayServer.start().order("T1001", "128.00", null);
        // The order's top tip is shown as an alert when the page opens.
        order.topTip = "订单将在30分钟后关闭";

        Fragment page = Cashier.page(Cashier.open(order), "SelectPayFragment");

        assertEquals("订单将在30分钟后关闭", Screens.alertMessage());
        LinearLayout payTypes = (LinearLayout) Cashier.view(page, R.id.pub_pay_ll_pay_view);
        // With no pay types set on the order, a single card row is listed.
        assertEquals(1, payTypes.getChildCount());
        assertEquals("银行卡支付", ((PayExpandableView) payTypes.getChildAt(0)).tvName.getText().toString());
        assertEquals("128", Cashier.text(page, R.id.pub_pay_txTotalPrice));
        assertEquals("下一步", Cashier.text(page, R.id.pub_pay_btn_pay));
        assertEquals(View.VISIBLE, Cashier.view(page, R.id.pub_pay_tv_remain_time).getVisibility());
        // The countdown text is matched by pattern because its minutes and seconds depend on when
        // the check runs.
        assertTrue(Cashier.text(page, R.id.pub_pay_tv_remain_time).matches("为免订单失效，建议您在\\d+分\\d+秒内完成支付"));
    }

    @Test
    public void aCardOfAnUnknownBankListsTheSupportedBanks() throws Exception {
        PayServer.Order order = PayServer.start().order("T1002", "500.00", "200.00");
        Fragment page = Cashier.page(Cashier.open(order), "SelectPayFragment");

        // Paying with this card number brings up an alert that lists the banks that are accepted.
        Cashier.type(page, R.id.pub_pay_et_bank_card_no, "6011000012345678");
        Cashier.view(page, R.id.pub_pay_btn_pay).performClick();
        Await.until(() -> Screens.alertMessage() != null);

        assertEquals("暂不支持该银行卡，可使用以下银行的卡：\n工商银行\n建设银行\n招商银行", Screens.alertMessage());
    }

    @Test
    public void theSavedCardsCodeCountdownEndsOnANetworkError() throws Exception {
        UCUtils.getInstance().login(Screens.USER, "zhangsan", Screens.PHONE);
        PayServer.User user = PayServer.start().user(Screens.USER);
        user.phone = Screens.PHONE;
        Screens.card(user, "6222020200112233445");
        PayServer.Order order = PayServer.start().order("T1003", "128.00", null);
        order.payTypes = new int[] { 3 };
        Fragment page = Cashier.page(Cashier.open(order), "SelectPayFragment");

        // The server stops only after the page has loaded, so the code request is the call that
        // fails.
        PayServer.stop();
        Button code = (Button) Cashier.view(page, R.id.pub_pay_btn_common_card_verify_code);
        code.performClick();
        Await.until(() -> Screens.alertMessage() != null);

        // After the error the code button is enabled again with its initial label, so the
        // countdown does not keep running.
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
    }
}

