/*
 * Shared base for the concrete widget beans. It stores the fields the WidgetBean interface reads,
 * plus layout flags and linkage maps, and it dispatches visitors. Unknown JSON properties are
 * ignored on read, so beans written with extra fields still load. Subclasses such as the content
 * and chart beans fix the type code in their constructors.
 */
package com.solberix.dashboard.api.bean.widget;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.solberix.dashboard.api.bean.widget.style.Bounds;
import com.solberix.dashboard.api.bean.widget.link.CustomLinkConfBean;
import com.solberix.dashboard.api.bean.widget.link.CustomLinkConfItem;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

import java.util.List;
import java.util.Map;

/**
 * Fields every widget has: identity, owner, place on the dashboard and linkage to other widgets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractWidgetBean implements WidgetBean {
    /**
     * Type code telling the widget kind; it stays 0 until a subclass constructor or setType sets
     * it, and the WidgetBean interface offers no setter for it.
     */
    private int type;
    private String wid;
    private String name;
    private String reportId;
    private String reportName;
    private String userId;
    private String userName;
    private String tableName;
    /**
     * This Bounds comes from the widget.style package, not from the chart package's class of the
     * same simple name.
     */
    private Bounds bounds;
    private long timeStamp;
    private boolean showTitle;
    private boolean allowOverlap;
    private boolean mobile;
    /**
     * Maps each string key to one CustomLinkConfBean; it starts as null, not empty, so readers
     * must check for null before iterating.
     */
    private Map<String, CustomLinkConfBean> linkageSetting;
    /**
     * Like linkageSetting, it starts as null; each key maps to a list of CustomLinkConfItem
     * entries.
     */
    private Map<String, List<CustomLinkConfItem>> customLinkConf;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public Map<String, CustomLinkConfBean> getLinkageSetting() {
        return linkageSetting;
    }

    public void setLinkageSetting(Map<String, CustomLinkConfBean> linkageSetting) {
        this.linkageSetting = linkageSetting;
    }

    public Map<String, List<CustomLinkConfItem>> getCustomLinkConf() {
        return customLinkConf;
    }

    public void setCustomLinkConf(Map<String, List<CustomLinkConfItem>> customLinkConf) {
        this.customLinkConf = customLinkConf;
    }

    /**
     * Overload resolution picks visitor.visit for the static type AbstractWidgetBean, so a
     * subclass that needs its own visit method must override accept, as the chart, control and
     * content beans do.
     */
    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
