/*
 * Verification-code response whose data holds a status and a message. status starts at -1, so data
 * built without a status never reads as the success value 0.
 */
package com.lantalio.pay.data.response;

import com.lantalio.patch.model.response.BaseResult;

public class TTSBalanceAccountVerifyCodeResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public TTSBalanceAccountVerifyCodeData data;
    
    public static class TTSBalanceAccountVerifyCodeData implements BaseData{
        private static final long serialVersionUID = 1L;
        public int status = -1; // 0是成功
        public String statusmsg;//错误提示信息
        
    }
}
