/*
 * Stand-in for the host framework's BusinessUtils: checks and formats of business values.
 */
package com.lantalio.patch.util;

import java.math.BigDecimal;

public class BusinessUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The number without trailing zeros and without exponent notation. */
    public static String getBigDecimalStr(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
