/*
 * Checks AesUtil.encrypt and decrypt as a pair on mixed Chinese, Latin and digit text, and on
 * empty text.
 */
package com.talviren.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AesUtilTest {

    @Test
    public void decryptReversesEncryptThroughUpperCaseHex() throws Exception {
        String text = "张三 name 2024";
        String hex = AesUtil.encrypt("secret", text);
        // The output must be upper-case hex in whole 32-digit groups, that is 16-byte blocks, and
        // must differ from the plain hex of the text's UTF-8 bytes.
        assertTrue(hex, hex.matches("([0-9A-F]{32})+"));
        assertNotEquals(AesUtil.bytesToHex(text.getBytes("UTF-8")), hex);
        assertEquals(text, AesUtil.decrypt("secret", hex));

        assertEquals("", AesUtil.encrypt("secret", ""));
        assertEquals("", AesUtil.decrypt("secret", ""));
    }
}
