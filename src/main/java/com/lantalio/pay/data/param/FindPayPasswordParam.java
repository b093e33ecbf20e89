/*
 * Request parameters for resetting the payment password: cookies, both passwords, the phone and
 * SMS code, and identity details.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * The three cookie strings are written first, ahead of userId.
 */
@JSONType(orders = {"qcookie","vcookie","tcookie","userId","loginPassword","password","telNo","telCode", "nessesaryInfo", "identitytype", "identitycode", "ext" })
public class FindPayPasswordParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String qcookie;
    
    public String vcookie;
    
    public String tcookie;
    
    /**
     * 用户id
     */
    public String userId;

    /**
     * 账号登录密码
     */
    public String loginPassword;

    /**
     * 支付密码
     */
    public String password;
    
    /**
     * 手机号码
     */
    public String telNo;
    
    /**
     * 验证码
     */
    public String telCode;

    // 忘记支付密码，传此参数
    public String nessesaryInfo;
    // 忘记支付密码，证件类型
    public String identitytype;
    // 忘记支付密码，证件号码
    public String identitycode;
    // 忘记支付密码时使用
    public String ext;
    
}
