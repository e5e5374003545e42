/*
 * Builds stream readers for the three formats. Xlsx and xls both go through
 * ExcelLegacyStreamReader, which is handed a constructor reference for Excel2007Reader or
 * Excel2003Reader rather than a built reader. CSV uses its own ExcelCSVStreamReader. Each call
 * returns a new instance.
 */
package com.solberix.common.excel.impl.reader.provider;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.ExcelStreamReader;
import com.solberix.common.excel.api.reader.ExcelStreamReaderProvider;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.impl.reader.Excel2003Reader;
import com.solberix.common.excel.impl.reader.Excel2007Reader;
import com.solberix.common.excel.impl.reader.ExcelCSVStreamReader;
import com.solberix.common.excel.impl.reader.ExcelLegacyStreamReader;

public class StreamExcelReaderProvider  implements ExcelStreamReaderProvider {
    @Override
    public ExcelStreamReader getXlsxReader(ExcelReadItem readItem, ExcelReadContext context) {
        // Excel2007Reader::new is passed uncalled, so the stream reader decides when to build the
        // underlying reader.
        return new ExcelLegacyStreamReader(readItem, context, Excel2007Reader::new);
    }

    @Override
    public ExcelStreamReader getXlsReader(ExcelReadItem readItem, ExcelReadContext context) {
        return new ExcelLegacyStreamReader(readItem, context, Excel2003Reader::new);
    }

    @Override
    public ExcelStreamReader getCsvReader(ExcelReadItem readItem, ExcelReadContext context) {
        return new ExcelCSVStreamReader(readItem, context);
    }

}
