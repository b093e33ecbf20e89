/*
 * Request parameters for creating a balance payment password: identity details, the phone and auth
 * code, the domain and cookie values.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * fastjson writes the fields in this order, which matches their declaration order.
 */
@JSONType(orders = {"userId", "loginName", "telNo", "identityType", "identityCode", "password", "authCode", "domain", "qcookie", "vcookie", "tcookie"})
public class TTSBalanceCreatePswParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户名
     */
    public String loginName;

    /**
     * 手机号码
     */
    public String telNo;

    /**
     * 证件类型
     */
    public String identityType;

    /**
     * 证件号码
     */
    public String identityCode;

    /**
     * 支付密码
     */
    public String password;

    /**
     * 验证码
     */
    public String authCode;

    /**
     * 域名
     */
    public String domain;

    // The three cookie values are written last.
    public String qcookie;

    public String vcookie;

    public String tcookie;

}
