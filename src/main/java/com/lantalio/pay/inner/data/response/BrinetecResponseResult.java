package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.outer.utils.PayState;

/**
 * BrineTec 支付结果
 */
public class BrinetecResponseResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public BrinetecResponseResult$BrinetecResponseData brinetecResponseData;
    public PayState payState;
    public String description;

    /**
     * Sets only the local outcome fields. brinetecResponseData is left unchanged.
     */
    public void setData(PayState state, String description) {
        this.payState = state;
        this.description = description;
    }
}
