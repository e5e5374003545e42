package com.solberix.dashboard.impl.service.export.detail;

import com.solberix.dashboard.excel.stream.BIExcelDetailExport;
import com.solberix.dashboard.excel.stream.TableCellIterator;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Produces the rows of a detail export: each row of the result becomes one list of cell data,
 * formatted by the dimension of its column (masked as "***" where the user has no authority),
 * handed to the stream the exporting thread reads. The stream is always ended, with the failure
 * when formatting fails.
 */
public class BIExcelDetailFormatProduct implements BIExcelDetailExport {
    private static final String NO_AUTHORITY = "***";
    private final BIDetailResult result;
    private final List<FineDimension> dimensions;
    private final TableCellIterator iterator;
    private final BIFormatHelper formatHelper = new BIFormatHelper();

    public BIExcelDetailFormatProduct(BIDetailResult result, List<FineDimension> dimensions, TableCellIterator iterator) {
        this.result = result;
        this.dimensions = dimensions;
        this.iterator = iterator;
    }

    @Override
    public void initCell() {
        try {
            while (result.hasNext()) {
                List<BIDetailCell> cells = result.next();
                List<ExcelCellData> row = new ArrayList<>(cells.size());
                for (int i = 0; i < cells.size(); i++) {
                    BIDetailCell cell = cells.get(i);
                    // A null cell is formatted like a null value, which gives an empty cell.
                    Object data = cell == null ? null : cell.getData();
                    // Columns beyond the dimension list have no dimension and are written as plain
                    // values.
                    FineDimension dimension = i < dimensions.size() ? dimensions.get(i) : null;
                    // Masking is checked before formatting, so a hidden value is never formatted
                    // into the row.
                    if (dimension != null && !dimension.isAuthority()) {
                        row.add(ExcelCellData.createCellData(NO_AUTHORITY, ExcelCellData.GENERAL));
                    } else {
                        row.add(formatHelper.format(data, dimension));
                    }
                }
                // One list per result row, with the cells in column order.
                iterator.add(row);
            }
            // finish is reached only after every row has been added. Catching Throwable means
            // errors also end the stream, through fail.
            iterator.finish();
        } catch (Throwable t) {
            iterator.fail(t);
        }
    }
}
