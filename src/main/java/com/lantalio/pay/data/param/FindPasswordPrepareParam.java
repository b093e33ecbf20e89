/*
 * A single-field request carrying the user id for the first step of resetting the payment
 * password.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/* 重置支付密码第一步请求 */
@JSONType(orders = {"userId"})
public class FindPasswordPrepareParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "FindPasswordPrepareParam";

    /**
     * 用户id
     */
    public String userId;
}
