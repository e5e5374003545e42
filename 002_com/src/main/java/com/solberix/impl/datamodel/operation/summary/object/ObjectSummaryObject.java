/*
 * Wraps an arbitrary value that can be read only through getObject; every typed getter throws.
 */
package com.solberix.impl.datamodel.operation.summary.object;

public class ObjectSummaryObject extends AbstractSummaryObject{
    private Object object;

    public ObjectSummaryObject(Object object){
        this.object = object;
    }
    @Override
    public Object getObject() {
        return this.object;
    }
}
