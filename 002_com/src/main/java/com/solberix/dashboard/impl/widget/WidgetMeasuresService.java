package com.solberix.dashboard.impl.widget;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.field.FieldGroupMeasuresValue;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;

/**
 * Finds the measures (name, filter and number settings) of the targets of one widget: a field
 * keeps them per target id in its group map; a target its field has none for uses its own bean.
 */
public class WidgetMeasuresService {
    private final AbstractTableWidget<?> widget;

    public WidgetMeasuresService(AbstractTableWidget<?> widget) {
        this.widget = widget;
    }

    public FieldGroupMeasuresValue getTargetFieldMeasuresValue(WidgetDimensionBean bean) {
        if (bean == null) {
            return null;
        }
        // The field is found through the bean's field id on the widget.
        WidgetBeanField field = widget.getWidgetBeanOrgField(bean.getFieldId());
        // An entry present in the group map wins even when its value is null.
        // getTargetSettingsBean then falls back to the bean's settings.
        if (field != null && field.getGroup() != null && field.getGroup().containsKey(bean.getId())) {
            return field.getGroup().get(bean.getId());
        }
        // A fresh value is built on every call from the bean's own name, filter and settings.
        // Changes to it are not stored anywhere.
        FieldGroupMeasuresValue value = new FieldGroupMeasuresValue();
        value.setName(bean.getName());
        value.setFilter(bean.getFilter());
        value.setSettings(bean.getSettings());
        return value;
    }

    public DimensionSettingsBean getTargetSettingsBean(WidgetDimensionBean bean) {
        FieldGroupMeasuresValue value = getTargetFieldMeasuresValue(bean);
        // Measures without settings fall back to the bean's own settings. A null bean gives null.
        if (value != null && value.getSettings() != null) {
            return value.getSettings();
        }
        return bean == null ? null : bean.getSettings();
    }
}
