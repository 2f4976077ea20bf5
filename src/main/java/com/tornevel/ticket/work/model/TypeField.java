/*
 * Describes one field through six String attributes. Unlike OrderProType, which has the same
 * attributes, it implements Serializable, so instances can pass through Java serialization, and
 * because every field is a String this needs nothing further. Getters and setters copy values
 * straight through, and all attributes are null until set.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

public class TypeField implements Serializable {

	/*
    requireField	String	Y 必填，可从fieldType中获取条件生成
    fieldNameZh	String	属性名中文，服务标识
    fieldNameEn	String	属性名英文，其它作用
    fieldDictionary	String	字典编码
    fieldType	String	属性类型，sql语句语法。其中sql中的用#...#包起的内容表示查询条件.
    fieldLen	String	长度 */


    private String fieldDictionary;
    /**
     * The length arrives as text, so any limit check must parse it and cope with null or
     * non-numeric input first.
     */
    private String fieldLen;
    private String fieldNameEn;
    private String fieldNameZh;
    private String fieldType;
    private String requireField;


    public String getFieldDictionary() {
        return fieldDictionary;
    }

    public String getRequireField() {
        return requireField;
    }

    public void setRequireField(String requireField) {
        this.requireField = requireField;
    }

    public void setFieldDictionary(String fieldDictionary) {
        this.fieldDictionary = fieldDictionary;
    }

    public String getFieldLen() {
        return fieldLen;
    }

    public void setFieldLen(String fieldLen) {
        this.fieldLen = fieldLen;
    }

    public String getFieldNameEn() {
        return fieldNameEn;
    }

    public void setFieldNameEn(String fieldNameEn) {
        this.fieldNameEn = fieldNameEn;
    }

    public String getFieldNameZh() {
        return fieldNameZh;
    }

    public void setFieldNameZh(String fieldNameZh) {
        this.fieldNameZh = fieldNameZh;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }
}
