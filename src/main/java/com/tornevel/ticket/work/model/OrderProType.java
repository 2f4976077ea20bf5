/*
 * Plain bean describing one field through six String attributes: fieldDictionary, fieldLen,
 * fieldNameEn, fieldNameZh, fieldType and requireField. It carries the same six fields as
 * TypeField but does not implement Serializable, so Java serialization cannot write instances of
 * this class.
 */
package com.tornevel.ticket.work.model;

public class OrderProType {

    private String fieldDictionary;

    /**
     * Length is kept as text, so any numeric check needs a null check and parsing first.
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
