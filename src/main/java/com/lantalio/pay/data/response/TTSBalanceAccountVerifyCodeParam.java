/*
 * Request for a balance-account verification code: userid and domain are required, mobile is
 * optional, and codeType is 0 for an SMS code or 1 for a voice code.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.param.BaseCommonParam;

public class TTSBalanceAccountVerifyCodeParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;
    public String userid = "";// 必填 用户uid
    public String mobile = ""; //选填
    public String domain = "";//必填
    public int codeType; //必填验证码类型，0:验证码 ，1：语音验证码
}
