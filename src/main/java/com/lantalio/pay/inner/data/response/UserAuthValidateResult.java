package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * The bank's check of the card and the fields sent with it: status "0" when it went through,
 * statusmsg tells the outcome.
 */
public class UserAuthValidateResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String status;
    public String statusmsg;
}
