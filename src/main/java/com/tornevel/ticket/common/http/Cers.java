/*
 * Prepares request parameters for signing. paraFilter copies a map, dropping null or empty values
 * and the signature keys while keeping iteration order. createLinkString then sorts the keys and
 * concatenates only the values, with no keys or separators.
 */
package com.tornevel.ticket.common.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cers {


    /**
     * 字符编码格式
     */
    public static final String input_charset = "UTF-8";

    /**
	 * 除去数组中的空值和签名参数
	 * @param sArray 签名参数组
	 * @return 去掉空值与签名参数后的新签名参数组
	 */
	public static Map<String, String> paraFilter(Map<String, String> sArray) {

		Map<String, String> result = new LinkedHashMap<String, String>();

		// Null or empty input yields an empty map, never null.
		if (sArray == null || sArray.size() <= 0) {
			return result;
		}

		for (String key : sArray.keySet()) {
			String value = sArray.get(key);
			// Keys are compared ignoring case, so "SIGN" or "Sign_Type" are dropped too.
			if (value == null || value.equals("") || key.equalsIgnoreCase("sign")
					|| key.equalsIgnoreCase("sign_type")) {
				continue;
			}
			result.put(key, value);
		}

		return result;
	}
	
	/**
	 * 把数组所有元素按键排序，并将参数值依次直接拼接成字符串
	 * @param params 需要排序并参与字符拼接的参数组
	 * @return 拼接后字符串
	 */
	public static String createLinkString(Map<String, String> params) {

		List<String> keys = new ArrayList<String>(params.keySet());
		// Natural String order is case-sensitive: uppercase keys sort before lowercase ones.
		Collections.sort(keys);

		String prestr = "";

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);

			// Values only, in key order: {b=2, a=1} gives "12".
			prestr +=value;

		}

		return prestr;
	}
}
