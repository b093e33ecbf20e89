/*
 * Stand-in for the host framework's ArrayUtils.
 */
package com.lantalio.tools;

import java.util.Collection;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
