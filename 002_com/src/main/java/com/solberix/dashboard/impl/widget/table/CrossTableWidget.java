/*
 * Builds its row dimensions from the view's dimensions minus the column ids, and builds its column
 * dimensions separately once the base constructor returns. Sum and placement options are read from
 * the table style on each call.
 */
package com.solberix.dashboard.impl.widget.table;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A cross table: row dimensions down (getDimensionList), column dimensions across
 * (getColDimension), targets in the cells.
 */
public class CrossTableWidget extends AbstractTableWidget<CrossTableBean> {
    private final List<FineDimension> colDimension = new ArrayList<>();

    public CrossTableWidget(CrossTableBean value) {
        super(value);
        // Must run after super. colDimension is only initialized then, and the base constructor
        // has already used the row ids without the columns.
        colDimension.addAll(createColDimensions(value));
    }

    @Override
    protected List<String> getRowDimensionIds(TableWidgetBean bean) {
        return getDimensionIdsWithoutCols(bean);
    }

    public List<FineDimension> getColDimension() {
        return colDimension;
    }

    public List<FineDimension> getColDimensionList() {
        return colDimension;
    }

    public boolean isShowColSum() {
        return getTableStyle().isShowColSum();
    }

    public boolean isShowChildColSum() {
        return getTableStyle().isShowChildColSum();
    }

    public boolean isShowChildRowSum() {
        return getTableStyle().isShowChildRowSum();
    }

    public boolean isColSumLeft() {
        return getTableStyle().isColSumLeft();
    }

    /**
     * Reads the same colSumLeft flag as isColSumLeft, so both names give one value.
     */
    public boolean isSummaryValueRowOnLeft() {
        return getTableStyle().isColSumLeft();
    }

    /**
     * Overload resolution picks the visitor's visit for CrossTableWidget.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
