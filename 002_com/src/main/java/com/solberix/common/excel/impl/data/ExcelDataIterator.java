/*
 * Iterates rows from a stream reader, buffering them in a blocking queue of up to 5000 rows. open
 * readies the reader and takes the first sheet. hasNext refills the buffer from the current sheet
 * when it is empty, moving on to later sheets as needed, and next takes the buffered rows in
 * order. Calls must go open, then hasNext before each next, then close. next on an empty buffer
 * blocks in take.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.common.excel.api.reader.ExcelStreamReader;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.result.ExcelReadIteratedResult;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.exception.OperationInterruptedException;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.io.Closeable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class ExcelDataIterator implements Closeable {
    /**
     * Used both as the queue capacity and as the batch size asked of readNext, so one batch fits
     * the queue. put blocks if a batch is larger.
     */
    private static int cacheSize = 5000;

    private ExcelStreamReader streamReader;
    private Iterator<ExcelReadIteratedResult.Sheet> sheetIterator;
    private ExcelReadIteratedResult.Sheet currentSheet;
    private String[] columnNames;
    private ArrayBlockingQueue<Object[]> dataCache = new ArrayBlockingQueue<>(cacheSize);

    public ExcelDataIterator(ExcelStreamReader streamReader) {
        this.streamReader = streamReader;
    }

    public void open() throws ExcelReaderException {
        long start = System.currentTimeMillis();

        streamReader.ready();
        sheetIterator = streamReader.getStreamResult().getSheets();

        currentSheet = sheetIterator.hasNext() ? sheetIterator.next() : null;

        FineLoggerFactory.getLogger().info("open excel stream time : {} ms", System.currentTimeMillis() - start);
    }

    public boolean hasNext() {
        if(dataCache.isEmpty()) {
            cacheData();
        }

        return !dataCache.isEmpty();
    }

    public String[] getColumnNames() {
        if(null == columnNames) {
            // Taken from whichever sheet is current at the first call and kept from then on. Call
            // it right after open to get the first sheet's header.
            String[] columnNames = currentSheet.getColumnNames();
            this.columnNames = ExcelFieldsHelper.getColumnNamesWithTrim(columnNames);
        }

        return columnNames;
    }

    public Object[] next() {
        try {
            return dataCache.take();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("cast data error, {}", e.getMessage());
            // The fallback row is sized from the cached column names, so getColumnNames must have
            // been called before this point.
            return new Object[columnNames.length];
        }
    }

    private void cacheData() {
        try {
            List<Object[]> datas = currentSheet.readNext(ExcelDataIterator.cacheSize);
            // Advances past empty sheets until one yields rows or no sheets remain.
            while(CollectionUtils.isEmpty(datas) && sheetIterator.hasNext()) {
                currentSheet = sheetIterator.next();
                datas = currentSheet.readNext(ExcelDataIterator.cacheSize);
            }

            for(Object[] object : datas) {
                dataCache.put(object);
            }
        } catch (ExcelReaderException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // Turned into an unchecked exception because hasNext cannot throw checked ones.
            throw new IllegalStateException(e.getMessage(), e);
        } catch (InterruptedException e) {
            // Interruption during put surfaces as an unchecked operation-interrupted error.
            throw new OperationInterruptedException(e);
        }
    }

    @Override
    public void close() {
        // Releases the underlying stream reader; rows still buffered are no longer reachable
        // through a fresh read.
        streamReader.close();
    }
}
