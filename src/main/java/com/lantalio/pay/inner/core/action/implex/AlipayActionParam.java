/*
 * Carries an Alipay payment URL and the Alipay RSA public key as a request parameter object.
 */
package com.lantalio.pay.inner.core.action.implex;

import com.lantalio.patch.model.param.BaseParam;

public class AlipayActionParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String payURL;

    public String alipayRSAPublic;
}
