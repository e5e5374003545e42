/*
 * Reads most of its answers from the wrapped dimension bean, and adds the field for titles and a
 * grouping fixed at construction. The authority flag is the only mutable state: it starts true,
 * and once setAuthority turns it off, the detail export writes "***" in place of this column's
 * values.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.utils.StringUtils;

/**
 * A dimension or target built from its WidgetDimensionBean and the widget field it uses.
 */
public abstract class AbstractDimensionAndTarget implements FineDimensionAndTarget<WidgetDimensionBean> {
    private final WidgetDimensionBean value;
    private final WidgetBeanField widgetBeanField;
    private final FineDimensionGroup group;
    /**
     * Starts true, so an instance that nobody restricts shows its values.
     */
    private boolean authority = true;

    protected AbstractDimensionAndTarget(WidgetDimensionBean value, WidgetBeanField widgetBeanField, FineDimensionGroup group) {
        this.value = value;
        this.widgetBeanField = widgetBeanField;
        this.group = group;
    }

    @Override
    public String getId() {
        return value.getId();
    }

    @Override
    public String getText() {
        // Order of choice: the display name, then the field's transfer name, then the field's
        // name. A bean with no name and a field whose transfer name is "Sales" gives "Sales"; with
        // no field either, the result is empty.
        if (StringUtils.isNotEmpty(getDisplayName())) {
            return getDisplayName();
        }
        if (widgetBeanField == null) {
            return StringUtils.EMPTY;
        }
        return StringUtils.isNotEmpty(widgetBeanField.getTransferName()) ? widgetBeanField.getTransferName() : widgetBeanField.getName();
    }

    @Override
    public String getDisplayName() {
        // A null name becomes empty, so the emptiness check in getText and its callers never meet
        // null.
        return value.getName() == null ? StringUtils.EMPTY : value.getName();
    }

    @Override
    public int getType() {
        return value.getType();
    }

    @Override
    public boolean isUsed() {
        return value.isUsed();
    }

    @Override
    public boolean isAuthority() {
        return authority;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }

    @Override
    public WidgetBeanField getWidgetBeanField() {
        return widgetBeanField;
    }

    @Override
    public WidgetDimensionBean getValue() {
        return value;
    }

    @Override
    public FineDimensionGroup getGroup() {
        return group;
    }

    public String getFieldId() {
        return value.getFieldId();
    }

    /**
     * These are the bean's own settings; for a target, the measures service may return the
     * settings kept in the field's group map instead.
     */
    public DimensionSettingsBean getDimensionSettingsBean() {
        return value.getSettings();
    }
}
