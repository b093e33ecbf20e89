/*
 * Plain data holder that pairs one supported pay mode with a list of cashier views; both public
 * fields stay unset until assigned.
 */
package com.lantalio.pay.model;

import com.lantalio.pay.common.view.CashierView;
import com.lantalio.pay.inner.data.response.core.LjPayModeInfo$LjSupportedPayMode;

import java.util.List;

/** 支付方式数据模型 */
public final class PayModeHolder {
    
    public List<CashierView> options;
    
    public LjPayModeInfo$LjSupportedPayMode payMode;
}
