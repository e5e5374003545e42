/*
 * Wraps a WidgetDimensionBean as one target of a widget. Calculation, metric and field id are read
 * from the bean through getValue. The data bar and target type are held here: they stay null and 0
 * until their setters are called.
 */
package com.solberix.dashboard.impl.widget.targets;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetTargetCalculationType;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.AbstractDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.targets.bar.DataBarInfo;

/**
 * The target built for a WidgetDimensionBean placed on a widget.
 */
public class FineTargetImpl extends AbstractDimensionAndTarget implements FineTarget {
    private static final String TOTAL_ROWS = "TOTAL_ROWS";
    private DataBarInfo dataBarInfo;
    /**
     * 0 until setTargetType is called; 1 makes isUsed true whatever the base class decides.
     */
    private int targetType;

    public FineTargetImpl(WidgetDimensionBean value, WidgetBeanField widgetBeanField, FineDimensionGroup group) {
        super(value, widgetBeanField, group);
    }

    @Override
    public WidgetTargetCalculationType getCalculation() {
        return getValue().getCalculation();
    }

    @Override
    public String getCounterDep() {
        String fieldId = getValue().getFieldId();
        // A bean with no field, or with the count field id, counts rows, so both give TOTAL_ROWS;
        // any other id is returned unchanged.
        return fieldId == null || "__count_field_id__".equals(fieldId) ? TOTAL_ROWS : fieldId;
    }

    @Override
    public DataBarInfo getDataBarInfo() {
        return dataBarInfo;
    }

    public void setDataBarInfo(DataBarInfo dataBarInfo) {
        this.dataBarInfo = dataBarInfo;
    }

    @Override
    public int getMetric() {
        return getValue().getMetric();
    }

    /**
     * Extra targets (type 1) are always computed, so they count as used.
     */
    @Override
    public boolean isUsed() {
        return targetType == 1 || super.isUsed();
    }

    @Override
    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
