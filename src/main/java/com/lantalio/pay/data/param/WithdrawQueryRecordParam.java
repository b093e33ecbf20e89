/*
 * Paged query for a user's withdrawal records.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 查询提现记录
 */
@JSONType(orders = { "userId", "pageNo", "pageSize" })
public class WithdrawQueryRecordParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    
    public String userId;
    
    // A new request asks for page 1 with 15 records, both sent as strings.
    public String pageNo = "1";
    
    public String pageSize = "15";
}
