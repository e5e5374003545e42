/*
 * Declares a row-by-row exporter: rows are advanced with next and read whole or by column index.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.bicriteria.BICriteria;

public interface DetailExporter {
    void connect();

    boolean next();

    Object[] exportRow();

    Object export(int columnIndex);

    int getColumnSize();

    void close();

    BICriteria getBICriteria();
}
