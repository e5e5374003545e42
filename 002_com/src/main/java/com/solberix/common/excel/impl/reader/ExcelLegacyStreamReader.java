/*
 * Adapts a reader that loads a whole workbook at once to the streaming interface. The reader comes
 * from the supplied factory function. ready() runs it once and checks the merged-cell info of
 * every sheet. It then stores the result in the shared table-data cache and swaps in an in-memory
 * facade. getStreamResult() always serves from whatever facade is current, so calling it before
 * ready() succeeds reads from the default facade.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelReader;
import com.solberix.common.excel.api.reader.ExcelStreamReader;
import com.solberix.common.excel.api.reader.ExcelTableDataCacheManager;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderInitialException;
import com.solberix.common.excel.api.reader.result.ExcelReadIteratedResult;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.common.exception.conf.table.FineExcelHeaderException;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.concurrent.locks.Lock;
import java.util.function.BiFunction;

public class ExcelLegacyStreamReader implements ExcelStreamReader {
    private final ExcelReadItem excelReadItem;
    private final ExcelReadContext context;
    private final BiFunction<ExcelReadItem, ExcelReadContext, ExcelReader> readerBiFunction;
    private Lock excelLock;
    /**
     * Starts as a facade over a new DefaultExcelReadResult and is replaced only when the full read
     * returns a non-null result.
     */
    private ExcelStreamReader delegate = new ExcelDataFacadeStreamReader();
    /**
     * Set only after reading, merge checks and caching all succeed, so a failed ready() can be
     * retried.
     */
    private boolean inited = false;

    public ExcelLegacyStreamReader(ExcelReadItem excelItem, ExcelReadContext context, BiFunction<ExcelReadItem, ExcelReadContext, ExcelReader> readerBiFunction) {
        this.excelReadItem = excelItem;
        this.context = context;
        this.readerBiFunction = readerBiFunction;
    }

    @Override
    public void close() {
        // Releases a lock only if one is held, then clears it so a second close() does nothing.
        if (null != excelLock) {
            excelLock.unlock();
            excelLock = null;
        }
    }

    @Override
    public boolean ready() throws ExcelReaderException {
        // The full read happens at most once per reader; after success ready() just returns true.
        if (!inited) {
            initReader(context);
        }
        return inited;
    }

    @Override
    public ExcelReadIteratedResult getStreamResult() throws ExcelReaderException {
        return delegate.getStreamResult();
    }

    private void initReader(ExcelReadContext context) throws ExcelReaderException {
        try {
            long start = System.currentTimeMillis();
            // A new reader is built for each init, and read() must finish before getResult() is
            // called.
            ExcelReader excelReader = readerBiFunction.apply(excelReadItem, context);
            excelReader.read();
            FineLoggerFactory.getLogger().info("read excel time : {} ms", System.currentTimeMillis() - start);
            ExcelReadResult readResult = excelReader.getResult();
            if (null != readResult) {
                if (CollectionUtils.isNotEmpty(readResult.getSheets())) {
                    for (ExcelReadResult.Sheet sheet : readResult.getSheets()) {
                        ExcelUtils.checkExcelMerge(sheet.getMergeInfos());
                    }
                }
                // A null result keeps the default facade, yet null is still passed to the cache
                // put below.
                delegate = new ExcelDataFacadeStreamReader(readResult);
            }
            // The result is cached only after the merge check, so a workbook that fails
            // ExcelUtils.checkExcelMerge is not in the cache.
            ExcelTableDataCacheManager.INSTANCE.getCache().put(excelReadItem, context, readResult);
        } catch (FineExcelHeaderException e) {
            // A header problem is rethrown as an init exception that carries the item, so callers
            // see one exception type for failed init.
            inited = false;
            throw new ExcelReaderInitialException("excel header exception, wrong excelReadItem : {}", excelReadItem);
        } catch (ExcelReaderException e) {
            inited = false;
            throw e;
        }
        inited = true;
    }
}
