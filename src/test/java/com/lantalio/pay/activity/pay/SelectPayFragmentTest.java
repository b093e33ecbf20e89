package com.lantalio.pay.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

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
        order.topTip = "订单将在30分钟后关闭";

        Fragment page = Cashier.page(Cashier.open(order), "SelectPayFragment");

        assertEquals("订单将在30分钟后关闭", Screens.alertMessage());
        LinearLayout payTypes = (LinearLayout) Cashier.view(page, R.id.pub_pay_ll_pay_view);
        assertEquals(1, payTypes.getChildCount());
        assertEquals("银行卡支付", ((PayExpandableView) payTypes.getChildAt(0)).tvName.getText().toString());
        assertEquals("128", Cashier.text(page, R.id.pub_pay_txTotalPrice));
        assertEquals("下一步", Cashier.text(page, R.id.pub_pay_btn_pay));
        assertEquals(View.VISIBLE, Cashier.view(page, R.id.pub_pay_tv_remain_time).getVisibility());
        assertTrue(Cashier.text(page, R.id.pub_pay_tv_remain_time).matches("为免订单失效，建议您在\\d+分\\d+秒内完成支付"));
    }
}
