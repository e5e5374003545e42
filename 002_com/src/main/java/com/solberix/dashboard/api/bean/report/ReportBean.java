/*
 * Holds one dashboard's stored state as bound from JSON, with unknown keys skipped. That state is
 * its widgets keyed by string, two layout ratios, the ids of free widgets, linkage groups, a
 * version, an init time and a global filter. Collections start empty and object fields start null.
 * A MobileReportBean carries one of these.
 */
package com.solberix.dashboard.api.bean.report;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.solberix.dashboard.api.bean.report.style.LayoutRatioBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.style.TemplateStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dashboard as it is stored and sent to the designer: its widgets, layout, style and linkage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportBean {
    private String reportId;
    private String reportName;
    /**
     * Keyed by string. This class does not check a key against anything inside its WidgetBean.
     */
    private Map<String, WidgetBean> widgets = new HashMap<>();
    private TemplateStyle templateStyle;
    /**
     * Both ratio fields start null and stay null unless set, so readers must guard against that.
     */
    private LayoutRatioBean layoutRatio;
    private LayoutRatioBean freeLayoutRatio;
    /**
     * Plain id strings. Nothing here keeps them in step with the keys of widgets, so an id can
     * remain after its widget is gone.
     */
    private List<String> freeWidgetIds = new ArrayList<>();
    /**
     * Each inner list is one linkage group of LinkGroupItem entries. Nothing here stops a widget
     * id from appearing in more than one group.
     */
    private List<List<LinkGroupItem>> linkageGroup = new ArrayList<>();
    /**
     * Primitive longs that read 0 when left out of the JSON. This class never changes version
     * itself.
     */
    private long version;
    private long initTime;
    /**
     * Null until set, so a report without a filter has none here.
     */
    private ReportGlobalFilter filter;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Map<String, WidgetBean> getWidgets() {
        return widgets;
    }

    public void setWidgets(Map<String, WidgetBean> widgets) {
        this.widgets = widgets;
    }

    public TemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public void setTemplateStyle(TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }

    public LayoutRatioBean getLayoutRatio() {
        return layoutRatio;
    }

    public void setLayoutRatio(LayoutRatioBean layoutRatio) {
        this.layoutRatio = layoutRatio;
    }

    public LayoutRatioBean getFreeLayoutRatio() {
        return freeLayoutRatio;
    }

    public void setFreeLayoutRatio(LayoutRatioBean freeLayoutRatio) {
        this.freeLayoutRatio = freeLayoutRatio;
    }

    public List<String> getFreeWidgetIds() {
        return freeWidgetIds;
    }

    public void setFreeWidgetIds(List<String> freeWidgetIds) {
        this.freeWidgetIds = freeWidgetIds;
    }

    public List<List<LinkGroupItem>> getLinkageGroup() {
        return linkageGroup;
    }

    public void setLinkageGroup(List<List<LinkGroupItem>> linkageGroup) {
        this.linkageGroup = linkageGroup;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public ReportGlobalFilter getFilter() {
        return filter;
    }

    public void setFilter(ReportGlobalFilter filter) {
        this.filter = filter;
    }
}
