/*
 * A request for the user's own QR code; it adds no fields to BaseParam.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseParam;

/**
 * 查询我的二维码
 *
 */
public class QrHelpParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
