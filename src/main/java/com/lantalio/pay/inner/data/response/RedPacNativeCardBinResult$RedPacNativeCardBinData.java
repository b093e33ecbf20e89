package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

/**
 * Payload of the card-bin red packet screen.
 */
public class RedPacNativeCardBinResult$RedPacNativeCardBinData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String bigimage;
        public RedPacNativeCardBinResult$RedPacNativeInfo hongbaoinfo;
        public String extra;
        /**
         * Payment options to show. Null if absent from the response.
         */
        public List<RedPacNativeCardBinResult$RedPacNativePayInfo> payinfo;
        public String[] contents;
        public String tip;
        public String title;
        public String doneUrl;
    }
