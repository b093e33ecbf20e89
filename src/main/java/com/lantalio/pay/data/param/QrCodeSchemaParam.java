/*
 * A request with user id, token and mobile number, written in that order, to fetch a QR code
 * scheme.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 获取二维码scheme
 *
 */
@JSONType(orders = {"userId","token","mobile"})
public class QrCodeSchemaParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String userId;

    public String token;

    public String mobile;

}
