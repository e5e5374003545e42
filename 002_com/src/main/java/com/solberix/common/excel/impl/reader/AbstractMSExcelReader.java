/*
 * Turns the raw rows collected from a Microsoft Excel sheet into a result sheet. The first row
 * becomes the column names, and every later row is widened or cut to that width, with missing
 * cells as empty strings; merged ranges are applied to the rows before conversion. It also renders
 * numeric cells, as dates when their format or format index looks like a date and as plain number
 * text otherwise. It collects merged ranges given as "A1:A2" text and throws an unchecked
 * exception when a sheet index passes the sheet limit, so that record callbacks can abort a read.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.result.DefaultExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelColumnRow;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadSheetInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.fr.general.DateUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.apache.poi.hssf.usermodel.HSSFDateUtil;
import com.fr.third.v2.org.apache.poi.ss.util.NumberToTextConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractMSExcelReader extends AbstractExcelReader {
    /**
     * 是否包含表头
     */
    private final boolean withHead = true;
    /**
     * excel 原始合并格式  A1:A2
     */
    private static final String COLON = ":";
    /**
     * Used only when a sheet has no rows at all, which gives a sheet with no columns and no data.
     */
    private String[] headDefaultColumns = new String[0];

    AbstractMSExcelReader(ExcelReadItem excelItem, ExcelReadContext context) {
        super(excelItem, context);
    }

    /**
     * A date-like format converts the Excel serial value with HSSFDateUtil and formats it with
     * DateUtils; if that conversion throws, the value falls through to the plain number text.
     */
    protected String getNumberDateFormatCellValue(String formatString, int formatIndex, double value) {
        if (isDateFormat(formatString, formatIndex)) {
            try {
                return DateUtils.getDate2LStr(HSSFDateUtil.getJavaDate(value));
            } catch (Exception ignore) {
                //ignore and use number to text
            }
        }
        return NumberToTextConverter.toText(value);
    }

    /**
     * A cell counts as a date if POI recognises the format, if the format text outside square
     * brackets holds a date or time token, or if its index is one of the listed built-in indices.
     * The bracket removal is greedy: "[Red]0.00" is checked as "0.00", and everything from the
     * first '[' to the last ']' is dropped.
     */
    private boolean isDateFormat(String formatString, int formatIndex) {
        return HSSFDateUtil.isADateFormat(formatIndex, formatString)
                || (formatString != null && formatStringContainsDateKey(formatString.replaceAll("\\[.*\\]", "")))
                || (formatIndex == 31 || formatIndex == 30 || formatIndex == 32 || formatIndex == 33 ||
                formatIndex == 55 || formatIndex == 56 || formatIndex == 57 || formatIndex == 58);
    }

    /**
     * These are plain substring checks, so any "m", "h" or "H" matches, and minute and hour
     * patterns count as well as year and day ones.
     */
    private boolean formatStringContainsDateKey(String formatString) {
        return formatString.contains("yy") || formatString.contains("dd") ||
                formatString.contains("m") || formatString.contains("H") || formatString.contains("h") ||
                formatString.contains("aaa") || formatString.contains("aaaa");
    }

    /**
     * 处理频发合并情况
     *
     * @param merge  A1:A2 格式
     * @param merges 保存下来的合并内容
     */
    protected void addMergeCells(String merge, Map<ExcelColumnRow, ExcelColumnRow> merges) {
        // Empty or null text adds nothing. A range that splits into exactly two parts maps its
        // start cell to its end cell, and a later range with the same start replaces the earlier
        // one. Any other shape is logged and skipped.
        if (StringUtils.isNotEmpty(merge)) {
            String[] merged = merge.split(COLON);
            if (2 == merged.length) {
                String s = merged[0];
                String e = merged[1];
                merges.put(ExcelColumnRow.valueOf(s),
                        ExcelColumnRow.valueOf(e));
            } else {
                FineLoggerFactory.getLogger().error("merge index format fail, merge info is: {}", merge);
            }
        }
    }

    /**
     * Applies the fixed header setting and the empty default columns; the row list passed in is
     * changed in place when short rows are padded.
     */
    protected ExcelReadResult.Sheet parseExcelRowData(ExcelReadSheetInfo sheetInfo, List<Object[]> excelRowDataList,
                                      Map<ExcelColumnRow, ExcelColumnRow> mergeCells) {
        return parseExcelRowData(sheetInfo, excelRowDataList, mergeCells, withHead, headDefaultColumns);
    }

    private ExcelReadResult.Sheet parseExcelRowData(ExcelReadSheetInfo sheetInfo, List<Object[]> excelRowDataList,
                                    Map<ExcelColumnRow, ExcelColumnRow> mergeCells,
                                    boolean withHead,
                                    String[] headDefaultColumns) {
        // Stays as the empty default when the row list is empty.
        String[] columns = headDefaultColumns;
        List<Object[]> data = new ArrayList<Object[]>();
        if (CollectionUtils.isNotEmpty(excelRowDataList)) {
            int startIndex;
            if (withHead) {
                columns = initHeader(excelRowDataList);
                startIndex = 1;
            } else {
                startIndex = 0;
            }
            // Runs after the header is built so that rows are padded to the header width before
            // the merge helper works on them. The shorter rows are replaced inside
            // excelRowDataList itself.
            mergeCell(excelRowDataList, mergeCells, columns);
            for (int i = startIndex; i < excelRowDataList.size(); i++) {
                Object[] objects = excelRowDataList.get(i);
                // Each output row has exactly the header's width. With 3 columns, a row [a, null]
                // becomes [a, "", ""] and a row [a, b, c, d] becomes [a, b, c].
                Object[] newArray = new Object[columns.length];
                for (int j = 0; j < columns.length; j++) {
                    String str = "";
                    if (objects.length > j) {
                        Object object = objects[j];
                        if (null != object) {
                            str = object.toString();
                        }
                    }
                    newArray[j] = str;
                }
                data.add(newArray);
            }
        }
        return new DefaultExcelReadResult.Sheet(sheetInfo, columns, data, mergeCells);
    }

    private String[] initHeader(List<Object[]> excelRowData) {
        Object[] header = getHeader(excelRowData);
        return createColumns(header);
    }

    /**
     * Only the second row is compared: with header [id, name] and a second row of length 4, the
     * header becomes [id, name, "", ""]. A single-row list, or a header that is already as wide,
     * returns row 0 itself.
     */
    private Object[] getHeader(List<Object[]> excelRowData) {
        if (excelRowData.size() > 1) {
            Object[] header = excelRowData.get(0);
            int realColumnSize = excelRowData.get(1).length;
            if (header.length < realColumnSize) {
                Object[] realHeader = new Object[realColumnSize];
                System.arraycopy(header, 0, realHeader, 0, header.length);
                for (int i = header.length; i < realColumnSize; i++) {
                    realHeader[i] = "";
                }
                return realHeader;
            }
        }
        return excelRowData.get(0);
    }

    private void mergeCell(List<Object[]> excelRowData, Map<ExcelColumnRow, ExcelColumnRow> mergeCells, String[] columns) {
        expandColumnSize(excelRowData, columns);
        MSExcelMergeCellHelper.merge(excelRowData, mergeCells);
    }

    /**
     * Starts at 0 so that the header row is padded too. Shorter rows are swapped for copies padded
     * with null, which the conversion later turns into "", so the list must be modifiable.
     */
    private void expandColumnSize(List<Object[]> excelRowDataList, String[] columns) {
        if (CollectionUtils.isNotEmpty(excelRowDataList)) {
            // the header row is expanded as well
            int startIndex = 0;
            for (int i = startIndex; i < excelRowDataList.size(); i++) {
                Object[] objects = excelRowDataList.get(i);
                if (objects.length < columns.length) {
                    Object[] newObjects = new Object[columns.length];
                    System.arraycopy(objects, 0, newObjects, 0, objects.length);
                    excelRowDataList.remove(i);
                    excelRowDataList.add(i, newObjects);
                }
            }
        }
    }

    /**
     * With a sheet limit of 3, indices 0 to 2 pass and index 3 throws.
     */
    protected void checkSheetOutOfLimit(int sheetIndex) {
        if (sheetIndex >= sheetContext.getSheetLimit()) {
            throw new SheetOutOfMaxRuntimeException();
        }
    }

    /**
     * It is unchecked so it can leave an event callback that declares no checked exceptions;
     * Excel2003Reader turns it into ExcelReaderSheetOutOfLimitException.
     */
    static class SheetOutOfMaxRuntimeException extends RuntimeException {
    }


}
