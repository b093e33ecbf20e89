/*
 * Request parameters for an auth-contract call, carrying token, order, merchant, password-token
 * and version fields.
 */
package com.lantalio.pay.inner.data.param;

import com.lantalio.patch.model.param.BaseParam;

public class NaquhuaAuthContractParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String token;

    public String busiOrderNo;

    public String merchantCode;

    public String pwdToken;

    public String version;

    /**
     * Flags are kept as strings, defaulting to "true" here and "false" on the next field.
     */
    public String selectActiveNQH = "true";

    public String selectRealName = "false";

    public String directPayStatus;

    public String authType;

    public String confirmedPwd;
}
