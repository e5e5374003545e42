/*
 * Streaming counterpart of ExcelReadResult: sheets come from an iterator, and each sheet hands out
 * rows in batches through repeated readNext calls.
 */
package com.solberix.common.excel.api.reader.result;

import com.solberix.common.excel.api.reader.exception.ExcelReaderException;

import java.util.Iterator;
import java.util.List;

public interface ExcelReadIteratedResult{
    Iterator<Sheet> getSheets();

    interface Sheet{
        ExcelReadSheetInfo getSheetInfo();
        String[] getColumnNames ();
        List<Object[]> readNext(final int rowNum) throws ExcelReaderException;
    }
}
