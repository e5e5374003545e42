/*
 * Holds what a table widget needs to fetch and draw its data: the fields it shows and where they
 * sit, per-dimension settings, filters, data-scope and paging flags, and display state such as
 * expanded headers. The constructor stamps a type number. accept hands the bean to the
 * TableWidgetBean overload of an AbstractWidgetBeanVisitor.
 */
package com.solberix.dashboard.api.bean.widget.table;

import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.Bounds;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.solberix.dashboard.api.bean.widget.setting.FacetSetting;
import com.solberix.dashboard.api.bean.widget.setting.WidgetView;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group table, and the base of the other data widgets (cross table, detail table, chart): the fields it shows, how they are laid out and set up, and how much of the data is wanted.
 */
public class TableWidgetBean extends AbstractWidgetBean {
    private List<WidgetBeanField> fields = new ArrayList<>();
    private List<WidgetBeanField> newFields = new ArrayList<>();
    /**
     * No default, so view, facet, filter, settings and chartBounds stay null until set, while the
     * list and map fields start empty.
     */
    private WidgetView view;
    /**
     * Keyed by a String id in a HashMap, so iteration order is unspecified.
     */
    private Map<String, WidgetDimensionBean> dimensions = new HashMap<>();
    /**
     * Values are plain Objects, so readers must check their runtime type before casting.
     */
    private Map<String, Object> linkage = new HashMap<>();
    private List<Object> jump = new ArrayList<>();
    private boolean openJump;
    private FacetSetting facet;
    private List<String> drillOrder = new ArrayList<>();
    private List<FilterBean> resultFilter = new ArrayList<>();
    private FilterBean filter;
    private boolean allData;
    private boolean realData;
    /**
     * A primitive int, so an unset page reads as 0.
     */
    private int page;
    /**
     * Keyed by String with Boolean values; a missing key gives null from get, not false.
     */
    private Map<String, Boolean> headerExpand = new HashMap<>();
    private WidgetSettingsBean settings;
    private String sessionId;
    /**
     * Typed with the Bounds class from the chart package, not the one in the style package.
     */
    private Bounds chartBounds;
    /**
     * A boxed Boolean with three states: null means never set, and unboxing it then throws a
     * NullPointerException.
     */
    private Boolean transmitLinkages;

    /**
     * A group table is type 1.
     */
    public TableWidgetBean() {
        // This runs before any subclass constructor body, so a subclass can set a different type
        // afterwards, as CrossTableBean does with 2.
        setType(1);
    }

    public List<WidgetBeanField> getFields() {
        return fields;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in this
     * bean.
     */
    public void setFields(List<WidgetBeanField> fields) {
        this.fields = fields;
    }

    public List<WidgetBeanField> getNewFields() {
        return newFields;
    }

    public void setNewFields(List<WidgetBeanField> newFields) {
        this.newFields = newFields;
    }

    public WidgetView getView() {
        return view;
    }

    public void setView(WidgetView view) {
        this.view = view;
    }

    public Map<String, WidgetDimensionBean> getDimensions() {
        return dimensions;
    }

    public void setDimensions(Map<String, WidgetDimensionBean> dimensions) {
        this.dimensions = dimensions;
    }

    public Map<String, Object> getLinkage() {
        return linkage;
    }

    public void setLinkage(Map<String, Object> linkage) {
        this.linkage = linkage;
    }

    public List<Object> getJump() {
        return jump;
    }

    public void setJump(List<Object> jump) {
        this.jump = jump;
    }

    public boolean isOpenJump() {
        return openJump;
    }

    public void setOpenJump(boolean openJump) {
        this.openJump = openJump;
    }

    public FacetSetting getFacet() {
        return facet;
    }

    public void setFacet(FacetSetting facet) {
        this.facet = facet;
    }

    public List<String> getDrillOrder() {
        return drillOrder;
    }

    public void setDrillOrder(List<String> drillOrder) {
        this.drillOrder = drillOrder;
    }

    public List<FilterBean> getResultFilter() {
        return resultFilter;
    }

    public void setResultFilter(List<FilterBean> resultFilter) {
        this.resultFilter = resultFilter;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public boolean isAllData() {
        return allData;
    }

    public void setAllData(boolean allData) {
        this.allData = allData;
    }

    public boolean isRealData() {
        return realData;
    }

    public void setRealData(boolean realData) {
        this.realData = realData;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Map<String, Boolean> getHeaderExpand() {
        return headerExpand;
    }

    public void setHeaderExpand(Map<String, Boolean> headerExpand) {
        this.headerExpand = headerExpand;
    }

    public WidgetSettingsBean getSettings() {
        return settings;
    }

    public void setSettings(WidgetSettingsBean settings) {
        this.settings = settings;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Bounds getChartBounds() {
        return chartBounds;
    }

    public void setChartBounds(Bounds chartBounds) {
        this.chartBounds = chartBounds;
    }

    public Boolean getTransmitLinkages() {
        return transmitLinkages;
    }

    public void setTransmitLinkages(Boolean transmitLinkages) {
        this.transmitLinkages = transmitLinkages;
    }

    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
