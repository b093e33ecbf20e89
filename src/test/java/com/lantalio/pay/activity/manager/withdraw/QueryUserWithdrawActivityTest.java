/*
 * Tests paging and pull-to-refresh on the withdrawal records page. The test stores 35 records on
 * the server, opens the page from the wallet, and shows the load-more footer to fetch each next
 * page of fifteen. It checks that the pages together hold every record once. A pull refresh starts
 * over from the first page, and a refresh after the records are cleared empties the list.
 */
package com.lantalio.pay.activity.manager.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantalio.framework.adapterwrapper.LoadMoreAdapter;
import com.lantalio.pay.Await;
import com.lantalio.pay.R;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.manager.balance.UCBalanceDispatchActivity;
import com.lantalio.pay.data.response.QueryUserWithdrawRecordResult;
import com.lantalio.payserver.PayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QueryUserWithdrawActivityTest {

    @Rule
    public final ExternalResource session = Screens.session();

    /**
     * Each record uses the user's first card, so a card must be stored first, and inserting at
     * index 0 puts the newest record first.
     */
    private static void withdrawal(PayServer.User user, String orderNo) {
        PayServer.Withdrawal withdrawal = new PayServer.Withdrawal();
        withdrawal.orderNo = orderNo;
        withdrawal.amount = new BigDecimal("10.00");
        withdrawal.card = user.cards.get(0);
        user.withdrawals.add(0, withdrawal);
    }

    /** Shows the list's last row, the load-more footer, as scrolling to it would. */
    private static void scrollToEnd(ListView list) {
        // Builds the view for the last position, which is the load-more footer, and that is what
        // requests the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void pagesOfFifteenLoadUntilTheLastAndPullRefreshes() throws Exception {
        PayServer.User user = Screens.openedAccount("500.00");
        Screens.card(user, "6222020200112233445");
        // 35 records give two full pages of fifteen and a last page of five.
        for (int i = 1; i <= 35; i++) {
            withdrawal(user, "W" + i);
        }
        UCBalanceDispatchActivity wallet = Screens.openWallet();
        Screens.shownPage(wallet);
        wallet.findViewById(R.id.pub_pay_btn_withdraw_records).performClick();
        QueryUserWithdrawActivity records = Screens.next(wallet, QueryUserWithdrawActivity.class);
        final PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.pub_pay_lv_query_user_withdraw);
        final ListView list = pull.getRefreshableView();

        Await.until(() -> list.getAdapter() != null);
        // The first page holds 15 records plus the footer row, 16 rows in all.
        assertEquals(15 + 1, list.getAdapter().getCount());
        scrollToEnd(list);
        Await.until(() -> list.getAdapter().getCount() == 30 + 1);
        scrollToEnd(list);
        // The last page brings the total to 35 with no footer, since no more pages remain.
        Await.until(() -> list.getAdapter().getCount() == 35);

        ListAdapter rows = list.getAdapter();
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            orders.add(((QueryUserWithdrawRecordResult.WithdrawListItem) rows.getItem(i)).orderNo);
        }
        // A set of order numbers of size 35 shows the three pages neither repeat nor skip a
        // record.
        assertEquals(35, orders.size());

        withdrawal(user, "W36");
        pull.requestToRefresh();
        // The refresh is done once the new record "W36", inserted first, is at the top.
        Await.until(() -> "W36".equals(((QueryUserWithdrawRecordResult.WithdrawListItem) list.getAdapter().getItem(0)).orderNo));
        assertTrue(list.getAdapter() instanceof LoadMoreAdapter);
        assertFalse(orders.contains("W36"));
        // After the refresh the list is back to one page of 15 plus the footer, and it still uses
        // the load-more adapter.
        assertTrue(list.getAdapter().getCount() == 15 + 1);

        // A refresh that finds no records any more empties the list.
        user.withdrawals.clear();
        pull.requestToRefresh();
        Await.until(() -> list.getAdapter().getCount() == 0);
    }
}
