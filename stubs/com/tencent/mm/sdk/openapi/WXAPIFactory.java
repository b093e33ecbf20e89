/*
 * Stand-in for the old WeChat SDK's WXAPIFactory. The WeChat app is not installed (API level 0) unless
 * a test sets supportApi; requests sent to it are kept in sent and never answered.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** The API level of the stand-in WeChat app; 0 means it is not installed. */
    public static int supportApi;
    public static final List<PayReq> sent = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return supportApi > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                return supportApi;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (supportApi == 0) {
                    return false;
                }
                sent.add(req);
                return true;
            }
        };
    }
}
