/*
 * Names one group of a field's values, picks its members with a FilterBean and holds how the
 * group's measure is formatted. It is the value type of WidgetBeanField's group map and skips
 * unknown JSON properties.
 */
package com.solberix.dashboard.api.bean.widget.field;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group of a field's values, defined by a filter, and how its measure is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FieldGroupMeasuresValue {
    private String name;
    private FilterBean filter;
    /**
     * The same DimensionSettingsBean that dimensions use, so one format model serves both.
     */
    private DimensionSettingsBean settings;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public DimensionSettingsBean getSettings() {
        return settings;
    }

    public void setSettings(DimensionSettingsBean settings) {
        this.settings = settings;
    }
}
