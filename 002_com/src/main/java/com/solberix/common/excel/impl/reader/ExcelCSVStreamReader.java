/*
 * Streams a single-sheet CSV table in caller-sized batches of rows instead of reading the whole
 * file at once. ready() takes a per-item lock from getLock, prepares the inherited reader context
 * and starts a fresh row count. The lock stays held until close() releases it. getStreamResult()
 * must come after ready() and yields exactly one sheet. That sheet reads the header line lazily on
 * its first use, then returns data rows in batches through readCsvTable. All of these share the
 * inherited reader, charset and rowCount, together with this class's two init flags.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelStreamReader;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.context.ExcelReadRowCount;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderInitialException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderParseException;
import com.solberix.common.excel.api.reader.result.ExcelReadIteratedResult;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadSheetInfo;
import com.fr.log.FineLoggerFactory;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class ExcelCSVStreamReader extends ExcelCSVReader implements ExcelStreamReader {
    /**
     * Taken and locked in ready() and released only in close(), so it is held across every batch
     * the caller reads in between.
     */
    private Lock excelLock;
    private transient boolean streamInited = false;
    private transient boolean columnNameInited = false;

    public ExcelCSVStreamReader(ExcelReadItem excelItem, ExcelReadContext context) {
        super(excelItem, context);
    }

    @Override
    public void read() throws ExcelReaderException {
        // Only the streaming contract is offered: callers must use ready() and then
        // getStreamResult(), and both whole-file entry points always throw.
        throw new ExcelReaderInitialException(getClass().getName() + " not support read() !");
    }

    @Override
    public ExcelReadResult getResult() throws ExcelReaderInitialException {
        throw new ExcelReaderInitialException(getClass().getName() + " not support getResult() !");
    }

    @Override
    public void close() {
        // Resetting both flags lets a later ready() take the lock again and re-read the header
        // from a fresh reader context.
        super.closeReader();
        streamInited = false;
        columnNameInited = false;
        if (null != excelLock) {
            excelLock.unlock();
            excelLock = null;
        }
    }

    @Override
    public boolean ready() throws ExcelReaderException {
        // A repeated call after a successful init returns true without locking again, so one
        // close() balances one successful ready().
        if (!streamInited) {
            long start = System.currentTimeMillis();
            excelLock = getLock(excelReadItem);
            excelLock.lock();
            try {
                FineLoggerFactory.getLogger().debug("read csv file got lock at {} ms", System.currentTimeMillis() - start);
                initReadContext();
            } catch (ExcelReaderException e) {
                FineLoggerFactory.getLogger().error("CSV stream reader failed: {}", e.getMessage());
                throw e;
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().error("CSV stream reader failed: {}", e.getMessage());
                throw new ExcelReaderInitialException(e, "CSV stream reader failed: {}", e.getMessage());
            } finally {
                // Runs even when init fails, so the row count never carries over from an earlier
                // cycle.
                rowCount = new ExcelReadRowCount();
            }

            streamInited = true;
        }
        return streamInited;
    }

    @Override
    public ExcelReadIteratedResult getStreamResult() throws ExcelReaderException {
        if (!streamInited) {
            // Guards the required order: getStreamResult() before a successful ready() fails with
            // the item id.
            throw new ExcelReaderInitialException(excelReadItem.getId());
        }
        // Each new iterator yields exactly one sheet, because hasNext() is true only while
        // sheetIndex is 0.
        return () -> new Iterator<ExcelReadIteratedResult.Sheet>() {
            private int sheetIndex = 0;

            @Override
            public boolean hasNext() {
                return sheetIndex < 1;
            }

            @Override
            public ExcelReadIteratedResult.Sheet next() {
                sheetIndex++;
                // Marks a new sheet in the shared counter before any rows of that sheet are
                // counted.
                rowCount.newSheet();
                return new CsvOnlyIteratedSheet();
            }
        };
    }

    /**
     * All three methods call initCSVHead first, so the first line is consumed as the header and
     * never comes back as a data row. That holds whichever method the caller happens to use first.
     */
    private class CsvOnlyIteratedSheet implements ExcelReadIteratedResult.Sheet {
        private String[] columnNames;

        @Override
        public ExcelReadSheetInfo getSheetInfo() {
            initCSVHead();
            return createCSVSheetInfo();
        }

        @Override
        public String[] getColumnNames() {
            initCSVHead();
            return columnNames;
        }

        @Override
        public List<Object[]> readNext(int rows) throws ExcelReaderException {
            initCSVHead();
            long start = System.currentTimeMillis();
            FineLoggerFactory.getLogger().debug("read csv file got charset at {} ms", System.currentTimeMillis() - start);
            List<Object[]> result;
            try {
                result = readCsvTable(reader, charset.getCharKey(), rows);
            } catch (Throwable unknownException) {
                FineLoggerFactory.getLogger().error(unknownException.getMessage(), unknownException);
                // Any parse failure closes the whole reader, which releases the lock, before
                // rethrowing as a parse exception. The caller must call ready() again before
                // reading.
                ExcelCSVStreamReader.this.close();
                throw new ExcelReaderParseException(unknownException.getMessage());
            }
            FineLoggerFactory.getLogger().debug("read csv file got data at {} ms", System.currentTimeMillis() - start);
            FineLoggerFactory.getLogger().debug("read csv file for {} ms", System.currentTimeMillis() - start);
            return result;
        }

        private void initCSVHead() {
            if (!columnNameInited) {
                // columnNameInited lives on the outer reader, so the header is read once per
                // ready/close cycle even if several sheet objects are created.
                String ln = readLine(reader, charset.getCharKey());
                this.columnNames = initCSVColumns(ln);
                columnNameInited = true;
            }
        }
    }

    /**
     * Reads up to rows lines. It stops early at the row limit, at end of input (null) or at a line
     * createRowData rejects. For example, rows = 100 with 30 lines left returns 30 rows and adds
     * 30 to rowCount; rows <= 0 returns an empty list.
     */
    private List<Object[]> readCsvTable(BufferedReader r, Character charKey, int rows) {
        List<Object[]> result = new ArrayList<>();
        int readCount = 0;
        while (readCount < rows) {
            String[] rowData;
            if (isRowOutOfLimit(rowCount)) {
                break;
            }
            String data = readLine(r, charKey);
            if (null == data) {
                break;
            }
            rowData = createRowData(data);
            // A null row ends the whole batch rather than skipping that line, and the line already
            // read is not counted.
            if (null == rowData) {
                FineLoggerFactory.getLogger().info("csv resolving stopped at: {}", rowCount);
                break;
            }
            readCount++;
            rowCount.addRow();
            result.add(rowData);
        }
        return result;
    }

}
