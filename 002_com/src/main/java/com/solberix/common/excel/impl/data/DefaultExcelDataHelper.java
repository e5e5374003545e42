/*
 * Loads an ExcelItem fully into memory as ExcelData. getData builds a read context from the FTP
 * switch and the limit, turns the item into a read item, and first asks the shared table cache. On
 * a miss it reads the whole file with a reader from ExcelReaderManager, checks every sheet's
 * merged regions, caches the result and wraps it. Reader failures are logged and rethrown as
 * engine exceptions.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelReader;
import com.solberix.common.excel.api.reader.ExcelReaderManager;
import com.solberix.common.excel.api.reader.ExcelTableDataCacheManager;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.exception.ExcelFileTypeException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.impl.input.AttachmentExcelReadItemCreator;
import com.solberix.common.excel.impl.input.ExcelReadItemCreator;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.table.FineExcelFileTypeException;
import com.solberix.common.exception.conf.table.FineExcelHeaderException;
import com.solberix.common.exception.execute.FineExecuteException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

public class DefaultExcelDataHelper extends BaseExcelDataHelper implements ExcelDataHelper<ExcelData> {
    /**
     * Turns the configured ExcelItem into the read item passed to the cache and the reader. The
     * no-argument constructor uses the attachment-based creator.
     */
    private final ExcelReadItemCreator readItemCreator;

    public DefaultExcelDataHelper() {
        this(new AttachmentExcelReadItemCreator());
    }

    public DefaultExcelDataHelper(ExcelReadItemCreator creator) {
        this.readItemCreator = creator;
    }

    @Override
    public ExcelData getData(ExcelItem excelItem, int limit) throws FineEngineException {
        ExcelReadContext context = ExcelReadContext.allReadContext(isFtpOpen(), limit);
        ExcelReadItem readItem = readItemCreator.createReadItem(excelItem);

        return getExcelDataByReadItem(readItem, context);
    }

    private ExcelData getExcelDataByReadItem(ExcelReadItem readItem, ExcelReadContext context) throws FineEngineException {
        ExcelData result = null;

        // A cache hit skips both the reading and the merge check and is wrapped directly.
        ExcelReadResult query = ExcelTableDataCacheManager.INSTANCE.getCache().query(readItem, context);
        if(null != query) {
            return ExcelData.create(query);
        }

        try {
            long start = System.currentTimeMillis();

            ExcelReader excelReader = ExcelReaderManager.INSTANCE.createReader(readItem, context);
            excelReader.read();
            FineLoggerFactory.getLogger().info("read excel time : {} ms", System.currentTimeMillis() - start);

            query = excelReader.getResult();
            // A reader that yields no result makes this method return null, and nothing is cached.
            if(null != query) {
                // Every sheet's merged regions are checked; the check may throw, and then no
                // ExcelData is returned and nothing is cached.
                if(CollectionUtils.isNotEmpty(query.getSheets())) {
                    for(ExcelReadResult.Sheet sheet : query.getSheets()) {
                        ExcelUtils.checkExcelMerge(sheet.getMergeInfos());
                    }
                }
                // Only a result that passed the check is cached, as later calls return it unchecked.
                ExcelTableDataCacheManager.INSTANCE.getCache().put(readItem, context, query);

                result = ExcelData.create(query);
            }
        } catch (FineExcelHeaderException e) {
            // Header errors are logged with the read item and rethrown unchanged, so callers see
            // the original engine exception.
            FineLoggerFactory.getLogger().error("excel header exception, wrong excelReadItem : {}", readItem);
            throw e;
        } catch (ExcelFileTypeException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // Only the message is carried into the engine exception; the original cause is logged
            // here but not chained.
            throw new FineExcelFileTypeException(e.getMessage());
        } catch (ExcelReaderException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // Any other reader failure becomes an execution error that keeps the cause.
            throw new FineExecuteException(e, "excel read unexpect error: {}", e.getMessage());
        }

        return result;
    }
}
