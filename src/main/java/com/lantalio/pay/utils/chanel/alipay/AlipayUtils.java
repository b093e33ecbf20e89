/*
 * Asks the package manager for a service whose intent action is the IAlixPay class name.
 */
package com.lantalio.pay.utils.chanel.alipay;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.IAlixPay;

public class AlipayUtils {

    /**
     * 是否可用支付宝客户端支付：装有提供IAlixPay服务的支付宝客户端时为true，否则走wap支付
     */
    public static boolean isAliPayPlugin(Activity activity) {
        return activity.getPackageManager().resolveService(new Intent(IAlixPay.class.getName()), 0) != null;
    }
}
