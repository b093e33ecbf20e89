/*
 * Base for payment responses, adding a call flag, a status code and a message. The defaults of
 * false and empty make a response that was never filled read as failed.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class BasePayResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "BasePayResult";
    /** 调用状态码[true:调用成功, false:调用失败] */
    public boolean flag = false;
    /** 业务状态码[这个参数开发挺规范，基本都是0代表成功，还有些特殊状态码] */
    public String status = "";
    /** 业务状态说明 */
    public String statusmsg = "";
}
