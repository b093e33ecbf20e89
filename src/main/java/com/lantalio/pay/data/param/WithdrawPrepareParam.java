/*
 * Request to prepare a withdrawal, carrying only userId; the annotation pins its fastjson output
 * order.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

@JSONType(orders = { "userId" })
public class WithdrawPrepareParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    
    public String userId;

}
