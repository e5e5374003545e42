/*
 * Holds one dimension or target of a widget as a mutable JSON bean, and unknown JSON properties
 * are skipped instead of failing the read. Each getter returns the stored field and each setter
 * replaces it, so nested beans and the filter are shared with the caller, not copied. Nested parts
 * carry the further calculation, the display settings and a FilterBean whose concrete class
 * travels with the JSON.
 */
package com.solberix.dashboard.api.bean.widget.dimension;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A dimension or target as placed on a widget.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetDimensionBean {
    private String id;
    private String fieldId;
    private String name;
    /**
     * Type, metric and sort are plain int codes that nothing here checks, and a property missing
     * from the JSON leaves them at 0.
     */
    private int type;
    private boolean used;
    private int metric;
    private int sort;
    /**
     * Stays null when the JSON carries no calculation, which is a different state from a
     * calculation of type 0.
     */
    private WidgetTargetCalculationType calculation;
    private DimensionSettingsBean settings;
    /**
     * Stays null when no filter was given, and nothing here puts an EmptyFilterBean in its place.
     */
    private FilterBean filter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public int getMetric() {
        return metric;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public WidgetTargetCalculationType getCalculation() {
        return calculation;
    }

    public void setCalculation(WidgetTargetCalculationType calculation) {
        this.calculation = calculation;
    }

    public DimensionSettingsBean getSettings() {
        return settings;
    }

    public void setSettings(DimensionSettingsBean settings) {
        this.settings = settings;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }
}
