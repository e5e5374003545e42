/*
 * Builds an Excel workbook of every performance record held by the shared analysis service, one
 * row per record. A list of ColumnHandle entries drives both the header row and the data rows;
 * each entry pairs a header name with a lambda that writes one record field into a cell, so column
 * order is defined in one place. The workbook is returned unwritten, and saving it is left to the
 * caller.
 */
package com.solberix.impl.perform;

import com.solberix.api.perform.PerformRecord;
import com.solberix.utils.CollectionUtils;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFRow;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description excel导出类
 */
public class PerformAnalysisExport {
    public static final String SHEET_NAME = "PerformAnalysis";

    public SXSSFWorkbook export() throws Exception {
        List<PerformRecord> data = PerformAnalysisFactory.INSTANCE.get().get();

        SXSSFWorkbook workBook = new SXSSFWorkbook();
        SXSSFSheet sheet = workBook.createSheet(SHEET_NAME);

        // With no records the sheet is left completely empty, without even a header row.
        if (CollectionUtils.isEmpty(data)) {
            return workBook;
        }
        List<ColumnHandle> tittle = createTittle(sheet);
        // Row 0 holds the header, so data rows start at 1; three records fill rows 1 to 3.
        int n = 1;
        for (PerformRecord record : data) {
            SXSSFRow sxssfRow = sheet.createRow(n++);
            setRow(sxssfRow, record, tittle);
        }
        return workBook;
    }

    /**
     * Cell i gets its value from handle i, which keeps each value under its header.
     */
    private void setRow(SXSSFRow row, PerformRecord entity, List<ColumnHandle> tittle) {
        for (int i = 0; i < tittle.size(); i++) {
            SXSSFCell cell = row.createCell(i);
            ApplyValue applyValue = tittle.get(i).getApplyValue();
            applyValue.apply(cell, entity);
        }
    }

    /**
     * Creates header row 0 and returns the column handles in display order. There are fifteen
     * handles, so each data row has cells 0 to 14. Adding a column only needs a new handle here,
     * since setRow and the header loop both follow this list.
     */
    private List<ColumnHandle> createTittle(SXSSFSheet sheet) {
        SXSSFRow row = sheet.createRow(0);
        List<ColumnHandle> tittle = new ArrayList<>();
        tittle.add(new ColumnHandle("type", (cell, entity) -> {
            cell.setCellValue(entity.getType());
        }));
        tittle.add(new ColumnHandle("user", (cell, entity) -> {
            cell.setCellValue(entity.getUser());
        }));

        tittle.add(new ColumnHandle("startTime", (cell, entity) -> {
            cell.setCellValue(entity.getStartTime());
        }));

        tittle.add(new ColumnHandle("endTime", (cell, entity) -> {
            cell.setCellValue(entity.getEndTime());
        }));

        tittle.add(new ColumnHandle("category", (cell, entity) -> {
            cell.setCellValue(entity.getCategory());
        }));

        tittle.add(new ColumnHandle("subCategory", (cell, entity) -> {
            cell.setCellValue(entity.getSubCategory());
        }));

        tittle.add(new ColumnHandle("event", (cell, entity) -> {
            cell.setCellValue(entity.getEvent());
        }));

        tittle.add(new ColumnHandle("subEvent", (cell, entity) -> {
            cell.setCellValue(entity.getSubEvent());
        }));

        tittle.add(new ColumnHandle("exclusiveDuration", (cell, entity) -> {
            cell.setCellValue(entity.getExclusiveDuration());
        }));
        tittle.add(new ColumnHandle("dataSource", (cell, entity) -> {
            cell.setCellValue(entity.getDataSource());
        }));
        tittle.add(new ColumnHandle("query", (cell, entity) -> {
            cell.setCellValue(entity.getQuery());
        }));
        tittle.add(new ColumnHandle("row", (cell, entity) -> {
            cell.setCellValue(entity.getRow());
        }));
        tittle.add(new ColumnHandle("contentSize", (cell, entity) -> {
            cell.setCellValue(entity.getContentSize());
        }));
        tittle.add(new ColumnHandle("exception", (cell, entity) -> {
            cell.setCellValue(entity.getException());
        }));
        tittle.add(new ColumnHandle("additionalInfo", (cell, entity) -> {
            cell.setCellValue(entity.getAdditionalInfo());
        }));

        // Header cells are written after the list is complete, so their indexes match the ones
        // setRow uses.
        for (int i = 0; i < tittle.size(); i++) {
            SXSSFCell cell = row.createCell(i);
            cell.setCellValue(tittle.get(i).getName());
        }
        return tittle;
    }

    /**
     * This is an inner, non-static class, so each handle holds a reference to the exporting
     * instance.
     */
    class ColumnHandle {
        private String name;
        private ApplyValue applyValue;

        public ColumnHandle(String name, ApplyValue applyValue) {
            this.name = name;
            this.applyValue = applyValue;
        }

        public String getName() {
            return name;
        }

        public ApplyValue getApplyValue() {
            return applyValue;
        }
    }

    /**
     * Writes one record's field into a cell; the lambdas in createTittle implement it.
     */
    @FunctionalInterface
    interface ApplyValue {
        void apply(SXSSFCell cell, PerformRecord entity);
    }
}
