package com.solberix.dashboard.impl.widget.detail;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A detail table: every column of the view is a dimension, targets included, and the rows are
 * the table's own rows. Extra targets are appended as the last dimensions.
 */
public class FineDetailWidget extends AbstractTableWidget<DetailWidgetBean> {

    public FineDetailWidget(DetailWidgetBean value) {
        super(value);
    }

    /**
     * A detail table's extra targets are its last columns; the map gives each its column.
     */
    @Override
    protected void addExtraTarget(String id, WidgetDimensionBean bean) {
        // The size is read before the add, so it is the index the new dimension takes. For
        // example, with 3 dimensions the target maps to column 3.
        getExtraTarget().put(id, getDimensionList().size());
        getDimensionList().add(createDimension(bean));
    }

    @Override
    protected List<String> getRowDimensionIds(TableWidgetBean bean) {
        // The view's dimensions come first and keep their order; other view ids follow, and an id
        // already listed is not added again.
        List<String> ids = new ArrayList<>(bean.getView().getDimension());
        for (String id : bean.getView().getViews()) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
