/*
 * Stand-in for the wavesidebar library, which no registry here serves: only the members this app
 * calls.
 */
package com.nanchen.wavesidebar;

/**
 * The index letter of a name.
 */
public class FirstLetterUtil {

    /**
     * The upper-case first letter of the name's pinyin, or "#" when it starts with no letter A-Z.
     */
    public static String getFirstLetter(String name) {
        String pinyin = Trans2PinYinUtil.trans2PinYin(name);
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
