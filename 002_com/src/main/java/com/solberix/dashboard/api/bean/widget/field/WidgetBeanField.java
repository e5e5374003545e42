/*
 * Describes a field as one widget sees it: identity and names, type codes, whether it is a copy,
 * two filters, groups of values and, for a calculated field, how its value is obtained. It is a
 * JSON bean that skips unknown properties. The calculation and both filters are polymorphic, and
 * their concrete classes are read from the JSON. Getters return the stored objects, so the group
 * map can be changed in place.
 */
package com.solberix.dashboard.api.bean.widget.field;

import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A field as a widget uses it: a table field, a copy of one, or a field calculated by formula (type 97).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetBeanField {
    private String id;
    private String name;
    /**
     * Kept beside name, and nothing here derives one from the other.
     */
    private String transferName;
    private int type;
    private int geoType;
    private boolean copied;
    private FilterBean filter;
    /**
     * A second filter, separate from filter; both stay null unless sent.
     */
    private FilterBean detailFilter;
    /**
     * Keyed by string, and the LinkedHashMap keeps groups in the order they were added or read.
     */
    private Map<String, FieldGroupMeasuresValue> group = new LinkedHashMap<>();
    private WidgetBeanFieldValue calculate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGeoType() {
        return geoType;
    }

    public void setGeoType(int geoType) {
        this.geoType = geoType;
    }

    public boolean isCopied() {
        return copied;
    }

    public void setCopied(boolean copied) {
        this.copied = copied;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public FilterBean getDetailFilter() {
        return detailFilter;
    }

    public void setDetailFilter(FilterBean detailFilter) {
        this.detailFilter = detailFilter;
    }

    public Map<String, FieldGroupMeasuresValue> getGroup() {
        return group;
    }

    public void setGroup(Map<String, FieldGroupMeasuresValue> group) {
        this.group = group;
    }

    public WidgetBeanFieldValue getCalculate() {
        return calculate;
    }

    public void setCalculate(WidgetBeanFieldValue calculate) {
        this.calculate = calculate;
    }
}
