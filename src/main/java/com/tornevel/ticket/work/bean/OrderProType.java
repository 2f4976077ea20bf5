/*
 * Six String properties named for a field's dictionary, length, English and Chinese names, type
 * and requirement flag, each null until set and passed through plain accessors without checks.
 * TypeField carries the same six fields; it implements Serializable and this class does not.
 */
package com.tornevel.ticket.work.bean;

public class OrderProType {
    private String fieldDictionary;
    /**
     * The length is text, so a caller enforcing it must parse it first. Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String fieldLen;
    private String fieldNameEn;
    private String fieldNameZh;
    private String fieldType;
    private String requireField;

    public String getFieldDictionary() {
        return fieldDictionary;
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

    public String getRequireField() {
        return requireField;
    }

    public void setRequireField(String requireField) {
        this.requireField = requireField;
    }
}
