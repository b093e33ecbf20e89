/*
 * A request with user id, name and uuid for querying balance information.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

/* 根据qcookie查询余额信息 */
public class TTSAccountGetItemParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String userid = "";

    /**
     * Defaults to "1", while the other fields start empty.
     */
    public String uname = "1";

    public String uuid = "";
}
