/*
 * Holds one boolean summary result, readable through getBoolean or boxed through getObject.
 */
package com.solberix.impl.datamodel.operation.summary.object;

public class BooleanSummaryObject extends AbstractSummaryObject {
    private boolean b;

    public BooleanSummaryObject(boolean b) {
        this.b = b;
    }

    @Override
    public boolean getBoolean() {
        return b;
    }

    @Override
    public Object getObject() {
        return b;
    }
}
