/*
 * Returns capture group 1 of the first match of pattern in text, or "" when nothing matches.
 */
package com.talviren.commonlib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    public static String findGroup(String pattern, String text) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        if (m.find()) {
            return m.group(1);
        }
        return "";
    }
}
