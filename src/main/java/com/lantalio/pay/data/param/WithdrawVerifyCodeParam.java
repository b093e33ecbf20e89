/*
 * Request for a withdrawal SMS code, serialized as mobile, then type, then userId.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 获取提取现金短信验证码
 */
@JSONType(orders = { "mobile", "vcodeBusiType", "userId" })
public class WithdrawVerifyCodeParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    // Value to put in vcodeBusiType when asking for a withdrawal code.
    public static final String VCODE_WOTHDRAW = "1";
    
    public String mobile;

    public String vcodeBusiType;
    
    public String userId;

}
