package com.solberix.dashboard.impl.widget.dimension;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;

/**
 * A dimension of a widget: the values its rows (or columns) are grouped by.
 */
public interface FineDimension extends FineDimensionAndTarget<WidgetDimensionBean> {
}
