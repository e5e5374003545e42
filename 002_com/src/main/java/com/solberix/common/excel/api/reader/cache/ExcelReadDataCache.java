/*
 * Contract for caching Excel read results by item and read context: a whole-read query, a
 * single-sheet query, put, remove, and a clear whose effect depends on each implementation.
 */
package com.solberix.common.excel.api.reader.cache;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;

public interface ExcelReadDataCache {

    ExcelReadResult query(ExcelReadItem readItem, ExcelReadContext context);

    ExcelReadResult querySheet(ExcelReadItem readItem, int sheetIndex, ExcelReadContext context);

    void put(ExcelReadItem readItem, ExcelReadContext context, ExcelReadResult tableData);

    void remove(ExcelReadItem readItem, ExcelReadContext context);

    void clear();

}
