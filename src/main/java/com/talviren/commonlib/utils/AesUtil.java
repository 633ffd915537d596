/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex. encrypt and decrypt each pad the key string to 32 characters with padKey, run
 * the matching cipher helper, and convert through bytesToHex or hexToBytes. Both cipher helpers
 * build the IV the same way, so output of encrypt reverses under decrypt with the same authCode.
 * Checked exceptions from the cipher APIs escape unwrapped through sneakyThrow.
 */
package com.talviren.commonlib.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * AES加密
     */
    public static String encrypt(String authCode, String content) {
        try {
            // Empty content returns "" before the key is touched. A 5-byte input pads to one
            // 16-byte block, so the result is 32 hex characters.
            if (StringUtils.isEmpty(content)) {
                return "";
            }
            authCode = padKey(authCode, 32, "0");
            return bytesToHex(encryptAes(authCode.getBytes(), content.getBytes("utf-8")));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * AES解密
     */
    public static String decrypt(String authCode, String content) {
        try {
            if (StringUtils.isEmpty(content)) {
                return "";
            }
            authCode = padKey(authCode, 32, "0");
            // content must be hex from encrypt, because doFinal in decrypt mode needs a byte
            // length that is a multiple of 16.
            byte[] buf = decryptAes(authCode.getBytes(), hexToBytes(content));
            return new String(buf, "utf-8");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 字符串长度不够时，在后面加上指定字符串，直到达到指定长度
     **/
    private static String padKey(String content, int len, String data) {
        // Appends data until the length reaches len, so "abc" with len 32 and "0" gains 29 zeros.
        // Strings already at or over len come back unchanged.
        int keyLen = content.length();
        if (keyLen < len) {
            while (keyLen < len) {
                StringBuffer buf = new StringBuffer();
                buf.append(content)
                        .append(data);
                content = buf.toString();
                keyLen = content.length();
            }
        }
        return content;
    }

    private static byte[] encryptAes(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    private static byte[] decryptAes(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    /**
     * 将十六进制的字符串转换成二进制
     **/
    public static byte[] hexToBytes(String hexStr) {
        // Each byte takes two hex digits, in either case, and an odd trailing digit is dropped.
        // "0AFF" gives 0x0A and then 255, which byteValue narrows to -1.
        byte[] buf = new byte[hexStr.length() / 2];
        for (int i = 0, total = buf.length; i < total; i++) {
            buf[i] = Integer.valueOf(hexStr.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return buf;
    }

    public static String bytesToHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            appendHex(sb, buf[i]);
        }
        return sb.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The shift sign-extends negative bytes, so the mask is needed: (byte)0xAB is -85, -85>>4
        // is -6, and -6 & 0x0f is 10, giving "AB".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * 不经包装地重新抛出受检异常
     **/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(t), so the compiler sees
        // the branch end. T is inferred as unchecked, so callers need no throws clause.
        throw (T) thrown;
    }

}
