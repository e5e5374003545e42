/*
 * Holds the state shared by the workbook readers: the result being filled, the running row count,
 * the item being read and the row and sheet limits taken from the read context. A subclass parses
 * in read() and then calls super.read(), which marks the reader as initialised. getResult() throws
 * until that has happened, so a failed parse leaves the result unavailable. Helpers check the next
 * row or sheet against the limit, build column names from a header row and strip line breaks from
 * cell text.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelReader;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.context.ExcelReadLimit;
import com.solberix.common.excel.api.reader.context.ExcelReadRowCount;
import com.solberix.common.excel.api.reader.context.ExcelReadSheetContext;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderInitialException;
import com.solberix.common.excel.api.reader.result.DefaultExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.impl.reader.lock.ExcelFileLockUtils;

import java.util.concurrent.locks.Lock;

public abstract class AbstractExcelReader implements ExcelReader {
    protected DefaultExcelReadResult readResult = new DefaultExcelReadResult();
    protected ExcelReadRowCount rowCount = new ExcelReadRowCount();
    protected ExcelReadItem excelReadItem;
    protected ExcelReadSheetContext sheetContext;
    protected ExcelReadLimit limit;
    /**
     * Set only by read() here; if a subclass throws before calling super.read(), it stays false.
     */
    protected boolean inited = false;

    AbstractExcelReader(ExcelReadItem excelReadItem, ExcelReadContext context) {
        this.excelReadItem = excelReadItem;
        limit = context.getLimit();
        sheetContext = context.getSheetContext();
    }

    @Override
    public void read() throws ExcelReaderException {
        inited = true;
    }

    @Override
    public ExcelReadResult getResult() throws ExcelReaderInitialException {
        checkInit();
        return readResult;
    }

    private void checkInit() throws ExcelReaderInitialException {
        if (!inited) {
            throw new ExcelReaderInitialException("not inited");
        }
    }

    protected Lock getLock(String key) {
        return ExcelFileLockUtils.getImageLock(key);
    }

    /**
     * Looks the lock up by the item's id, so items that share an id get the lock for the same key.
     */
    protected Lock getLock(ExcelReadItem key) {
        return getLock(key.getId());
    }

    /**
     * True once ExcelReadLimit reports that the next row would fall outside the limit for the
     * counts gathered so far.
     */
    protected boolean isRowOutOfLimit(ExcelReadRowCount rowCount) {
        return !ExcelReadLimit.isNextRowInLimit(rowCount, limit);
    }

    protected boolean isNextSheetRowOutOfLimit(ExcelReadRowCount rowCount) {
        return !ExcelReadLimit.isNextSheetInLimit(rowCount, limit);
    }

    /**
     * Every header element must be non-null, since each one becomes its name through toString();
     * the result has exactly header.length names.
     */
    protected String[] createColumns(Object[] header) {
        int headerCount = header.length;
        String[] columnNames = new String[headerCount];
        for (int j = 0; j < headerCount; j++) {
            columnNames[j] = header[j].toString();
        }
        return columnNames;
    }

    protected String escapeLineBreakAndTrim(String s) {
        return s.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\\u00A0"," ");
    }
}
