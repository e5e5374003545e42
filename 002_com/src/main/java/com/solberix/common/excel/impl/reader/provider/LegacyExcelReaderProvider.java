/*
 * Chooses the reader for each file format the ExcelReaderProvider interface names: xlsx gets an
 * Excel2007Reader, xls an Excel2003Reader and CSV an ExcelCSVReader, each built straight from the
 * read item and context. Every call constructs a fresh reader, so no reader state is shared
 * between calls.
 */
package com.solberix.common.excel.impl.reader.provider;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelReader;
import com.solberix.common.excel.api.reader.ExcelReaderProvider;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.impl.reader.Excel2003Reader;
import com.solberix.common.excel.impl.reader.Excel2007Reader;
import com.solberix.common.excel.impl.reader.ExcelCSVReader;

public class LegacyExcelReaderProvider implements ExcelReaderProvider {

    @Override
    public ExcelReader getXlsxReader(ExcelReadItem readItem, ExcelReadContext context) {
        return new Excel2007Reader(readItem, context);
    }

    @Override
    public ExcelReader getXlsReader(ExcelReadItem readItem, ExcelReadContext context) {
        return new Excel2003Reader(readItem, context);
    }

    @Override
    public ExcelReader getCsvReader(ExcelReadItem readItem, ExcelReadContext context) {
        return new ExcelCSVReader(readItem, context);
    }
}
