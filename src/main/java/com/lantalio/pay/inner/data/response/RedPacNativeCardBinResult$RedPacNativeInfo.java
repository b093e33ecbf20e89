package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

/**
 * Red packet amount, date and title, plus an optional outbound link with its alert text.
 */
public class RedPacNativeCardBinResult$RedPacNativeInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String hbAmount;
        public String hbDate;
        public String hbTitle;
        public String outTitle;
        public String outUrl;
        public String outAlert;
    }
