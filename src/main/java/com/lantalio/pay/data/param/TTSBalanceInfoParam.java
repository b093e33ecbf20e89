/*
 * A request for a user's balance information, together with a payment amount.
 */
package com.lantalio.pay.data.param;

import com.lantalio.patch.model.param.BaseCommonParam;

public class TTSBalanceInfoParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String userid = "";

    public String uname = "";

    public String uuid = "";

    public String domain = "";

	/**
	 * A double, so it defaults to 0 while the strings start empty.
	 */
	public double payAmount;

}
