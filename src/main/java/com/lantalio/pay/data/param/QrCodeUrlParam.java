/*
 * A request with module, path and token to fetch a QR code URL.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseParam;

/**
 * 获取二维码url
 *
 */
public class QrCodeUrlParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String module;

    public String path;

    public String token;

}
