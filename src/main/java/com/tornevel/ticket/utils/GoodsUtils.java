/*
 * Converts goods lists to and from tab-separated text, one item per line. Format 1 is the only
 * type that produces or reads data; any other type gives empty text or an empty list. Text written
 * by fromListToStr with type 1 can be read back by fromStrToList with type 1.
 */
package com.tornevel.ticket.utils;

import com.tornevel.ticket.model.GoodsDetail;

import java.util.ArrayList;

public class GoodsUtils {

    /**
     * 将list转换成文本
     *
     * @param data
     * @param protype 1：每行一件商品，各字段以制表符分隔；其他类型返回空文本
     */
    public static String fromListToStr(ArrayList<GoodsDetail> data, int protype) {
        // With no items, or with a type other than 1, the result is the empty string.
        StringBuffer sb = new StringBuffer();
        switch (protype) {
            case 0:
                break;
            case 1:
                // Each item becomes one line of eleven fields joined by tabs and ended by "\r\n".
                // For example, two items give two CRLF-terminated lines. A null field is written
                // as the text "null".
                for (int i = 0; i < data.size(); i++) {
                    GoodsDetail gd = data.get(i);
                    sb.append(gd.getCode())
                            .append("\t")
                            .append(gd.getProno())
                            .append("\t")
                            .append(gd.getName())
                            .append("\t")
                            .append(gd.getSpec())
                            .append("\t")
                            .append(gd.getOutday())
                            .append("\t")
                            .append(gd.getUnit())
                            .append("\t")
                            .append(gd.getCreatetime())
                            .append("\t")
                            .append(gd.getCount())
                            .append("\t")
                            .append(gd.getDanpin())
                            .append("\t")
                            .append(gd.getP1())
                            .append("\t")
                            .append(gd.getTotal())
                            .append("\r\n");
                }
                break;
            case 2:
                break;
        }
        return sb.toString();

    }

    /**
     * 将text转换成list
     *
     * @param detail
     * @param protype
     * @return
     */
    public static ArrayList<GoodsDetail> fromStrToList(String detail, int protype) {
        ArrayList<GoodsDetail> data = new ArrayList<>();
        // Accepts both "\r\n" and "\n" line ends, and blank lines are skipped.
        String[] details = detail.split("\r?\n");
        for (int i = 0; i < details.length; i++) {
            String goodsStr = details[i];
            if (goodsStr == null || goodsStr.equals("")) {
                continue;
            }
            // Java's split drops trailing empty fields, so "a\tb\t\t" yields only two fields.
            // Lines with fewer than two fields are skipped.
            String[] goodsAttr = goodsStr.split("[\t]");
            if (goodsAttr.length > 1) {
                GoodsDetail gd = new GoodsDetail();
                switch (protype) {
                    case 0:
                        break;
                    case 1:
                        // Fields are set in order until an index runs past the line. For example,
                        // a three-field line sets code, prono and name, throws at index 3, and the
                        // partly filled item is still added.
                        try {
                            gd.setCode(goodsAttr[0]);
                            gd.setProno(goodsAttr[1]);
                            gd.setName(goodsAttr[2]);
                            gd.setSpec(goodsAttr[3]);
                            gd.setOutday(goodsAttr[4]);
                            gd.setUnit(goodsAttr[5]);
                            gd.setCreatetime(goodsAttr[6]);
                            gd.setCount(goodsAttr[7]);
                            gd.setDanpin(goodsAttr[8]);
                            gd.setP1(goodsAttr[9]);
                            gd.setTotal(goodsAttr[10]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only type 1 adds items. Types 0 and 2 create a GoodsDetail and discard
                        // it.
                        data.add(gd);
                        break;
                    case 2:
                        break;
                }

            }
        }
        return data;
    }
}
