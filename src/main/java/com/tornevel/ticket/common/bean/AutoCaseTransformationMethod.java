package com.tornevel.ticket.common.bean;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows what is typed in upper case (lower-case letters are displayed as capitals).
 */
public class AutoCaseTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
