package com.lantalio.pay.inner.core.action.implex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.lantalio.pay.utils.chanel.alipay.AlipaySecurePayHelper;
import com.lantalio.pay.utils.chanel.alipay.ResultChecker;

/**
 * Pays at param.payURL in the Alipay app, as the cashier does, and hands the checked outcome to the
 * callback on the main thread.
 */
public class AlipayAction {

    /**
     * status as ResultChecker gives it: 1 paid, 2 cancelled, anything else failed.
     */
    public interface Callback {
        void onPayResult(int status);
    }

    private final Fragment fragment;
    private final AlipayActionParam param;
    private final Callback callback;

    public AlipayAction(Fragment fragment, AlipayActionParam param, Callback callback) {
        this.fragment = fragment;
        this.param = param;
        this.callback = callback;
    }

    public void execute() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ResultChecker checker = new ResultChecker((String) msg.obj);
                checker.checkPayResult(param.alipayRSAPublic);
                callback.onPayResult(checker.status);
            }
        };
        new AlipaySecurePayHelper().pay(param.payURL, handler, 1, fragment.getActivity());
    }
}
