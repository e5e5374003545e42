/*
 * Presents an already loaded ExcelReadResult through the streaming reader interface. It holds no
 * resources, so ready() always succeeds and close() does nothing. Each sheet is wrapped in a
 * cursor that hands out its rows in batches from the in-memory list. The no-argument constructor
 * wraps a new DefaultExcelReadResult.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelStreamReader;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.result.DefaultExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadIteratedResult;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadSheetInfo;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExcelDataFacadeStreamReader implements ExcelStreamReader {
    private final ExcelReadResult excelData;

    public ExcelDataFacadeStreamReader(ExcelReadResult excelData) {
        this.excelData = excelData;
    }

    public ExcelDataFacadeStreamReader() {
        this(new DefaultExcelReadResult());
    }

    @Override
    public void close() {

    }

    @Override
    public boolean ready() {
        return true;
    }

    @Override
    public ExcelReadIteratedResult getStreamResult() throws ExcelReaderException {
        // Every call to the returned iterable starts a new iterator at index -1, so each pass
        // walks the sheets from the first one.
        return () -> new Iterator<ExcelReadIteratedResult.Sheet>() {
            private int index = -1;

            @Override
            public boolean hasNext() {
                // index is the last sheet returned, so for 3 sheets this is true while index is
                // -1, 0 or 1.
                return index < excelData.getSheets().size() - 1;
            }

            @Override
            public ExcelReadIteratedResult.Sheet next() {
                index++;
                return new FacadeIteratedSheet(excelData.getSheets().get(index));
            }
        };
    }

    private class FacadeIteratedSheet implements ExcelReadIteratedResult.Sheet {
        private ExcelReadResult.Sheet sheet;
        /**
         * Index of the next row to return. It belongs to this wrapper only, so a new pass over the
         * sheets starts again at row 0.
         */
        private int currentRow = 0;

        private FacadeIteratedSheet(ExcelReadResult.Sheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public ExcelReadSheetInfo getSheetInfo() {
            return sheet.getSheetInfo();
        }

        @Override
        public String[] getColumnNames() {
            return ExcelFieldsHelper.getColumnNamesWithTrim(sheet.getColumnNames());
        }

        @Override
        public List<Object[]> readNext(int rows) {
            List<Object[]> rowDataList = sheet.getData();
            // Once the cursor is past the last row, every further call returns a new empty list.
            if (currentRow > rowDataList.size() - 1) {
                return new ArrayList<>();
            }
            List<Object[]> result = new ArrayList<>();
            // Caps the batch at the end of the data. With 5 rows, currentRow 3 and rows 4, rowSize
            // = min(5, 7) = 5, so rows 3 and 4 are returned and currentRow becomes 5.
            int rowSize = Math.min(rowDataList.size(), rows + currentRow);
            for (int i = currentRow; i < rowSize; i++) {
                Object[] ret = rowDataList.get(i);
                currentRow++;
                result.add(ret);
            }
            return result;
        }
    }
}
