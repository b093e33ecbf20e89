package com.lantalio.pay.utils;

import android.text.TextUtils;

/**
 * description:格式化工具类
 */

public class FormatUtils {

    /**
     * 格式化卡号成分段，每spitNum位增加空格
     */
    public static String formatCardNo(String cardNo,int spitNum) {
        if(cardNo != null){
            cardNo = cardNo.replaceAll("\\s","");
        }

        String result = "";
        if (!TextUtils.isEmpty(cardNo)) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < cardNo.length(); i++) {
                if (i % spitNum == 0) sb.append(cardNo.substring(i, i + spitNum > cardNo.length() ? cardNo.length() : i + spitNum)).append(" ");
            }
            result = sb.toString().trim();
        }
        return result;
    }
}
