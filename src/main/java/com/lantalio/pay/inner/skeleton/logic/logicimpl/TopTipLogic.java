/*
 * Shows the pay data's top tip in a dialog at most once per pay-through data. It does this by
 * checking and then setting the cTopTipDisplayDone flag.
 */
package com.lantalio.pay.inner.skeleton.logic.logicimpl;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.lantalio.pay.cashier.CashierComponent;
import com.lantalio.pay.inner.data.response.core.PayInfo;

public class TopTipLogic extends CashierComponent {

    @Override
    public void onCashierCreate() {

    }

    public void show() {
        PayInfo.PayThrough payThrough = getDataSource().getPayThrough();
        // Once the flag is set, later calls do nothing.
        if (!payThrough.cTopTipDisplayDone) {

            // An empty or null tip shows no dialog, but the flag below is still set, so the tip is
            // not checked again.
            if (!TextUtils.isEmpty(payThrough.topTip)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(1862860897)
                        .setMessage(payThrough.topTip)
                        .setPositiveButton(1862860955, new TopTipClickListener(this))
                        .create()
                        .show();
            }

            PayInfo payInfo = getDataSource().getPayInfo();
            // The flag is set through getPayInfo().payThrough, guarded for null, after the dialog
            // has been shown.
            if (payInfo != null && payInfo.payThrough != null) {
                payInfo.payThrough.cTopTipDisplayDone = true;

            }
        }
    }
}
