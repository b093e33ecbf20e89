package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * One payment option. type is a primitive, so a missing value reads as 0.
 */
public class RedPacNativeCardBinResult$RedPacNativePayInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String amount;
        public String menu;
        public String payImage;
        public String url;
        /**
         * A primitive, so it is false unless the response sets it.
         */
        public boolean cIsChecked;
        public int type;
    }
