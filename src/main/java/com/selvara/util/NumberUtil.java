/*
 * Stateless helpers for numbers: hex byte dumps, a nearest-value index search over a sorted
 * Integer array, fixed-width zero padding, decimal formatting and a digit-string check.
 * closestNumber relies on the private binary search firstIndex, then compares the two neighbours
 * around its result.
 */
package com.selvara.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Pattern;

public class NumberUtil {
    /**
     * Writes two uppercase hex digits per byte, separated by colons. Integer.toHexString
     * sign-extends negative bytes, so (byte)0x80 gives ffffff80 and only the last two characters
     * are kept; a zero byte gives 0, which is padded to 00. Example: {0x0A, (byte)0xFF} becomes
     * 0A:FF, and an empty array gives an empty string.
     */
    public static String byte2HexFormatted(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String sTemp = Integer.toHexString(bytes[i]);
            int nLen = sTemp.length();
            if (nLen == 1) {
                sTemp = "0" + sTemp;
            }

            if (nLen > 2) {
                sTemp = sTemp.substring(nLen - 2, nLen);
            }
            sb.append(sTemp.toUpperCase());

            if (i < bytes.length - 1) {
                // 58 is the ASCII code for a colon.
                sb.append((char) 58);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the index, not the value, of the element nearest target, or -1 for a null or empty
     * array; the array must be sorted ascending. Example: for [10, 20, 30] and target 24,
     * firstIndex returns 2; the distances are 6 at index 2 and 4 at index 1, so 1 is returned. On
     * a tie, such as target 25, the lower index wins because the comparison is strict.
     */
    public static int closestNumber(Integer[] array, int target) {
        if (array == null || array.length == 0) {
            return -1;
        }
        int firstIndex = firstIndex(array, target);

        //数组最前面、最后面
        if (firstIndex == 0) {
            return 0;
        } else if (firstIndex == array.length) {
            return array.length - 1;
        } else {
            int leftDiff = Math.abs(array[firstIndex] - target);
            int rightDiff = Math.abs(array[firstIndex - 1] - target);

            return leftDiff < rightDiff ? firstIndex : firstIndex - 1;
        }
    }

    /**
     * 获取到一段区间的起始位置,即第一个大于等于target的数。
     */
    private static int firstIndex(Integer[] numbers, int target) {
        // Binary search that keeps start and end as a bracket and narrows it until the two are
        // adjacent. An exact hit returns at once; otherwise end is tested, then start. The result
        // numbers.length means every element is below target.
        int start, end, mid;
        start = 0;
        end = numbers.length - 1;
        while (start + 1 < end) {
            mid = (end - start) / 2 + start;
            // The Integer elements are unboxed against the int target, so == compares values here.
            if (numbers[mid] == target) return mid;

            if (numbers[mid] < target) start = mid;
            if (numbers[mid] > target) end = mid;
        }

        if (numbers[end] >= target) return end;

        if (numbers[start] >= target) return start;

        return numbers.length;
    }

    /**
     * 在数字前面补零至4位
     *
     * @param number 原始数字的
     * @return 返回补充0以后的数值
     */
    public static String addZero(String number) {

        // Null or empty input gives an empty string, and so does input longer than four
        // characters. The content is not checked, so any string of length 1 to 4 is padded, e.g. 7
        // becomes 0007.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        switch (number.length()) {
            case 1:
                return "000" + number;
            case 2:
                return "00" + number;
            case 3:
                return "0" + number;
            case 4:
                return "" + number;
            default:
                return "";
        }
    }

    /**
     * 在数字前面补零至8位
     *
     * @param number 原始数字的
     * @return 返回补充0以后的数值
     */
    public static String addSerialNumberZero(String number) {

        // Same rule as addZero at width 8: 123 becomes 00000123, while null, empty or nine-plus
        // characters give an empty string.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        switch (number.length()) {
            case 1:
                return "0000000" + number;
            case 2:
                return "000000" + number;
            case 3:
                return "00000" + number;
            case 4:
                return "0000" + number;
            case 5:
                return "000" + number;
            case 6:
                return "00" + number;
            case 7:
                return "0" + number;
            case 8:
                return "" + number;
            default:
                return "";
        }
    }

    /**
     * 格式化数字
     */
    public static String formatNumber(double number, String pattern, boolean isLocal) {

        // With isLocal, the default locale's symbols are used but the decimal separator is forced
        // to a dot. For example, 1234.5 with pattern 0.00 prints 1234.50 even where the locale
        // would print 1234,50. Without it, DecimalFormat uses the default locale's symbols
        // unchanged.
        DecimalFormat df = new DecimalFormat(pattern);
        if (isLocal) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();  //自定义格式
            decimalFormatSymbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(decimalFormatSymbols);
        }

        return df.format(number);
    }

    /**
     * 保留小数点
     *
     * @param number 数值
     * @param count  保留小数点位数
     * @return 指定格式的字符串
     */
    public static String keepDecimalPlaces(double number, int count) {
        // A count below 1 skips formatting and returns Java's default text, so 3.0 stays 3.0.
        // Otherwise count 2 builds #0.00, so 3.14159 gives 3.14, using DecimalFormat's default
        // half-even rounding and the default locale's separator.
        if (count < 1) return String.valueOf(number);

        StringBuilder patternBuilder = new StringBuilder("#0.");
        for (int i = 0; i < count; i++) {
            patternBuilder.append("0");
        }
        return new DecimalFormat(patternBuilder.toString()).format(number);
    }


    /**
     * After trimming, accepts a leading digit followed by digits with at most one dot: 12, 3.5 and
     * 12. match, while -1, .5 and an empty string do not. A null str throws NullPointerException
     * at trim.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]\\d*\\.?\\d*");
        return pattern.matcher(str.trim()).matches();
    }
}
