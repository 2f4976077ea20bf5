/*
 * Serializable holder of six nullable String properties named for a field's dictionary, length,
 * English and Chinese names, type and requirement flag. Each is set and read through plain
 * accessors with no checks. It carries the same fields as OrderProType, but only this class can go
 * through Java serialization.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class TypeField implements Serializable{
    private String fieldDictionary;
    private String fieldLen;
    private String fieldNameEn;
    private String fieldNameZh;
    private String fieldType;
    /**
     * This is a String, not a boolean, so callers compare its text. Null means the setter was
     * never called.
     */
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
