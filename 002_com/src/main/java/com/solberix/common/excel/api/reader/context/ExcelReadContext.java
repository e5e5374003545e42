/*
 * Holds the settings for one Excel read: an ftpOpen flag that is stored and returned unchanged,
 * which sheets to read, and a row limit. The factory methods build one of two pairings. One reads
 * only the first sheet with an AllRowLimit over the whole read. The other reads all sheets with a
 * SheetRowLimit per sheet. A negative limit means no row cap. Instances are value objects compared
 * on all three fields.
 */
package com.solberix.common.excel.api.reader.context;

import com.fr.stable.AssistUtils;

public class ExcelReadContext {
    /**
     * 一次读取全部数据的标识
     */
    public static final int ALL_LIMIT = -1;
    /**
     * 取列的limit值
     */
    public static final int FETCH_COLUMN_LIMIT = 1;
    /**
     * 预览读取的行数
     */
    public static final int PREVIEW_LIMIT = 100;
    /**
     * 一个excel文件最多可以保存的sheet数为256个
     */
    public static final int MAX_SHEET_COUNT = 256;

    private boolean ftpOpen;
    private ExcelReadSheetContext sheetContext;
    private ExcelReadLimit limit;

    public ExcelReadContext(boolean ftpOpen, ExcelReadSheetContext sheetContext, ExcelReadLimit limit) {
        this.ftpOpen = ftpOpen;
        this.sheetContext = sheetContext;
        this.limit = limit;
    }

    /**
     * A negative limit goes to the uncapped overload, and any other value becomes a first-sheet
     * preview, so limit 100 yields AllRowLimit(100) on sheet 0. Neither path reads more than the
     * first sheet.
     */
    public static ExcelReadContext allReadContext(boolean ftpOpen, int limit) {
        if (limit < 0) {
            return allReadContext(ftpOpen);
        } else {
            return peviewReadContext(ftpOpen, limit);
        }
    }

    public static ExcelReadContext allReadContext(boolean ftpOpen) {
        return peviewReadContext(ftpOpen, ALL_LIMIT);
    }

    public static ExcelReadContext peviewReadContext(boolean ftpOpen, int limit) {
        return new ExcelReadContext(ftpOpen, ExcelReadSheetContext.createFirstSheetContext(),
                new ExcelReadLimit.AllRowLimit(limit));
    }

    /**
     * Any negative limit is normalised to ALL_LIMIT, so -5 and -1 produce equal contexts. The
     * limit counts rows within each sheet, not across the read.
     */
    public static ExcelReadContext sheetLimitContext(boolean ftpOpen, int limit) {
        return new ExcelReadContext(ftpOpen, ExcelReadSheetContext.createAllContext(),
                new ExcelReadLimit.SheetRowLimit(limit < 0 ? ALL_LIMIT : limit));
    }

    public ExcelReadSheetContext getSheetContext() {
        return sheetContext;
    }

    public ExcelReadLimit getLimit() {
        return limit;
    }

    public boolean isFtpOpen() {
        return ftpOpen;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExcelReadContext
                && ftpOpen == ((ExcelReadContext) o).ftpOpen
                && AssistUtils.equals(sheetContext, ((ExcelReadContext) o).sheetContext)
                && AssistUtils.equals(limit, ((ExcelReadContext) o).limit);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(ftpOpen, sheetContext, limit);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * The copy shares the same sheetContext and limit objects with the original instead of cloning
     * them.
     */
    @Override
    protected ExcelReadContext clone() {
        return new ExcelReadContext(ftpOpen, sheetContext, limit);
    }
}
