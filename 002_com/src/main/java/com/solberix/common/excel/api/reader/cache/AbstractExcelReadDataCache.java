/*
 * Serves cached Excel read results, looked up by a key built from the item id, the FTP flag, the
 * row limit and the sheet selection. Storage is left to subclasses through three abstract key
 * operations. A query first tries the exact key, then entries stored under row limits of 1 or 100
 * that cover a smaller request, and then unlimited entries. Storing a result also stores one
 * single-sheet entry for each sheet read, so a later querySheet for one index can hit, and removal
 * clears those per-sheet keys too. Lookups hold the instance lock, but put and remove do not.
 */
package com.solberix.common.excel.api.reader.cache;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.context.ExcelReadLimit;
import com.solberix.common.excel.api.reader.context.ExcelReadSheetContext;
import com.solberix.common.excel.api.reader.result.DefaultExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public abstract class AbstractExcelReadDataCache implements ExcelReadDataCache {

    /**
     * Uses the context's own sheet selection; returns null when the item or context is null, or
     * when no key in the fallback chain matches.
     */
    @Override
    public ExcelReadResult query(ExcelReadItem readItem, ExcelReadContext context) {
        // The instance lock serialises lookups from both query methods, so the several key probes
        // of one lookup run without another lookup between them; put and remove take no lock.
        synchronized (this) {
            if (isReadKeyValid(readItem, context)) {
                ExcelReadLimit limit = context.getLimit();
                ExcelReadSheetContext sheetContext = context.getSheetContext();
                boolean ftpOpen = context.isFtpOpen();
                String id = readItem.getId();
                return query(id, limit, sheetContext, ftpOpen);
            }
            return null;
        }
    }

    /**
     * Like query, but replaces the context's sheet selection with one for sheetIndex alone, which
     * matches the per-sheet entries that put stores.
     */
    @Override
    public ExcelReadResult querySheet(ExcelReadItem readItem, int sheetIndex, ExcelReadContext context) {
        synchronized (this) {
            if (isReadKeyValid(readItem, context)) {
                ExcelReadLimit limit = context.getLimit();
                ExcelReadSheetContext sheetContext = ExcelReadSheetContext.createSheetContext(sheetIndex);
                boolean ftpOpen = context.isFtpOpen();
                String id = readItem.getId();
                return query(id, limit, sheetContext, ftpOpen);
            }
            return null;
        }
    }

    /**
     * The exact key is tried first; only on a miss does the search widen to entries read under
     * larger or unlimited limits.
     */
    private ExcelReadResult query(String id, ExcelReadLimit limit, ExcelReadSheetContext sheetContext, boolean ftpOpen) {
        ExcelReadResult element = getCachedElement(id, limit, sheetContext, ftpOpen);
        if (null != element) {
            return element;
        }
        return getInRangeCachedElement(limit, sheetContext, ftpOpen, id);
    }

    /**
     * A result found here is returned as stored, so it can hold more rows than requested. Example:
     * a request for AllRowLimit(50) skips mark 1 because 50 > 1, tries AllRowLimit(100), then
     * AllRowLimit(-1), then SheetRowLimit(-1). A request for 0 tries 1, then 100, then the
     * unlimited entries, while 500 or a negative value goes straight to the unlimited entries.
     */
    private ExcelReadResult getInRangeCachedElement(ExcelReadLimit limit, ExcelReadSheetContext sheetContext, boolean ftpOpen, String id) {
        final int markLimit1 = 1;
        final int markLimit2 = 100;
        return limit.accept(new ExcelReadLimit.Visitor<ExcelReadResult>() {
            @Override
            public ExcelReadResult visit(ExcelReadLimit.AllRowLimit allRowLimit) {
                int value = allRowLimit.getLimit();
                if (value >= 0) {
                    if (value <= markLimit1) {
                        ExcelReadResult element = getCachedElement(id, new ExcelReadLimit.AllRowLimit(markLimit1), sheetContext, ftpOpen);
                        if (null != element) {
                            return element;
                        }
                    }
                    if (value <= markLimit2) {
                        ExcelReadResult element = getCachedElement(id, new ExcelReadLimit.AllRowLimit(markLimit2), sheetContext, ftpOpen);
                        if (null != element) {
                            return element;
                        }
                    }
                }
                return getNoLimitCachedElement(id, sheetContext, ftpOpen);
            }

            @Override
            public ExcelReadResult visit(ExcelReadLimit.SheetRowLimit sheetRowLimit) {
                int value = sheetRowLimit.getSheetLimit();
                if (value >= 0) {
                    if (value <= markLimit1) {
                        ExcelReadResult element = getCachedElement(id, new ExcelReadLimit.SheetRowLimit(markLimit1), sheetContext, ftpOpen);
                        if (null != element) {
                            return element;
                        }
                    }
                    if (value <= markLimit2) {
                        ExcelReadResult element = getCachedElement(id, new ExcelReadLimit.SheetRowLimit(markLimit2), sheetContext, ftpOpen);
                        if (null != element) {
                            return element;
                        }
                    }
                }
                return getNoLimitCachedElement(id, sheetContext, ftpOpen);
            }
        });
    }

    /**
     * Here -1 stands for no limit. The all-row kind is tried before the sheet-row kind, so either
     * unlimited entry can answer a request of either kind.
     */
    private ExcelReadResult getNoLimitCachedElement(String id, ExcelReadSheetContext sheetContext, boolean ftpOpen) {
        ExcelReadResult element = getCachedElement(id, new ExcelReadLimit.AllRowLimit(-1), sheetContext, ftpOpen);
        if (null != element) {
            return element;
        }
        element = getCachedElement(id, new ExcelReadLimit.SheetRowLimit(-1), sheetContext, ftpOpen);
        if (null != element) {
            return element;
        }
        return null;
    }

    /**
     * Any Throwable from the store is logged and returned as null, so a failing store looks like a
     * miss to query and querySheet.
     */
    private ExcelReadResult getCachedElement(String id, ExcelReadLimit limit, ExcelReadSheetContext sheetContext, boolean ftpOpen) {
        ExcelReadDataCacheKey cacheKey = getKey(id, limit, sheetContext, ftpOpen);
        try {
            return getElementByKey(cacheKey);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "get cached element from ExcelReadDataCache error: {}", e.getMessage());
            return null;
        }
    }

    private ExcelReadDataCacheKey getKey(String id, ExcelReadLimit limit, ExcelReadSheetContext sheetContext, boolean ftpOpen) {
        return new ExcelReadDataCacheKey(id, ftpOpen, limit, sheetContext);
    }

    /**
     * Must return null when nothing is stored under the key; a null result makes the lookup move
     * on to the next fallback.
     */
    protected abstract ExcelReadResult getElementByKey(ExcelReadDataCacheKey cacheKey);

    @Override
    public void put(ExcelReadItem readItem, ExcelReadContext context, ExcelReadResult tableData) {
        if (isReadKeyValid(readItem, context)) {
            String id = readItem.getId();
            ExcelReadLimit limit = context.getLimit();
            boolean ftpOpen = context.isFtpOpen();
            ExcelReadSheetContext sheetContext = context.getSheetContext();
            putElementWithKey(tableData, getKey(id, limit, sheetContext, ftpOpen));
            if (null != tableData) {
                List<ExcelReadResult.Sheet> sheets = tableData.getSheets();
                for (ExcelReadResult.Sheet sheet : sheets) {
                    int index = sheet.getSheetInfo().getIndex();
                    if (ExcelReadSheetContext.needRead(index, sheetContext)) {
                        // Each sheet gets its own new DefaultExcelReadResult, so a per-sheet entry
                        // holds only that sheet.
                        putElementWithKey(new DefaultExcelReadResult().addSheet(sheet), getKey(id, limit, ExcelReadSheetContext.createSheetContext(index), ftpOpen));
                    }
                }
            }
        }
    }

    protected abstract void putElementWithKey(ExcelReadResult tableData, ExcelReadDataCacheKey cacheKey);


    @Override
    public void remove(ExcelReadItem readItem, ExcelReadContext context) {
        if (isReadKeyValid(readItem, context)) {
            String id = readItem.getId();
            ExcelReadLimit limit = context.getLimit();
            ExcelReadSheetContext sheetContext = context.getSheetContext();
            boolean ftpOpen = context.isFtpOpen();
            removeElementWithKey(getKey(id, limit, sheetContext, ftpOpen));
            if (null != sheetContext) {
                // For an all-sheet selection, every index from 0 to MAX_SHEET_COUNT - 1 is
                // removed, because which sheets were stored is not known here; otherwise only the
                // selected indexes are removed.
                Stream<Integer> indexStream = sheetContext.isAllSheet() ? IntStream.range(0, ExcelReadContext.MAX_SHEET_COUNT).boxed() : sheetContext.getReadSheetIndexes().stream();
                indexStream.forEach(i -> removeElementWithKey(getKey(id, limit, ExcelReadSheetContext.createSheetContext(i), ftpOpen)));
            }
        }
    }

    protected abstract void removeElementWithKey(ExcelReadDataCacheKey cacheKey);

    /**
     * Only the item and context are checked for null; a null id still builds a key.
     */
    private boolean isReadKeyValid(ExcelReadItem readItem, ExcelReadContext context) {
        return null != readItem && null != context;
    }
}
