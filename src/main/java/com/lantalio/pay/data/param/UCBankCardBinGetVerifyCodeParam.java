package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseParam;

/**
 * 平台银行卡bin搜索发送短信验证码
 */
public class UCBankCardBinGetVerifyCodeParam extends BaseParam {
    /**
     * Fixed serial version; changing it stops instances serialized earlier from deserializing.
     */
    private static final long serialVersionUID = 1L;
    public String cardId;//卡bin的前面 6、8 或12 位
    public String mobile;//手机号（如果有会添加 否则为空）。
    public String userId;//如果有userId需要必传。
    public String userName;//平台平台的登录名（userName或者createName）
    public String uuid;//平台平台登录信息（token）

}
