/*
 * Checks whether a string of digits ends with a valid EAN-style check digit. Digits are taken from
 * right to left, starting just left of the last character, and alternately weighted 3 and 1. The
 * check digit is 10 minus the last digit of the weighted total, with 10 mapped to 0. The
 * characters are not validated, so any non-digit character adds its code minus '0'.
 */
package com.tornevel.ticket.common.utils;

/**
 * EAN 商品条码校验.
 * <p>
 * 本程序用两个求和函数分别对条码的奇数位和偶数位求和，
 * 再用偶数位权重3和奇数位权重1求得条码的校验位，
 * 最后判断校验位是否等于条码的最后一位（0-9）。
 * <p>
 * 校验方法：
 * 将代码中的偶数位（从右至左，校验位左侧第一位开始，每隔一位）相加，总和×3
 * 将代码中的奇数位（从右至左，校验位左侧第二位开始，每隔一位）相加
 * 两者相加，用10减去结果的个位数，所得即为校验码（结果为10时校验码为0）。
 * 如10-7=>3
 */
public class BarCodeUtils {

    /**
     * 判断最后一位是否为正确的EAN校验位
     */
    public static boolean isBarCode(String authCode) {
        // Requires at least one character, because charAt fails on an empty string. For "123":
        // 2*3=6, plus 1 gives 7, 10-7=3, which equals the last digit, so the result is true.
        return checkCode(oddPositionSum(authCode), evenPositionSum(authCode)) == (authCode.charAt(authCode.length() - 1) - '0');
    }

    private static int oddPositionSum(String authCode) {
        int sum = 0;
        // Starts at the character just left of the check digit and steps two to the left. The
        // weight of 3 is applied here, not in checkCode.
        for (int i = authCode.length() - 2; i >= 0; i -= 2) {
            sum += authCode.charAt(i) - '0';
        }
        sum = sum * 3;
        return sum;
    }

    private static int evenPositionSum(String authCode) {
        int sum = 0;
        for (int i = authCode.length() - 3; i >= 0; i -= 2) {
            sum += authCode.charAt(i) - '0';
        }
        return sum;
    }

    private static int checkCode(int oddPositionSum, int oddPositionCheckCode) {
        // A total of 89 gives 10-9=1, and a total of 90 gives 10, which is returned as 0.
        int checkCodeInInt = 10 - (oddPositionSum + oddPositionCheckCode) % 10;
        if (checkCodeInInt == 10) {
            return 0;
        }
        return checkCodeInInt;
    }
}
