/*
 * Robolectric tests for the red packet list. coupon adds a 20.00 coupon to the server-side user,
 * valid for 60 days up to a given end date. open starts the list as the scheme route does and
 * waits until the valid tab's loading view is gone, and list unwraps the ListView inside a
 * pull-to-refresh view. The tests cover splitting coupons by end date into the valid and expired
 * tabs, what tapping a row does, a pull refresh that empties the list, the signed-out state, and
 * reloading after an exchange.
 */
package com.lantalio.pay.activity.manager.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.framework.view.SegmentedControl;
import com.lantalio.patch.util.UCUtils;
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
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class RedPacketListActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    static PayServer.Coupon coupon(PayServer.User user, String name, String busiType, LocalDate end) {
        PayServer.Coupon coupon = new PayServer.Coupon();
        coupon.name = name;
        // Every coupon has the same amount and starts 60 days before its end, so only the end date
        // decides which tab it falls in.
        coupon.amount = new BigDecimal("20.00");
        coupon.restriction = "满200元可用";
        coupon.busiType = busiType;
        coupon.start = end.minusDays(60);
        coupon.end = end;
        user.coupons.add(coupon);
        return coupon;
    }

    /** Opens the list as the scheme handler does and waits for the valid tab's first load. */
    static RedPacketListActivity open() {
        LauncherActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        RedPacketListActivity.qStartActivity(host);
        final RedPacketListActivity page = Screens.next(host, RedPacketListActivity.class);
        // The valid tab's loading view turns GONE, which is the sign that its first load has
        // finished.
        Await.until(() -> page.findViewById(R.id.pub_pay_valid_state_loading).getVisibility() == View.GONE);
        return page;
    }

    static ListView list(Activity page, int id) {
        // getRefreshableView returns the inner ListView whose count and adapter the tests read.
        return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
    }

    @Test
    public void validAndExpiredTabsAndATapOpensTheDetail() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        // Two coupons end in the future and one ended yesterday, so the valid tab should hold two
        // rows and the expired tab one.
        coupon(user, "酒店红包", "HOTEL", LocalDate.now().plusDays(30)).detailUrl = ConfigConstants.getPayUrl() + "/coupon/1";
        coupon(user, "机票红包", "FLIGHT", LocalDate.now().plusDays(2)).ruleDesc = "仅限国内机票";
        coupon(user, "门票红包", "TICKETS", LocalDate.now().minusDays(1));
        RedPacketListActivity page = open();
        final ListView valid = list(page, R.id.pub_pay_lv_valid);
        assertEquals(2, valid.getCount());
        // Row 1 is the flight coupon ending in two days, which carries the about-to-expire hint;
        // the hotel coupon ending in 30 days is row 0.
        View row = valid.getAdapter().getView(1, null, valid);
        assertEquals("机票红包", ((TextView) row.findViewById(R.id.pub_pay_tv_redpacket_name)).getText().toString());
        assertEquals(" (即将过期)", ((TextView) row.findViewById(R.id.pub_pay_tv_redpacket_hint)).getText().toString());
        // The amount 20.00 is shown as ¥20, with the zero decimals dropped.
        assertEquals("¥20", ((TextView) row.findViewById(R.id.pub_pay_tv_redpacket_price)).getText().toString());

        // The position picks the coupon. Position 0, the hotel coupon, has a detailUrl and opens
        // it as an ACTION_VIEW intent. Position 1 has only ruleDesc and shows it in an alert.
        valid.performItemClick(row, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals(ConfigConstants.getPayUrl() + "/coupon/1", detail.getDataString());
        valid.performItemClick(row, 1, 1);
        assertEquals("仅限国内机票", Screens.alertMessage());

        ((SegmentedControl) page.findViewById(R.id.pub_pay_segmentedControl)).getButtons().get(1).performClick();
        // The second segment button switches to the expired tab, which loads separately, hence the
        // wait for its single row.
        final ListView expired = list(page, R.id.pub_pay_lv_unvalid);
        Await.until(() -> expired.getCount() == 1);
        View expiredRow = expired.getAdapter().getView(0, null, expired);
        assertEquals("门票红包", ((TextView) expiredRow.findViewById(R.id.pub_pay_tv_redpacket_name)).getText().toString());
        // Showing the expired tab hides the valid tab's frame.
        assertEquals(View.GONE, page.findViewById(R.id.pub_pay_fl_valid).getVisibility());
    }

    @Test
    public void pullRefreshWithNoRedPacketsLeftClearsTheOldRows() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        coupon(user, "酒店红包", "HOTEL", LocalDate.now().plusDays(30));
        RedPacketListActivity page = open();
        final ListView valid = list(page, R.id.pub_pay_lv_valid);
        assertEquals(1, valid.getCount());

        // With the server's coupons cleared, the refresh must drop the old row; the wait ends once
        // the list has an empty view.
        user.coupons.clear();
        ((PullToRefreshListView) page.findViewById(R.id.pub_pay_lv_valid)).requestToRefresh();
        Await.until(() -> valid.getEmptyView() != null);

        // The ListView itself hides, and the empty view shows the no-data text.
        assertEquals(View.GONE, valid.getVisibility());
        assertEquals(View.VISIBLE, valid.getEmptyView().getVisibility());
        assertEquals("没有符合条件的数据", ((TextView) valid.getEmptyView()).getText().toString());
    }

    @Test
    public void signedOutUserGetsTheLoginDialogAndStatus600TheLoginView() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        coupon(user, "酒店红包", "HOTEL", LocalDate.now().plusDays(30)).ruleDesc = "仅限酒店";
        final RedPacketListActivity page = open();
        ListView valid = list(page, R.id.pub_pay_lv_valid);
        // Removing the cookie signs the user out without reloading the page.
        UCUtils.getInstance().removeCookie();

        // Tapping a row while signed out shows the login-expired alert instead of the coupon's
        // rule.
        valid.performItemClick(valid.getAdapter().getView(0, null, valid), 0, 0);
        assertEquals("登录已失效，请重新登录", Screens.alertMessage());

        ((PullToRefreshListView) page.findViewById(R.id.pub_pay_lv_valid)).requestToRefresh();
        // A refresh while signed out switches the valid tab to its login-error state, whose button
        // opens the user-center address.
        final View loginError = page.findViewById(R.id.pub_pay_valid_state_login_error);
        Await.until(() -> loginError.getVisibility() == View.VISIBLE);
        loginError.findViewById(R.id.pub_pay_btn_login).performClick();
        assertEquals("http://usercenter.example", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void exchangeSendsTheSchemeAndOkReloadsTheValidTab() throws Exception {
        PayServer.User user = Screens.openedAccount("0.00");
        RedPacketListActivity page = open();
        final ListView valid = list(page, R.id.pub_pay_lv_valid);
        // With no coupons, the valid tab starts empty.
        assertEquals(0, valid.getCount());

        // Exchange starts the lodging exchange URI for result, using the activity's own request
        // code.
        page.findViewById(R.id.pub_pay_btn_redenvelope_exchange).performClick();
        ShadowActivity.IntentForResult exchange = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("http://lodging.example/hotelRedEnvelopeExchange", exchange.intent.getDataString());
        assertEquals(RedPacketListActivity.REQUEST_CODE_FOR_REDENVELOPE_EXCHANGE, exchange.requestCode);

        // A coupon added on the server, then a RESULT_OK answer to that request, makes the valid
        // tab reload and show it.
        coupon(user, "酒店红包", "HOTEL", LocalDate.now().plusDays(30));
        shadowOf(page).receiveResult(exchange.intent, Activity.RESULT_OK, new Intent());
        Await.until(() -> valid.getCount() == 1);
    }
}
