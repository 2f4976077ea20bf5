package com.tornevel.ticket.common.utils;

import android.text.TextUtils;

/**
 * Local check of the stored sign-in token at start: "-1" when there is a token, which cannot be
 * confirmed on the device (the user is signed in again online with the stored name and
 * password); "1" when there is none (the stored sign-in is cleared).
 */
public class CheckToken {

    public static String checkToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return "1";
        }
        return "-1";
    }
}
