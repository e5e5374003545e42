/*
 * Writes small xlsx, xls and csv files, registers them as attachments and reads them back through
 * the Excel helpers, checking column names, values, field types and refusals. A file is either
 * loaded whole or streamed row by row through an iterator that must be opened and closed. Several
 * files can be chained into one row stream. Unsupported extensions and merged header cells are
 * refused.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.api.model.RowIterator;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.impl.executor.FieldConstantExcelRowIteratorExecutor;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.table.FineExcelFileTypeException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.fr.data.cache.AttachmentCacheManager;
import com.fr.third.v2.org.apache.poi.hssf.usermodel.HSSFWorkbook;
import com.fr.third.v2.org.apache.poi.ss.usermodel.FormulaError;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Row;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Sheet;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Workbook;
import com.fr.third.v2.org.apache.poi.ss.util.CellRangeAddress;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DefaultExcelDataHelperTest {

    /**
     * Writes a header row and two data rows to a sheet named sales, with doubles as numeric cells
     * and everything else as text. It can also merge the first two header cells, and it returns
     * the serialized workbook.
     */
    private static byte[] workbook(Workbook workbook, boolean mergedHeader) throws Exception {
        Sheet sheet = workbook.createSheet("sales");
        Object[][] rows = {{"city", "amount", "day"}, {"north", 5.0, "2024-01-02"}, {"south", 7.5, "2024-02-03"}};
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                if (rows[r][c] instanceof Double) {
                    row.createCell(c).setCellValue((Double) rows[r][c]);
                } else {
                    row.createCell(c).setCellValue((String) rows[r][c]);
                }
            }
        }
        if (mergedHeader) {
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return out.toByteArray();
    }

    private static ExcelItem upload(String name, byte[] bytes) throws Exception {
        // The file type is the text after the last dot, so sales.xlsx gives xlsx. The cached
        // attachment's id is then looked up through the attachment provider and wrapped as an
        // item.
        String id = new AttachmentCacheManager().addAttachment(name.substring(name.lastIndexOf('.') + 1), name, bytes).getID();
        return ExcelItem.create(ProviderFactory.INSTANCE.getAttachmentFileProvider().getFineAttachment(id));
    }

    private static ExcelData read(String name, byte[] bytes) throws Exception {
        return new DefaultExcelDataHelper().getData(upload(name, bytes), -1);
    }

    /**
     * The header becomes the column names and is not counted as a row, which leaves two data rows
     * indexed from 0, so row 1 is south. The amount is compared after parsing its text, so the
     * check does not depend on the value's class.
     */
    private static void assertSales(ExcelData data) {
        assertArrayEquals(new String[]{"city", "amount", "day"}, data.getColumnNames());
        assertEquals(2, data.getRowCount());
        assertEquals("south", data.getValueAt(1, 0));
        assertEquals(7.5, Double.parseDouble(data.getValueAt(1, 1).toString()), 0);
        // Field types are derived from the data that was read, one per column in header order.
        List<Integer> types = ExcelFieldsHelper.createFields(data).stream().map(ExcelField::getFieldType).collect(Collectors.toList());
        assertEquals(Arrays.asList(16, 32, 48), types);
    }

    @Test
    public void xlsxSheetIsReadWithItsColumnTypes() throws Exception {
        assertSales(read("sales.xlsx", workbook(new XSSFWorkbook(), false)));
    }

    @Test
    public void xlsxSheetIsStreamedRowByRow() throws Exception {
        ExcelDataIterator rows = new DefaultExcelDataIteratorHelper().getData(upload("big.xlsx", workbook(new XSSFWorkbook(), false)), -1);
        try {
            // The iterator is opened before its names or rows are read, and it is closed in
            // finally even when an assertion fails.
            rows.open();
            assertArrayEquals(new String[]{"city", "amount", "day"}, rows.getColumnNames());
            List<Object> cities = new ArrayList<>();
            while (rows.hasNext()) {
                cities.add(rows.next()[0]);
            }
            assertEquals(Arrays.asList("north", "south"), cities);
        } finally {
            rows.close();
        }
    }

    @Test
    public void rowsOfFilesAfterAnEmptyFileAreStreamed() throws Exception {
        // One text column is shared by three csv files, and the middle file holds only its header
        // row. The expected north, south shows that an empty file does not end the stream.
        List<ExcelField> city = ExcelFieldsHelper.createFields(new String[]{"city"}, new String[]{"city"}, new int[]{16});
        RowIterator files = new FieldConstantExcelRowIteratorExecutor(new DefaultExcelDataIteratorHelper(), city, -1,
                upload("a.csv", "city\nnorth\n".getBytes(StandardCharsets.UTF_8)),
                upload("b.csv", "city\n".getBytes(StandardCharsets.UTF_8)),
                upload("c.csv", "city\nsouth\n".getBytes(StandardCharsets.UTF_8))).getExcelFieldRowIterator().getRowIterator();
        try {
            files.open();
            List<Object> cities = new ArrayList<>();
            while (files.hasNext()) {
                cities.add(files.next()[0]);
            }
            assertEquals(Arrays.asList("north", "south"), cities);
        } finally {
            files.close();
        }
    }

    @Test
    public void xlsSheetIsRead() throws Exception {
        assertSales(read("sales.xls", workbook(new HSSFWorkbook(), false)));
    }

    @Test
    public void xlsErrorAndBooleanFormulaCellsKeepTheirValues() throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("checks");
        sheet.createRow(0).createCell(0).setCellValue("ratio");
        sheet.getRow(0).createCell(1).setCellValue("positive");
        Row row = sheet.createRow(1);
        row.createCell(0).setCellErrorValue(FormulaError.DIV0.getCode());
        row.createCell(1).setCellFormula("2>1");
        // Evaluating stores the formula's result in the cell, so the file carries true as its
        // cached value.
        workbook.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(row.getCell(1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        ExcelData data = read("checks.xls", out.toByteArray());
        // The data row is row 0 here. The error cell reads as ERROR: followed by its Excel code,
        // and the boolean reads as the text true.
        assertEquals("ERROR:#DIV/0!", data.getValueAt(0, 0));
        assertEquals("true", data.getValueAt(0, 1));
    }

    @Test
    public void csvFileIsRead() throws Exception {
        assertSales(read("sales.csv", "city,amount,day\nnorth,5,2024-01-02\nsouth,7.5,2024-02-03\n".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void dateTextsOfMixedLayoutsAreReadAsTheirOwnDates() {
        // Compact, unpadded and digits-only layouts all parse; in the third text the digits beyond
        // the seconds are not kept in the expected timestamp.
        assertEquals(Arrays.asList(Timestamp.valueOf("2020-01-05 13:04:05"), Timestamp.valueOf("2020-01-05 13:04:05"),
                Timestamp.valueOf("2020-01-01 12:30:45")), Stream.of("20200105 13:04:05.0", "2020-1-5 13:04:05.0", "20200101123045123")
                .map(v -> ExcelUtils.trans2OutputValue(v, 48)).collect(Collectors.toList()));
    }

    /**
     * Only the extension differs from the csv case, and txt is refused.
     */
    @Test(expected = FineExcelFileTypeException.class)
    public void otherFileTypeIsRefused() throws Exception {
        read("sales.txt", "city\nnorth\n".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Merging header cells 0 and 1 makes the read fail.
     */
    @Test(expected = FineEngineException.class)
    public void mergedHeaderIsRefused() throws Exception {
        read("merged.xls", workbook(new HSSFWorkbook(), true));
    }

    @Test(expected = FineEngineException.class)
    public void mergedHeaderIsRefusedOnASecondRead() throws Exception {
        // The same item is read again after the first refusal and must throw as well; the expected
        // exception escapes from the catch block.
        ExcelItem item = upload("merged.xls", workbook(new HSSFWorkbook(), true));
        try {
            new DefaultExcelDataHelper().getData(item, -1);
        } catch (FineEngineException e) {
            new DefaultExcelDataHelper().getData(item, -1);
        }
    }
}
