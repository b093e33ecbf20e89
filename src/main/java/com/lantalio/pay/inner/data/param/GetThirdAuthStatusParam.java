/*
 * Request of plain string fields for querying a third-party auth status; these are the fields of
 * GetThirdAuthInfoParam minus appId.
 */
package com.lantalio.pay.inner.data.param;

import com.lantalio.patch.model.param.BaseParam;

public class GetThirdAuthStatusParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public String token;
    public String merchantCode;
    public String version;
    public String authType;
}
