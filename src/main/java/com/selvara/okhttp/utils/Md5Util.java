/*
 * Computes MD5 digests and renders them as hex text. Each digest byte becomes two hex digits
 * through byteToHexString and the strDigits table. byteArrayToString always upper-cases its
 * result, byteArrayToHexString leaves it in lower case, and MD5Encode(src, charset, isUpper) lets
 * the caller choose. Failures are swallowed, so callers get the input or null back instead of an
 * exception.
 */
package com.selvara.okhttp.utils;

import java.security.MessageDigest;

public class Md5Util {

    private static final String[] strDigits = {"0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * UTF-8 编码字符串转md5
     */
    public static String getMD5ByString(String source) {
        // Returns the upper-case 32-character hex of the UTF-8 bytes, because a 16-byte digest
        // gives two digits per byte.
        return MD5Encode(source, "UTF-8", true);
    }

    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            // getBytes() uses the platform default charset, so for non-ASCII text the result can
            // differ from getMD5ByString. If hashing throws, the unhashed copy of origin is
            // returned.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }

    public static byte[] MD5EncodeByte(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(bytes);
        } catch (Exception ex) {

        }

        // This is reached only when the digest fails, so callers must handle null.
        return null;
    }

    public static String byteArrayToString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString().toUpperCase();
    }

    public static String MD5Encode(String src, String charset, boolean isUpper) {
        String result = src;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes(charset));
            byte[] output = md.digest();
            result = byteArrayToHexString(output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If hashing failed, result still holds src, so the caller gets its own input back,
        // upper-cased when isUpper is set.
        if (isUpper) {
            result = result.toUpperCase();
        }
        return result;
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (byte aB : b) {
            resultSb.append(byteToHexString(aB));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Java bytes are signed. Adding 256 maps -128..-1 to 128..255; for example, byte -1
        // becomes 255, which gives d1 15 and d2 15, so "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return strDigits[d1] + strDigits[d2];
    }

}
