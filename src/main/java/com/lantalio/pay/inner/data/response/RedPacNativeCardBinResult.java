/*
 * Describes a red-packet card-bin response. Status text, message and a flag sit at the top level.
 * A data object carries images, texts, a done URL, packet details in hongbaoinfo and a list of pay
 * options. Each option holds an amount, menu text, image, URL, integer type and checked flag.
 */
package com.lantalio.pay.inner.data.response;

import com.lantalio.patch.model.response.BaseResult;

import java.util.List;

public class RedPacNativeCardBinResult extends BaseResult {
    /**
     * Constant tag equal to the class name.
     */
    public static final String TAG = "RedPacNativeCardBinResult";
    private static final long serialVersionUID = 1L;
    public RedPacNativeCardBinData data;
    public String status;
    public String statusmsg;
    public boolean flag;

    public static class RedPacNativeCardBinData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String bigimage;
        public RedPacNativeInfo hongbaoinfo;
        public String extra;
        public List<RedPacNativePayInfo> payinfo;
        public String[] contents;
        public String tip;
        public String title;
        public String doneUrl;
    }

    public static class RedPacNativeInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String hbAmount;
        public String hbDate;
        public String hbTitle;
        public String outTitle;
        public String outUrl;
        public String outAlert;
    }

    public static class RedPacNativePayInfo implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;
        public String amount;
        public String menu;
        public String payImage;
        public String url;
        /**
         * Checked state of this pay option, false unless set.
         */
        public boolean cIsChecked;
        public int type;
    }
}
