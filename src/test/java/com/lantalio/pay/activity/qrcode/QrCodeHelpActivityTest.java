/*
 * Checks that QrCodeHelpActivity builds its help list from the server's entries and recovers from
 * a failed load. Loading happens after setup, so both tests poll the container until rows appear,
 * and a failed load shows a view whose retry button requests again.
 */
package com.lantalio.pay.activity.qrcode;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.payserver.PayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeHelpActivityTest {

    @After
    public void stopServer() {
        PayServer.stop();
    }

    @Test
    public void listsTheServersHelpEntries() throws Exception {
        PayServer server = PayServer.start();
        server.qrHelp.add(new String[] { "新的帮助", "服务端新增的说明" });
        QrCodeHelpActivity activity = Robolectric.buildActivity(QrCodeHelpActivity.class).setup().get();
        final LinearLayout list = activity.ll_qrhelp_container;

        // The entries arrive some time after setup, so the test polls instead of checking at once.
        Await.until(() -> list.getChildCount() > 0);

        // Each entry the server holds becomes one row, and the entry added here is the last one.
        assertEquals(server.qrHelp.size(), list.getChildCount());
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("新的帮助", ((TextView) last.findViewById(R.id.pub_pay_tv_help_title)).getText().toString());
        assertEquals("服务端新增的说明", ((TextView) last.findViewById(R.id.pub_pay_tv_help_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pub_pay_sv_qrhelp_container).getVisibility());
    }

    @Test
    public void networkFailureShowsRetryThatRequestsAgain() throws Exception {
        PayServer.start();
        // Starting and at once stopping the server makes the activity's first load fail.
        PayServer.stop();
        QrCodeHelpActivity activity = Robolectric.buildActivity(QrCodeHelpActivity.class).setup().get();
        final View failed = activity.findViewById(R.id.pub_pay_state_network_failed);

        Await.until(() -> failed.getVisibility() == View.VISIBLE);

        PayServer.start();
        // Retry sends the request again; with the server back, the list fills and the failure view
        // becomes GONE.
        failed.findViewById(R.id.pub_pay_btn_retry).performClick();
        final LinearLayout list = activity.ll_qrhelp_container;
        Await.until(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, failed.getVisibility());
    }
}
