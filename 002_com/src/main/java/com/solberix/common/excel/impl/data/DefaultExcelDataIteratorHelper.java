/*
 * Streaming variant of the data helper. It builds the same read context and read item but returns
 * an unopened ExcelDataIterator instead of loaded data. A cached full result is replayed through
 * ExcelDataFacadeStreamReader; otherwise ExcelReaderManager creates a stream reader for the file.
 * This path neither runs the merge check nor writes to the cache. Callers must open the iterator
 * before reading and close it afterwards.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelReaderManager;
import com.solberix.common.excel.api.reader.ExcelStreamReader;
import com.solberix.common.excel.api.reader.ExcelTableDataCacheManager;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.exception.ExcelFileTypeException;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.impl.input.AttachmentExcelReadItemCreator;
import com.solberix.common.excel.impl.input.ExcelReadItemCreator;
import com.solberix.common.excel.impl.reader.ExcelDataFacadeStreamReader;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.table.FineExcelFileTypeException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

public class DefaultExcelDataIteratorHelper extends BaseExcelDataHelper implements ExcelDataHelper<ExcelDataIterator> {
    private final ExcelReadItemCreator readItemCreator;

    public DefaultExcelDataIteratorHelper() {
        this(new AttachmentExcelReadItemCreator());
    }

    public DefaultExcelDataIteratorHelper(ExcelReadItemCreator creator) {
        this.readItemCreator = creator;
    }

    @Override
    public ExcelDataIterator getData(ExcelItem excelItem, int limit) throws FineEngineException {
        ExcelReadContext context = ExcelReadContext.allReadContext(isFtpOpen(), limit);
        ExcelReadItem readItem = readItemCreator.createReadItem(excelItem);

        return getExcelDataByReadItem(readItem, context);
    }

    private ExcelDataIterator getExcelDataByReadItem(ExcelReadItem readItem, ExcelReadContext context) throws FineEngineException {
        ExcelStreamReader excelReader;

        ExcelReadResult query = ExcelTableDataCacheManager.INSTANCE.getCache().query(readItem, context);
        if(null != query) {
            // Wraps the cached result so cached and freshly streamed data share the same iterator
            // code.
            excelReader = new ExcelDataFacadeStreamReader(query);
        } else {
            try {
                excelReader = ExcelReaderManager.INSTANCE.createStreamReader(readItem, context);
            } catch (ExcelFileTypeException e) {
                // Only the message is kept; the file-type cause is not chained or logged here.
                throw new FineExcelFileTypeException(e.getMessage());
            }
        }

        return new ExcelDataIterator(excelReader);
    }
}
