/*
 * Reads the payment service's answer in two passes. The first copies the values of resultStatus,
 * result and memo and ignores every other key. The second splits result at "&" and takes
 * alipay_open_id, auth_code and result_code from the segments that start with those names. When
 * removeBrackets is true, one surrounding double quote is stripped from each of those three
 * values. A null map leaves every field null.
 */
package com.tornevel.ticket.common.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the payment service to an authorisation: the map it hands back; result is a
 * query string whose result_code and auth_code are read out.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without a result string, the three values parsed from it stay null.
        if (result == null) {
            return;
        }
        // If a name repeats, the last segment wins. For example, result_code="200"&auth_code="ab"
        // with quote removal gives resultCode 200 and authCode ab.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one quote at each end. A lone quote becomes an empty string, and null or
     * empty input comes back unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Keeps everything after header, so auth_code="ab" gives "ab" with its quotes still on.
     */
    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
