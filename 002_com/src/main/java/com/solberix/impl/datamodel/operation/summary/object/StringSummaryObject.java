/*
 * Wraps one string summary result; only getString and getObject return it, and the other getters
 * throw.
 */
package com.solberix.impl.datamodel.operation.summary.object;

public class StringSummaryObject extends AbstractSummaryObject {
    public String string;

    public StringSummaryObject(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public Object getObject() {
        return string;
    }
}
