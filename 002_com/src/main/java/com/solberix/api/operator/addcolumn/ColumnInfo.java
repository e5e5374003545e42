/*
 * Reports which AddColumnType a column's settings describe.
 */
package com.solberix.api.operator.addcolumn;

public interface ColumnInfo {

    AddColumnType getAddColumnType();
}
