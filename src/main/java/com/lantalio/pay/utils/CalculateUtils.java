package com.lantalio.pay.utils;

import com.lantalio.patch.util.BusinessUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额计算工具类
 */
public class CalculateUtils {

    public static String DATA;

    private static DecimalFormat defaultMoneyFormat = new DecimalFormat("##0.00");
    private static DecimalFormat intMoneyFormat = new DecimalFormat("##0");

    public static void init(){
        AndroidBug5497Workaround.adjustFixBug();
    }

    /**
     * a+b
     * 
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal add(String a, String b) {
        BigDecimal A = new BigDecimal(a);
        BigDecimal B = new BigDecimal(b);
        return A.add(B);
    }

    
    /**
     * a-b
     * 
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal subtract(String a, String b) {
        BigDecimal A = new BigDecimal(a);
        BigDecimal B = new BigDecimal(b);
        return A.subtract(B);
    }

    /**
     * a*b
     * 
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal multiply(double a, String b) {
        BigDecimal A = BigDecimal.valueOf(a);
        BigDecimal B = new BigDecimal(b);
        return A.multiply(B);
    }
    
    /**
     * a/b
     * 
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal divide(String a, String b){
        BigDecimal A = new BigDecimal(a);
        BigDecimal B = new BigDecimal(b);
        return A.divide(B, 2, BigDecimal.ROUND_CEILING);
    }

    /**
     * BigDecimal转换为小数点2位的串（无格式）
     * 
     * @param num
     * @return
     */
    public static String formatBigDecimal2(BigDecimal num) {
        return BusinessUtils.getBigDecimalStr(num.setScale(2, BigDecimal.ROUND_CEILING).doubleValue());
    }
    
    public static String formatPercent(String num) {
        BigDecimal A = new BigDecimal(num);
        BigDecimal result = A.multiply(new BigDecimal("100"));
        return BusinessUtils.getBigDecimalStr(result.setScale(2, BigDecimal.ROUND_CEILING).doubleValue()) + "%";
    } 
    
    /**
     * 预付说明框金额乘100展示，以分为单位
     * @param strAmt
     * @return
     * @throws Exception
     */
    public static int parseDoubleString(String strAmt) throws Exception{
        BigDecimal b = new BigDecimal(strAmt);
        return b.multiply(new BigDecimal(100)).intValue();
    }

    public static double parseTrueDoubleString(String strAmt) throws Exception {
        return Double.parseDouble(strAmt);
    }

    /**
     * 金额格式化显示 币种为人民币
     *
     * @param money
     * @return
     */
    public static String amountFormat(double money) {
        return defaultMoneyFormat.format(money);
    }

    public static String amountFormatInt(double money) {
        return intMoneyFormat.format(money);
    }

    public static String amountFormatEx(String money, int pro) {
        return new BigDecimal(money).setScale(pro,
                BigDecimal.ROUND_CEILING).toString();
    }

    /**
     * 金额除以100，由分转换为元
     * @param strAmt
     * @return
     * @throws Exception
     */
    public static double parseStringDouble(String strAmt) throws Exception{
        BigDecimal b = new BigDecimal(strAmt);
        return b.divide(new BigDecimal(100)).doubleValue();
    }

}
