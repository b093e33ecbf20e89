/*
 * Stand-in for the host framework's BusinessUtils: checks and formats of business values.
 */
package com.lantalio.patch.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BusinessUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A card's security code: three digits. */
    public static boolean checkCVV2(String cvv2) {
        return cvv2 != null && cvv2.matches("\\d{3}");
    }

    /** A mainland resident ID number: 17 digits and a check character that matches them. */
    public static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The number without trailing zeros and without exponent notation. */
    public static String getBigDecimalStr(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A price given as text, without trailing zeros: "10.50" gives "10.5". */
    public static String formatDoublePrice(String price) {
        return new BigDecimal(price).stripTrailingZeros().toPlainString();
    }

    /** The amount with at most two decimals, trailing zeros dropped: 100.0 gives "100", 99.456 "99.46". */
    public static String formatDouble2String(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatDouble2String(String value) {
        return formatDouble2String(parseDouble(value));
    }

    /** The number in the text; 0 for an empty or unreadable text. */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
