/*
 * Test helper that opens the cashier the way a business module does, then reads or fills its
 * pages. open starts a launcher host and hands the order's number, price and guarantee to
 * OrderPay.open. It then waits for the started CashierActivity and for its SelectPayFragment view,
 * so callers get a cashier whose first page is ready. view, text and type dereference getView
 * directly, so they rely on page having seen the fragment's view first.
 */
package com.lantalio.pay.activity.pay;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lantalio.business.OrderPay;
import com.lantalio.pay.Await;
import com.lantalio.pay.Screens;
import com.lantalio.pay.activity.core.LauncherActivity;
import com.lantalio.payserver.PayServer;

import org.robolectric.Robolectric;

/** Opens the cashier for an order on the server as the example business module opens it. */
final class Cashier {

    static CashierActivity open(PayServer.Order order) {
        final LauncherActivity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The guarantee is optional: a null guarantee is passed as null instead of calling
        // toPlainString on it, while a 50.00 guarantee is passed as "50.00".
        OrderPay.open(host, new OrderPay.Order(order.orderNo, order.price.doubleValue(),
                order.guaranteePrice == null ? null : order.guaranteePrice.toPlainString()), 1);
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        CashierActivity cashier = Screens.next(host, CashierActivity.class);
        page(cashier, "SelectPayFragment");
        return cashier;
    }

    /** The page with the tag once its view is there. */
    static Fragment page(final CashierActivity cashier, final String tag) {
        // The tag lookup is repeated so that the view check only runs once the fragment exists.
        Await.until(() -> cashier.getSupportFragmentManager().findFragmentByTag(tag) != null
                && cashier.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return cashier.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /**
     * Sets the text directly, so no key events or input method are involved.
     */
    static void type(Fragment page, int id, String text) {
        ((TextView) view(page, id)).setText(text);
    }
}
