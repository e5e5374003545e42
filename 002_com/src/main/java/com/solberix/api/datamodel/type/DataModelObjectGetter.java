/*
 * Reads one cell of a data model as an Object, given row and column.
 */
package com.solberix.api.datamodel.type;

public interface DataModelObjectGetter {

    Object getObject(int row, int column);
}
