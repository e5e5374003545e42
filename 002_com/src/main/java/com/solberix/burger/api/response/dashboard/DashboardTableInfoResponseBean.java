/*
 * Describes one business table as a dashboard receives it: its names, type, who created and shared
 * it, the package it is opened from, whether it is editable and used for data analysis, and its
 * fields with their labels. It is a plain serializable bean filled through setters; equals and
 * hashCode both cover all twelve properties, so any one differing value makes two beans unequal.
 */
package com.solberix.burger.api.response.dashboard;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelBean;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A table as a dashboard sees it; pack is the id of the package the viewer opens it from.
 */
public class DashboardTableInfoResponseBean implements Serializable {

    private String name;
    /**
     * Kept apart from name; the bean sets neither from the other.
     */
    private String transferName;
    /**
     * A plain code; this class gives it no meaning and checks no range.
     */
    private int type;
    private boolean editable;
    private String createBy;
    /**
     * Compared with ==, so two beans are equal only when their times match exactly, in whatever
     * unit the caller stored.
     */
    private long initTime;
    /**
     * Nothing here ties shared to shareBy: a bean may be shared with shareBy left null, or the
     * reverse.
     */
    private boolean shared;
    private String shareBy;
    private String pack;
    private boolean dataAnalysis;
    /**
     * Held beside fields as a separate list; the bean does not check that the two agree in length
     * or order.
     */
    private List<FieldLabelBean> fieldLabels;
    private List<FineBusinessField> fields;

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

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getShareBy() {
        return shareBy;
    }

    public void setShareBy(String shareBy) {
        this.shareBy = shareBy;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }

    public List<FieldLabelBean> getFieldLabels() {
        return fieldLabels;
    }

    public void setFieldLabels(List<FieldLabelBean> fieldLabels) {
        this.fieldLabels = fieldLabels;
    }

    public List<FineBusinessField> getFields() {
        return fields;
    }

    public void setFields(List<FineBusinessField> fields) {
        this.fields = fields;
    }

    /**
     * A bean with no setter called equals another untouched one, since all strings and lists start
     * null, numbers 0 and flags false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DashboardTableInfoResponseBean that = (DashboardTableInfoResponseBean) o;
        return Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && type == that.type
                && editable == that.editable
                && Objects.equals(createBy, that.createBy)
                && initTime == that.initTime
                && shared == that.shared
                && Objects.equals(shareBy, that.shareBy)
                && Objects.equals(pack, that.pack)
                && dataAnalysis == that.dataAnalysis
                && Objects.equals(fieldLabels, that.fieldLabels)
                && Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, transferName, type, editable, createBy, initTime, shared, shareBy, pack, dataAnalysis, fieldLabels, fields);
    }
}
