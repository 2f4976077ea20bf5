package com.tornevel.ticket.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;

import java.math.BigDecimal;

/**
 * Text rules of the forms: special product types, label widths, distances, identity card numbers.
 */
public class StringUtils {

    /**
     * Whether products of this type are special foods (they need a barcode and carry special
     * certificates): the signed-in user's specialProtype lists those type codes, separated by
     * commas; a type under one of them (e.g. 5.8.1 under 5.8) counts too.
     */
    public static boolean isSpecialProductType(String protype) {
        User user = TornevelContext.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(protype) || user == null || TextUtils.isEmpty(user.getSpecialProtype())) {
            return false;
        }
        for (String type : user.getSpecialProtype().split(",")) {
            type = type.trim();
            if (type.isEmpty()) {
                continue;
            }
            if (protype.equals(type) || protype.startsWith(type.endsWith(".") ? type : type + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A field label padded with full-width spaces to four characters, so labels line up.
     */
    public static String get4UnitStr(Context context, String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < 4) {
            sb.append('\u3000');
        }
        return sb.toString();
    }

    /**
     * Great-circle distance in kilometres between two points given as longitude, latitude,
     * rounded to two decimals.
     */
    public static double getDistances(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378.137;
        return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * A resident identity card number: 15 digits, or 17 digits and a check character (digit or X)
     * that matches the weighted sum of the 17.
     */
    public static boolean isValidId(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }
}
