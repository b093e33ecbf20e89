/*
 * Stand-in for the old WeChat SDK's IWXAPI: the link to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat app; 0 when it is not installed. */
    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
