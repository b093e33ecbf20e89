/*
 * Response to a QR-code lookup. status is "0" when the code was not yet bound and "1" when it was.
 * data gives the scheme that opens the client code page, the masked mobile, the order number
 * returned when the code was sent, and a flag for the pre-authorization state.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class QrCodeSchemaResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "ScanUrlResult";
    /** 调用状态码[true:调用成功, false:调用失败] */
    public boolean flag = false;

    /** 业务状态码，0：没绑定过该二维码，1:绑定过 */
    public String status = "";
    /** 业务状态说明 */
    public String statusmsg = "";
    public SchemaData data;

    // ----子类----
    public static class SchemaData  implements BaseData {
        private static final long serialVersionUID = 1L;
        public String scheme; // 跳客户端验证码页面的scheme
        public String mobile; // 4__secret__3177 ，第四位到第八位代替了隐藏
        public String orderNo; // 获取短信验证码返回的openBizOrder
        public boolean isShowChkPage; //是否预授权状态，true表示为预授权状态
    }
}
