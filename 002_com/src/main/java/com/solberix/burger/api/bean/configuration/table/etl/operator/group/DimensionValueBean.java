package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.util.List;

/**
 * A dimension or measure of a group step; value holds how the source field is grouped or summarised.
 */
public class DimensionValueBean {

    private String id;
    private String name;
    private String transferName;
    private DimensionSrcBean src;
    private int fieldType;
    private boolean used;
    private List<DimensionGroupValueBean> value;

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

    public DimensionSrcBean getSrc() {
        return src;
    }

    public void setSrc(DimensionSrcBean src) {
        this.src = src;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public List<DimensionGroupValueBean> getValue() {
        return value;
    }

    public void setValue(List<DimensionGroupValueBean> value) {
        this.value = value;
    }
}
