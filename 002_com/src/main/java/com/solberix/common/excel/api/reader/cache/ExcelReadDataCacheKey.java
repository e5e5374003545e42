/*
 * Value key for the read cache. Two keys are equal when the id, the FTP flag, the row limit and
 * the sheet selection all match. Cache lookups therefore also depend on the limit and sheet
 * context classes comparing by value.
 */
package com.solberix.common.excel.api.reader.cache;

import com.solberix.common.excel.api.reader.context.ExcelReadLimit;
import com.solberix.common.excel.api.reader.context.ExcelReadSheetContext;
import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * Serializable, so the limit and sheet context objects held in its fields must be serializable for
 * a key to serialise.
 */
public class ExcelReadDataCacheKey implements Serializable {
    private String id;
    private boolean ftpOpen;
    private ExcelReadLimit limit;
    private ExcelReadSheetContext sheetContext;

    public ExcelReadDataCacheKey(String id, boolean ftpOpen, ExcelReadLimit limit, ExcelReadSheetContext sheetContext) {
        this.id = id;
        this.ftpOpen = ftpOpen;
        this.limit = limit;
        this.sheetContext = sheetContext;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExcelReadDataCacheKey
                && ftpOpen == ((ExcelReadDataCacheKey) o).ftpOpen
                && AssistUtils.equals(this.id, ((ExcelReadDataCacheKey) o).id)
                && AssistUtils.equals(this.limit, ((ExcelReadDataCacheKey) o).limit)
                && AssistUtils.equals(this.sheetContext, ((ExcelReadDataCacheKey) o).sheetContext);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps equal keys in the same
        // hash bucket.
        return AssistUtils.hashCode(id, ftpOpen, limit, sheetContext);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public ExcelReadDataCacheKey clone() {
        return new ExcelReadDataCacheKey(id, ftpOpen, null == limit ? null : limit.clone(), null == sheetContext ? null : sheetContext.clone());
    }
}
