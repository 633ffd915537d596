package com.talviren.commonlib.utils;

import java.security.MessageDigest;

public class HashUtil {

    /**
     * The MD5 digest of the text as lower-case hex, safe to use as a file name.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return AesUtil.bytesToHex(digest).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
