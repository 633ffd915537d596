/*
 * True only for null or a zero-length sequence; a string of spaces counts as not empty.
 */
package com.talviren.commonlib.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
