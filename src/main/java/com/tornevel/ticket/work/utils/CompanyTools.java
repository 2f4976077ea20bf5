/*
 * Validates business licence registration numbers of 15 or 18 characters, and makes random
 * positive integer hashes. isLicense is the entry point: it rejects blank input, then sends the
 * number by its length to a digit-based check or to a weighted base-31 check. Each check computes
 * a check character from the leading characters and compares it with the last one. Messages are
 * shown through the context held by TornevelContext, so those paths need that context to be set.
 * main is a standalone loop that prints a line whenever getCompanyHash repeats a value.
 */
package com.tornevel.ticket.work.utils;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.view.WinToast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompanyTools {

    private static String error_Businesslicense_Empty = "请输入营业执照注册号";
    public static String error_Businesslicense_No = "您输入的营业执照注册号不足15位，请核对后再输!";
    public static String error_Businesslicense = "您输入的营业执照注册号有误，请核对后再输!";

    public static String test = "91420100303798494E";

    public static void main(String[] args) {

        Map<Integer, Integer> has = new HashMap<>();

        for (int i = 0; i < 100000; i++) {

            // Each of the 100000 codes is stored as its own key, so a later equal code finds an
            // entry and is reported.
            int code = getCompanyHash();

            if (has.get(code) == null) {
                has.put(code, code);
            } else {
                System.out.println("重复");
            }

        }

    }


    /**
     * 生成CompanyHash
     *
     * @return
     */
    public static  int getCompanyHash() {

        // Hashes the text of a random UUID, so values are not sequential, and two different UUIDs
        // can still hash to the same int.
        int hashVal = UUID.randomUUID().toString().hashCode();

        if(hashVal < 0) {
            hashVal = -hashVal;
        }

        int max_add = 1000000000;
        // Raises small values into the ten-digit range, for example 123 becomes 1000000123; a
        // value below one billion plus one billion stays under two billion, so the sum does not
        // overflow.
        if(hashVal < max_add) {
            hashVal = hashVal + max_add;
        }

        return hashVal;
    }

    /**
     * 判断营业执照是否有效
     *
     * @param license
     * @return
     */
    public static boolean isLicense(String license) {

        // Only the blank case shows a message; the length checks below use the untrimmed string,
        // and any length other than 15 or 18 returns false silently.
        if (license == null || license.trim().isEmpty()) {
            WinToast.makeText(TornevelContext.getInstance().getmContext(), error_Businesslicense_Empty);
            return false;
        }

        if (license.length() == 15) {
            return isLicense_15(license);
        } else if (license.length() == 18) {
            return isLicense_18(license);
        } else {
            return false;
        }
    }

    /**
     * 判断营业执照是否有效  15位长度;
     *
     * @param license
     * @return
     */
    private static boolean isLicense_15(String license) {

        // The first 14 characters feed the check and the 15th is the expected check digit; a
        // non-digit among the 14 makes Integer.parseInt throw NumberFormatException, which this
        // method does not catch.
        String prefix = license.substring(0, 14);
        String signcode = license.substring(14, license.length());

        char[] pre = prefix.toCharArray();

        int[] params = new int[pre.length];
        for (int i = 0; i < pre.length; i++) {
            params[i] = Integer.parseInt(String.valueOf(pre[i]));
        }

        // 得出的验证码
        int signcode_sys = getCheckCode(params);

        // For 14 inputs getCheckCode returns only 1 through 9, so a final character of '0' or a
        // letter never matches.
        String signcode_sys_s = signcode_sys + "";
        // 判断传过来验证码是否等于 系统生成的验证码
        if (!signcode.equals(signcode_sys_s)) {
            return false;
        }

        return true;
    }


    /**
     * 18位有效性验证方法
     *
     * @param license
     * @return
     */
    private static boolean isLicense_18(String license) {

        // Anchored pattern for exactly 18 characters: the first from 1, 5, 9 or Y, the second from
        // 1, 2, 3 or 9, and the other 16 from the digits or the letters in chrStr, so indexOf
        // below never returns -1.
        if(!license.matches("^([159Y]{1})([1239]{1})([0-9ABCDEFGHJKLMNPQRTUWXY]{6})([0-9ABCDEFGHJKLMNPQRTUWXY]{9})([0-90-9ABCDEFGHJKLMNPQRTUWXY])$")) {
            WinToast.makeText(TornevelContext.getInstance().getmContext(), "社会信用代码校验错误");
            return false;
        }


        String chrStr = "0123456789ABCDEFGHJKLMNPQRTUWXY";

        // Weight i equals 3 to the power i mod 31, for example 3^4 = 81, and 81 mod 31 = 19.
        int[] chrWeight = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};


        // 0,17
        // 17,18

        String _code = license.substring(0, license.length() - 1);

        String verCode = license.substring(license.length() - 1, license.length());


        String[] codeAttr = new String[2];
        codeAttr[0] = _code;
        codeAttr[1] = verCode;


        int sumVal = 0;
        String ch = null;
        for (int i = 0; i < 17; i++) {
            ch = codeAttr[0].charAt(i) + "";
            sumVal += chrStr.indexOf(ch) * chrWeight[i];
        }
        // The weighted sum mod 31 lies in 0 to 30, so chkCode lies in 1 to 31; for example, a sum
        // of 40 gives 9, then 22, which is 'N' in chrStr.
        int chkCode = 31 - sumVal % 31;
        if (chkCode == 31) {
            chkCode = 89;
        } else if (chkCode == 30) {
            chkCode = 48;
        }

        if (chrStr.charAt(chkCode) != codeAttr[1].charAt(0)) {

            WinToast.makeText(TornevelContext.getInstance().getmContext(), "社会信用代码有误！");
            return false;
        }


        return true;

    }


    /**
     * 生成验证码
     *
     * @param params
     * @return
     */
    private static int getCheckCode(int[] params) {

        if (params == null || params.length <= 1) {
            return -1;
        }

        int total = 0;

        for (int i = 0; i < params.length; i++) {


            int p = params[i];

            // Each step takes the running total mod 11 (0 counts as 10), adds the digit mod 10 (0
            // counts as 10) and doubles it; for {1,2}, total becomes 2 and then 8, giving a check
            // code of 3.
            int a = total % 11;
            a = (a == 0) ? 10 : a;

            int b = (p + a) % 10;
            b = (b == 0) ? 10 : b;


            total = b * 2;


            if (i == params.length - 1) {
                int c = total % 11;
                c = (c == 0) ? 10 : c;

                // c lies in 1 to 10, so the result is always in 1 to 9.
                return (c == 1) ? 1 : 11 - c;
            }


        }

        return -1;
    }


}
