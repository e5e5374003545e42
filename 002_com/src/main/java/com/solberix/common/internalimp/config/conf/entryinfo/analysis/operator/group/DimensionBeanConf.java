/*
 * Stores one dimension or summary entry of a group step and turns it into a DimensionValueBean.
 * The flat fields hold the entry's id, names, source field, type and used flag, and the value list
 * holds its grouping choices as DimensionSelectValueConf subclasses. toBean rebuilds the nested
 * shape: the field id and name go into a separate DimensionSrcBean, and each grouping choice is
 * converted by its own toBean, which builds the kind-specific bean and then adds the shared group
 * value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionSrcBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.DimensionSelectValueConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One dimension or summary of a group step: its field, names, type, whether it is used and how it
 * is grouped.
 */
public class DimensionBeanConf extends UniqueKey {
    /**
     * Becomes the bean's id in toBean.
     */
    private Conf<String> valueId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> transferName = Holders.simple((String) null);
    private Conf<String> fieldId = Holders.simple((String) null);
    private Conf<String> fieldName = Holders.simple((String) null);
    /**
     * Field type as a plain int, starting at 0.
     */
    private Conf<Integer> fieldType = Holders.simple(0);
    /**
     * Starts false, so a new entry is unused until set.
     */
    private Conf<Boolean> used = Holders.simple(false);
    private ObjectColConf<Collection<DimensionSelectValueConf>> value = Holders.objCollection(new ArrayList<DimensionSelectValueConf>(), DimensionSelectValueConf.class, true);

    public String getValueId() {
        return valueId.get();
    }

    public void setValueId(String valueId) {
        this.valueId.set(valueId);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getTransferName() {
        return transferName.get();
    }

    public void setTransferName(String transferName) {
        this.transferName.set(transferName);
    }

    public String getFieldId() {
        return fieldId.get();
    }

    public void setFieldId(String fieldId) {
        this.fieldId.set(fieldId);
    }

    public String getFieldName() {
        return fieldName.get();
    }

    public void setFieldName(String fieldName) {
        this.fieldName.set(fieldName);
    }

    public int getFieldType() {
        return fieldType.get();
    }

    public void setFieldType(int fieldType) {
        this.fieldType.set(fieldType);
    }

    public boolean isUsed() {
        return used.get();
    }

    public void setUsed(boolean used) {
        this.used.set(used);
    }

    public List<DimensionSelectValueConf> getValue() {
        Collection<DimensionSelectValueConf> stored = value.get();
        // A fresh copy of the stored grouping list, so callers cannot change the store through it;
        // null stays null.
        return stored == null ? null : new ArrayList<DimensionSelectValueConf>(stored);
    }

    public void setValue(List<DimensionSelectValueConf> value) {
        this.value.set(value);
    }

    public DimensionValueBean toBean() {
        DimensionValueBean bean = new DimensionValueBean();
        bean.setId(getValueId());
        bean.setName(getName());
        bean.setTransferName(getTransferName());
        // The source field is split out into its own object on every build, even when both the
        // field id and name are null.
        DimensionSrcBean src = new DimensionSrcBean();
        src.setFieldId(getFieldId());
        src.setFieldName(getFieldName());
        bean.setSrc(src);
        bean.setFieldType(getFieldType());
        bean.setUsed(isUsed());
        List<DimensionSelectValueConf> value = getValue();
        // Grouping choices keep their order and null entries stay null, so a list of a
        // single-value choice followed by null becomes that choice's bean followed by null; a null
        // list sets a null value.
        bean.setValue(value == null ? null : value.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
