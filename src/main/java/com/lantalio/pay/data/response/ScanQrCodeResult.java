/*
 * Response to a QR scan. data says through jumpType whether to leave the WebView and gives the
 * scheme URL to open when it does.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class ScanQrCodeResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "ScanQrCodeResult";
    /** 业务状态码 */
    public String status = "";
    /** 业务状态说明 */
    public String statusmsg = "";
    public ScanData data;

    // ----子类----
    public static class ScanData  implements BaseData {
        private static final long serialVersionUID = 1L;
        /**
         * A null or missing value falls under "other", so the WebView stays open.
         */
        public String jumpType; // 为1跳出Webview,其他不跳出Webview
        public String schemeUrl; // 跳出Webview的scheme，格式为qunarphone://qunarpayclient/qrCodeCall?_backScheme=encode(回跳的scheme)&amp;params=encode(params参数)
    }
}
