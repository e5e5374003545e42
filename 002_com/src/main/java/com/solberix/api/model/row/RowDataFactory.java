/*
 * Copies one row of a DataModel into a RowDataImpl by calling getObject once per column.
 */
package com.solberix.api.model.row;

import com.solberix.api.model.DataModel;

public class RowDataFactory {
    public static RowData create(DataModel dataModel, int row) {
        // A null model, row -1, or a row at or past getRowSize gives EmptyRowData; with rowSize 5,
        // row 5 is rejected but row 4 is copied.
        if (dataModel != null && row != -1 && row < dataModel.getRowSize()) {
            int columnSize = dataModel.getColumnSize();
            Object[] data = new Object[columnSize];
            for (int i = 0; i < columnSize; i++) {
                data[i] = dataModel.getObject(row, i);
            }
            return new RowDataImpl(data, columnSize);
        }
        return new EmptyRowData();
    }
}
