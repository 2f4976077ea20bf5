package com.tornevel.ticket.common.utils;

import com.tornevel.ticket.common.http.Cers;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * MD5 摘要与接口请求签名
 */
public class MD5 {

    /**
     * 32 位小写十六进制 MD5 (UTF-8); "" for null.
     */
    public static String getMD5String(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(Cers.input_charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 请求参数签名: puts each field of the map (null values left out) into the request, then adds
     * "sign" = MD5 of the values of all the request's text fields, empty ones and sign/sign_type
     * left out, joined in the order of their names (Cers.paraFilter, Cers.createLinkString).
     */
    public static void md5Params(Map<String, String> map, RequestParams params) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.addParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Map<String, String> all = new LinkedHashMap<String, String>();
        for (KeyValue kv : params.getQueryStringParams()) {
            if (kv.value instanceof String) {
                all.put(kv.key, (String) kv.value);
            }
        }
        for (KeyValue kv : params.getBodyParams()) {
            if (kv.value instanceof String) {
                all.put(kv.key, (String) kv.value);
            }
        }
        params.removeParameter("sign");
        params.addParameter("sign", getMD5String(Cers.createLinkString(Cers.paraFilter(all))));
    }
}
