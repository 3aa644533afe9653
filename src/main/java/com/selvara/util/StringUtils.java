/*
 * Null-tolerant string helpers: null counts as empty and blank, is never an HTTP URL, and passes
 * through the width conversion as null.
 */
package com.selvara.util;

import java.util.regex.Pattern;

/**
 * Small string checks used by the screens.
 */
public class StringUtils {

    private static final Pattern HTTP_URL = Pattern.compile("^(?i)https?://[^\\s/$.?#][^\\s]*$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }

    /**
     * Turns full-width characters (U+FF01..U+FF5E and the ideographic space) into their
     * half-width ASCII forms.
     */
    public static String fullWidthToHalfWidth(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                // Each char in the range moves down by the same distance, e.g. U+FF21 (full-width
                // A) minus 0xFEE0 is U+0041, 'A'.
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
