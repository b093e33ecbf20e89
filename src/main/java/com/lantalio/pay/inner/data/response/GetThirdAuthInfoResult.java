package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * The third-party auth page of a channel: authStatus "1" when already authorized, "0" with the url
 * to open otherwise.
 */
public class GetThirdAuthInfoResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public ThirdAuthInfo data;

    public static class ThirdAuthInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String authStatus;
        public String url;
    }
}
