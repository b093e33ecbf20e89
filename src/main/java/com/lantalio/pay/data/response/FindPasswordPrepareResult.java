/*
 * Response that prepares trade-password recovery. Its data extends BasePayData and adds the mobile
 * in two forms, one of them for display. It also adds the inputItemEnc string, the form inputs the
 * recovery needs (each a PayNeedItem), and a Urls pair of server addresses. The call flag, status
 * and message default to false and empty strings.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.pay.data.BasePayData;
import com.lantalio.pay.data.response.core.PayNeedItem;

import java.io.Serializable;

public class FindPasswordPrepareResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "FindPasswordPrepareResult";

    /** 调用状态码[true:调用成功, false:调用失败] */
    public boolean flag = false;

    /** 业务状态码 */
    public String status = "";

    /** 业务状态说明 */
    public String statusmsg = "";

    /**
     * Stays null when the response carries no data object.
     */
    public FindPasswordPrepareData data;
    
    // ----子类----
    public static class FindPasswordPrepareData extends BasePayData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String mobile; // 4__secret__3177 ，第四位到第八位代替了隐藏
        public String displayMobile; //180****6666
        public String inputItemEnc;
        public InputNeedFileds inputNeedFileds;
        public Urls urls;
    }

    /**
     * Each form input is a PayNeedItem; a key missing from the response leaves its field null.
     */
    public static class InputNeedFileds implements Serializable {
        private static final long serialVersionUID = 1L;
        public PayNeedItem loginPassword;
        public PayNeedItem identityType;
        public PayNeedItem identityCode;
        public PayNeedItem telCode;
        public PayNeedItem password;
    }
    
    public static class Urls implements Serializable{
        private static final long serialVersionUID = 1L;
        public String sendVcodeInfo;
        public String retrieveTradePassword;
    }
}
