package com.lantalio.pay.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckValidUtils {

    public static boolean checkCreditCardNo(String cardNo) {
        Pattern p = Pattern.compile("[0-9]{14,16}");
        Matcher m = p.matcher(cardNo);
        return m.matches();
    }

    public static boolean checkBankCardNo(String cardNo) {
        Pattern p = Pattern.compile("[0-9]{11,20}");
        Matcher m = p.matcher(cardNo);
        return m.matches();
    }

    public static boolean checkVerifyCode(String verifyCode) {
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(verifyCode);
        return m.matches();
    }
}
