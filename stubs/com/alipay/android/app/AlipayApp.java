/*
 * Stand-in for an installed Alipay app's pay service: the IAlixPay binder it hands to the apps that
 * bind it. It keeps each order it is asked to pay and answers "cancelled" (resultStatus 6001) unless a
 * test sets answer.
 */
package com.alipay.android.app;

import java.util.ArrayList;
import java.util.List;

public class AlipayApp extends IAlixPay.Stub {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public String answer = CANCELLED;
    public final List<String> orders = new ArrayList<String>();

    @Override
    public String Pay(String orderInfo) {
        orders.add(orderInfo);
        return answer;
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
    }
}
