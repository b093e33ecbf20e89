package com.lantalio.pay.module.data;

import android.os.Bundle;

/**
 * The parameters of an authorization, as the page that opens the auth screens hands them in: each
 * under its own name in the bundle.
 */
public class AuthParams {
    public String domain;
    public String token;
    public String orderNo;
    public String bizType;
    public String extParams;
    public String sign;
    public String displayRatio;
    public String merchantCode;
    public String version;
    public String busiOrderNo;
    public String directPayStatus;

    public AuthParams fromBundle(Bundle bundle) {
        domain = bundle.getString("domain");
        token = bundle.getString("token");
        orderNo = bundle.getString("orderNo");
        bizType = bundle.getString("bizType");
        extParams = bundle.getString("extParams");
        sign = bundle.getString("sign");
        displayRatio = bundle.getString("displayRatio");
        merchantCode = bundle.getString("merchantCode");
        version = bundle.getString("version");
        busiOrderNo = bundle.getString("busiOrderNo");
        directPayStatus = bundle.getString("directPayStatus");
        return this;
    }
}
