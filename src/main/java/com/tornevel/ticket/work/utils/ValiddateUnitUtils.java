/*
 * Converts validity-period units between display labels and the codes "0" to "3", both as a
 * ready-made option list and as lookups in each direction.
 */
package com.tornevel.ticket.work.utils;

import com.tornevel.ticket.work.bean.ValiddateUnit;

import java.util.ArrayList;

/**
 * 有效期单位
 */
public class ValiddateUnitUtils {
    /**
     * Appends four units in code order without clearing the list first, so calling it twice on one
     * list doubles the options.
     */
    public static void initValiddate(ArrayList<ValiddateUnit> validdates) {
        ValiddateUnit unit_d = new ValiddateUnit();
        unit_d.setKey("天");
        unit_d.setValue("0");
        validdates.add(unit_d);

        ValiddateUnit unit_m = new ValiddateUnit();
        unit_m.setKey("月");
        unit_m.setValue("1");
        validdates.add(unit_m);

        ValiddateUnit unit_y = new ValiddateUnit();
        unit_y.setKey("年");
        unit_y.setValue("2");
        validdates.add(unit_y);

        ValiddateUnit unit_len = new ValiddateUnit();
        unit_len.setKey("长期有效");
        unit_len.setValue("3");
        validdates.add(unit_len);
    }

    /**
     * Null or any unknown code falls back to the day label, the same result as code "0".
     */
    public static String getKeyFromValue(String value) {
        String key = "";
        if ("0".equals(value)) {
            key = "天";
        } else if ("1".equals(value)) {
            key = "月";
        } else if ("2".equals(value)) {
            key = "年";
        } else if ("3".equals(value)) {
            key = "长期有效";
        } else {//default
            key = "天";
        }
        return  key;
    }

    /**
     * The reverse of getKeyFromValue; null or an unknown label gives "0", so bad input lands on
     * days either way.
     */
    public static String getValueFromKey(String key) {
        String value = "";
        if ("天".equals(key)) {
            value = "0";
        } else if ("月".equals(key)) {
            value = "1";
        } else if ("年".equals(key)) {
            value = "2";
        } else if ("长期有效".equals(key)) {
            value = "3";
        } else {//default
            value = "0";
        }
        return  value;
    }
}
