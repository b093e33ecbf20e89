/*
 * Stand-in for the host framework's ArrayUtils.
 */
package com.lantalio.tools;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
