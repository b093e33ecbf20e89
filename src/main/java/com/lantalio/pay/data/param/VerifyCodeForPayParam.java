/*
 * Request for an SMS code during payment, identified by user, domain, mobile and the wrapper and
 * vender ids. vcodeType is 1 for balance pay; in any other case it carries the code type that the
 * separate SDK call expects.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

public class VerifyCodeForPayParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    /**
     * 余额支付短信验证码
     */
    public static final int TYPE_BALANCE_PAY = 1;
    /**
     * 其他<br>
     * 如果不是余额支付，该值需要对应原独立SDK参数verifyCodeForPay中的：vcodeType
     */
    public static final int TYPE_OTHER = 3;
    
    public String userName;
    public String domain;
    public String mobile;
    public String uuid;
    public String userId;
    public String wrapperId;
    public String venderId;
    public int vcodeType;//验证码类型
}
