/*
 * Converts loosely typed values to numbers and strings and renders them for display. The
 * arithmetic helpers parse both operands into BigDecimal, compute exactly, then drop to double and
 * pass through sicenToComm, which prints plain two-decimal text. The remaining methods turn
 * counts, byte sizes and second counts into short labels, and amounts into Chinese capital-numeral
 * text.
 */
package com.tornevel.ticket.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtils {
    /**
     * 对象转字符串
     * @param value 对象
     * @return 字符串
     */
    public static String objectToString(Object value) {
        // Only a String equal to "null" matches the second test; every other object goes through
        // String.valueOf.
        if (value == null || "null".equals(value)) {
            return "";
        }
        return String.valueOf(value);
    }

    /**
     * 对象转数字
     * @param value 对象
     * @return 数字
     */
    public static Double objectToDouble(Object value) {
        // Null, empty text and "NaN" all give 0.0; any other text must parse as a double or
        // Double.valueOf throws NumberFormatException.
        if (value == null || "".equals(value.toString()) || "NaN".equals(value.toString())){
            return 0.0;
        }
        return Double.valueOf(String.valueOf(value));
    }

    /***
     * 设置数值类型的小数保留2位
     * @param num 数字
     * @return 小数点格式
     */
    public static Double getNumDouble(double num) {
        // Locale.ROOT fixes '.' as decimal mark and ',' as grouping mark, so stripping commas
        // leaves text Double.valueOf can parse: 1234.567 gives "1,234.57", then 1234.57.
        // DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        return objectToDouble(df.format(num).replaceAll(",", ""));
    }

    /***
     * 数值类型相加
     * @param num1 输入参数
     * @param num2 输入参数
     * @return 两个数相加
     */
    public static double add(Object num1, Object num2) {
        // objectToString turns null into "", which the BigDecimal constructor rejects with
        // NumberFormatException, so both operands must be numbers or numeric text.
        BigDecimal bg1 = new BigDecimal(objectToString(num1));
        BigDecimal bg2 = new BigDecimal(objectToString(num2));
        double num = bg1.add(bg2).doubleValue();
        return (double) getNumDouble(num);
    }

    /***
     * 数值类型相加
     * @param num1 输入参数
     * @param num2 输入参数
     * @return 两个数相加
     */
    public static String add2(Object num1, Object num2) {
        BigDecimal bg1 = new BigDecimal(objectToString(num1));
        BigDecimal bg2 = new BigDecimal(objectToString(num2));
        double num = bg1.add(bg2).doubleValue();
        return sicenToComm(num);
    }

    /***
     * 数值类型相加
     * @param num1 输入参数
     * @param num2 输入参数
     * @return 两个数相加
     */
    public static String add3(Object num1, Object num2) {
        // Unlike add and add2, operands go through objectToDouble, so null, "" and "NaN" count as
        // 0; new BigDecimal(double) takes the double's exact binary value.
        BigDecimal bg1 = new BigDecimal(objectToDouble(num1));
        BigDecimal bg2 = new BigDecimal(objectToDouble(num2));
        double num = bg1.add(bg2).doubleValue();
        return sicenToComm(num);
    }

    /***
     * 数值类型相减
     * @param num1 输入参数
     * @param num2 输入参数
     * @return 两个数相减
     */
    public static String jian(Object num1, Object num2) {
        // Computes num1 minus num2.
        BigDecimal bg1 = new BigDecimal(objectToString(num1));
        BigDecimal bg2 = new BigDecimal(objectToString(num2));
        double num = bg1.subtract(bg2).doubleValue();
        return sicenToComm(num);
    }


    /***
     * 数值类型相乘
     * @param num1 输入参数
     * @param num2 输入参数
     * @return 两个数相乘
     */
    public static String multiply(Object num1, Object num2) {
        BigDecimal bg1 = new BigDecimal(objectToString(num1));
        BigDecimal bg2 = new BigDecimal(objectToString(num2));
        double num = bg1.multiply(bg2).doubleValue();
        return sicenToComm(num);
    }

    /***
     * 科学计数法转普通格式
     * @param num 数值
     * @return 字符串
     */
    public static String sicenToComm(double num) {
        // Two fixed decimals with no grouping avoid the exponent form Double.toString uses for
        // large or small values: 1.0E7 gives "10000000.00" and -5 gives "-5.00".
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        return df.format(num).replaceAll(",", "");
    }

    /***
     * 数值类型相除
     * @param num1 输入参数
     * @param num2 输入参数
     * @return 两个数相除
     */
    public static String divide(Object num1, Object num2) {
        BigDecimal bg1 = new BigDecimal(objectToString(num1));
        BigDecimal bg2 = new BigDecimal(objectToString(num2));
        // The quotient is cut to two decimals toward zero, not rounded: 7 / 3 gives "2.33" and -7
        // / 3 gives "-2.33"; a zero divisor throws ArithmeticException.
        double num = bg1.divide(bg2, 2, BigDecimal.ROUND_DOWN).doubleValue();
        return sicenToComm(num);
    }

    /***
     * 返回结果
     *
     * @param l 数值
     * @return 转换字符
     */
    public static String getDoubleCountSize(double l) {
        // Below 10000, negative values included, the number is printed as is; below 10^8 it is
        // shown in units of 万 (10^4), above that in 亿 (10^8), truncated to two decimals by divide:
        // 123456 gives "12.34万".
        if (l < 10000) {
            return sicenToComm(l);
        } else {
            if ((l / 10000) < 10000) {
                return divide(l, 10000) + "万";
            } else {
                return divide(l, 100000000) + "亿";
            }
        }
    }

    public static String getLongCountSize(long l) {
        if (l < 10000) {
            return String.valueOf(l);
        } else {
            // Integer division drops the remainder at each step: 123456 gives "12万" and 1234567890
            // gives "12亿".
            long k = l / 10000;
            if (k < 10000) {
                return String.valueOf(k) + "万";
            } else {
                return String.valueOf(k / 10000) + "亿";
            }
        }
    }


    public static String getPrintSize(long size) {
        long kb = 1024;
        if (size < kb)
            return String.valueOf(size) + "B";

        size = size / kb;
        if (size < kb)
            return String.valueOf(size) + "KB";

        // size now holds whole KB; multiplying by 100 before dividing keeps two truncated decimals
        // in integer arithmetic: 5,000,000 bytes is 4882 KB, 488200 / 1024 = 476, printed
        // "4.76MB".
        if (size / kb < kb) {
            size = size * 100 / kb;
            return String.valueOf(size / 100)
                    + "."
                    + String.format(Locale.ROOT, "%02d", size % 100) + "MB";
        } else {
            // size is first reduced to whole MB, then handled like the MB case, giving two
            // truncated decimals of GB.
            size = size / kb;
            size = size * 100 / 1024;
            return String.valueOf(size / 100) + "."
                    + String.format(Locale.ROOT, "%02d", size % 100) + "GB";
        }
    }

    /**
     * 数字金额转换成中文大写金额的函数
     *
     * @param num 数值
     * @return 数值大写字母
     */
    public static String digitUppercase(double num) {
        String unit[] = new String[]{ "角", "分"};
        String Arabia[] = new String[]{"零", "壹", "贰", "叁", "肆","伍", "陆", "柒", "捌", "玖"};
        String unitText[][] = new String[][]{ {"元", "万", "亿"},{"", "拾", "佰", "仟"}	};
        int partMoneyInt;
        String retMoneyDouble = "";
        int integerPartBits;
        String integerPartChar = "";
        String integerToStr = "";
        String Moneyzh = (num < 0) ? "负" : "";
        num = Math.abs(num);
        int flo = 2;
        for (int i = 0; i < flo; i++) {
            // Shifting the decimal point by i+1 and taking the last digit picks the tenths (角)
            // then the hundredths (分) digit, truncating anything further; a zero digit and its
            // unit are dropped, so 1234.5 yields "伍角".
            double curDoubleNumber = BigDecimal.valueOf(num).movePointRight(i + 1).longValue();
            partMoneyInt = (int)(curDoubleNumber%10);
            retMoneyDouble += (Arabia[partMoneyInt] + unit[i]).replaceAll("(零.)+", "");
        }
        // With no 角 or 分 left the amount is whole and is marked 整.
        if (retMoneyDouble.length() < 1) retMoneyDouble += "整";
        int ip = (int) Math.floor(num);
        // Each outer pass takes four digits of the integer part with units 仟佰拾 and ends with 元, 万
        // or 亿; the inner loop always runs four times, so leading zeros in a group appear as 零
        // plus a unit until the later cleanup. For 1234 the first pass builds "壹仟贰佰叁拾肆" and adds
        // 元.
        for (int i = 0; i<unitText[0].length && ip > 0; i++) {
            integerPartChar = "";
            for (int j=0; j < unitText[1].length && num > 0; j++) {
                integerPartBits =ip%10;
                integerPartChar = Arabia[integerPartBits]+unitText[1][j]+integerPartChar;
                ip = ip/10;
            }
            // Trailing zero digits are removed, and a group left empty becomes a single 零 before
            // its unit is added.
            integerPartChar = integerPartChar.replaceAll("(零.)*零$", "")
                    .replaceAll("^$", "零");
            integerToStr = integerPartChar+ unitText[0][i] +integerToStr;
        }
        retMoneyDouble = integerToStr+retMoneyDouble;
        // Zeros just before 元 go, a leading run of zero-unit pairs is dropped, inner runs collapse
        // to one 零, and an amount of exactly zero, which reaches here as "整", becomes "零元整".
        retMoneyDouble	= retMoneyDouble.replaceAll("(零.)*零元", "元").replaceFirst("(零.)+", "").replaceAll("(零.)+", "零")
                .replaceAll("^整$", "零元整");
        return Moneyzh+retMoneyDouble;
    }
    /* 截取小时，带冒号的格式  **/
    public static String secondToHour2(double second) {
        StringBuffer sb = new StringBuffer();
        // Fractional seconds are floored; hours are not capped at 24.
        int hours = (int) Math.floor(second / 3600);
        int minutes =(int) Math.floor((second%3600)/60);
        int seconds = (int) Math.floor((second%3600)%60);
        // 时
        if(hours>0) {
            // Hours are padded to two digits, with 00 when there are none, so the result is always
            // HH:MM:SS with at least two hour digits: 3725 gives "01:02:05".
            if (hours > 9) {
                sb.append(hours).append(":");
            } else {
                sb.append("0").append(hours).append(":");
            }
        }else{
            sb.append("00").append(":");
        }
        // 分
        if (minutes > 9) {
            sb.append(minutes).append(":");
        } else {
            sb.append("0").append(minutes).append(":");
        }
        // 秒
        if (seconds > 9) {
            sb.append(seconds);
        } else {
            sb.append("0").append(seconds);
        }
        return sb.toString();
    }
    /* 截取小时，带冒号的格式  **/
    public static String secondToHour(double second) {
        StringBuffer sb = new StringBuffer();
        int hours = (int) Math.floor(second / 3600);
        int minutes =(int) Math.floor((second%3600)/60);
        int seconds = (int) Math.floor((second%3600)%60);
        // 时
        if(hours>0) {
            // Unlike secondToHour2, the hour field is left out when zero and not padded otherwise:
            // 3725 gives "1:02:05" and 125 gives "02:05".
            sb.append(hours).append(":");
        }
        // 分
        if (minutes > 9) {
            sb.append(minutes).append(":");
        } else {
            sb.append("0").append(minutes).append(":");
        }
        // 秒
        if (seconds > 9) {
            sb.append(seconds);
        } else {
            sb.append("0").append(seconds);
        }
        return sb.toString();
    }
}
