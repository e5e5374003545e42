/*
 * No-op translator: both directions return the input unchanged, including null.
 */
package com.solberix.base.charset;

public class EmptyCharSetTranslator implements CharSetTranslator {
    @Override
    public String translate(String value) {
        return value;
    }

    @Override
    public String reverseTranslate(String value) {
        return value;
    }
}
