// Stand-in for the report platform's com.fr.data.AbstractDataModel: base of data models.
package com.fr.data;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

public abstract class AbstractDataModel implements DataModel {

    @Override
    public int getColumnIndex(String columnName) throws TableDataException {
        int count = getColumnCount();
        for (int i = 0; i < count; i++) {
            String name = getColumnName(i);
            if (name != null && name.equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean hasRow(int rowIndex) throws TableDataException {
        return rowIndex >= 0 && rowIndex < getRowCount();
    }

    @Override
    public void release() throws Exception {
    }
}
