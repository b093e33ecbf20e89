/*
 * A request carrying a user's scanned QR code content.
 */
package com.lantalio.pay.data.param;

import com.alibaba.fastjson.annotation.JSONType;
import com.lantalio.patch.model.param.BaseParam;

/**
 * 扫描二维码
 *
 */
@JSONType(orders = {"userId", "scanType", "scan"})
public class ScanQrCodeParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String userId;

    // Defaults to "qr" unless it is overwritten.
    public String scanType = "qr";

    public String scan;

}
