package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * Whether the third-party auth went through: authStatus "1" when it did.
 */
public class GetThirdAuthStatusResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public ThirdAuthStatus data;

    public static class ThirdAuthStatus implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String authStatus;
    }
}
