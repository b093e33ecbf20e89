/*
 * Maps the resultStatus value found in the client's reply to status; getValue finds a key's braced
 * value by plain text search.
 */
package com.lantalio.pay.utils.chanel.alipay;

import android.text.TextUtils;

/**
 * 支付宝客户端返回结果的检查，结果形如 resultStatus={9000};memo={...};result={...}
 */
public class ResultChecker {

    private final String result;
    /**
     * 1 支付成功，2 用户取消，其它 失败
     */
    public int status;

    public ResultChecker(String result) {
        this.result = result;
    }

    /**
     * resultStatus 9000 为成功，6001 为用户取消；rsaPublic 为服务端下发的支付宝公钥
     */
    public void checkPayResult(String rsaPublic) {
        String resultStatus = getValue("resultStatus");
        if ("9000".equals(resultStatus)) {
            status = 1;
        } else if ("6001".equals(resultStatus)) {
            status = 2;
        } else {
            // Any other code, a missing resultStatus or an empty result gives 0.
            status = 0;
        }
    }

    private String getValue(String key) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Looks for "key={" and takes the text up to the next "}": "resultStatus={6001};memo={}"
        // gives "6001". A value with a "}" inside ends at that brace.
        String prefix = key + "={";
        int start = result.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = result.indexOf("}", start);
        return end < 0 ? null : result.substring(start, end);
    }
}
