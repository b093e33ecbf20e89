/*
 * A request for a user's red packet list, filtered by couponStatus.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * The fields are written in the order uuid, userId, couponStatus.
 */
@JSONType(orders = {"uuid", "userId", "couponStatus"})
public class RedPacketListParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String uuid;

    public String userId;

    public String couponStatus; // 1:可使用的红包，其它传0

}
