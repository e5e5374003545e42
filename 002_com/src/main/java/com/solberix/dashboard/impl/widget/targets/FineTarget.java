package com.solberix.dashboard.impl.widget.targets;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetTargetCalculationType;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.targets.bar.DataBarInfo;

/**
 * A target (measure) of a widget: a summarised value, possibly with a further calculation on top.
 */
public interface FineTarget extends FineDimensionAndTarget<WidgetDimensionBean> {

    /**
     * The calculation applied over the summarised value.
     */
    WidgetTargetCalculationType getCalculation();

    /**
     * For a record count target the id of the counted field, or "TOTAL_ROWS" when all rows are
     * counted.
     */
    String getCounterDep();

    /**
     * The data bar drawn in the target's cells, or null when it has none.
     */
    DataBarInfo getDataBarInfo();

    /**
     * The bean's metric code. WidgetTypeTranslator gives a name only for positive codes and "" for
     * 0 or below.
     */
    int getMetric();

    /**
     * 1 for a target shown only as a helper (not as its own column), 0 otherwise.
     */
    int getTargetType();
}
