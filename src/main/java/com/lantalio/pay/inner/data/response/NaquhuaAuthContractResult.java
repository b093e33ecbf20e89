/*
 * Result of an auth-contract call whose payload is a single string in data.
 */
package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class NaquhuaAuthContractResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String data;
}
