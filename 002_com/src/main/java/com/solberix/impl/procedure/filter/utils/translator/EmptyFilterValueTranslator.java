/*
 * Identity translator; its presence tells the caller to skip translation.
 */
package com.solberix.impl.procedure.filter.utils.translator;

public class EmptyFilterValueTranslator implements FilterValueTranslator {
    @Override
    public Object translate(Object value) {
        return value;
    }
}
