/*
 * Stores a row to column transform step and builds the runtime ColumnRowTransBean from it.
 * getOperatorBean sets the inherited name, comment and field name map on the bean. It then fills a
 * ColumnRowTransValue with the according field, the all-select flag, the field id and two lists of
 * ColumnInitalItemConf entries, each converted through its own toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.rowcolumn;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans.ColumnRowTransValue;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stored form of a row to column transform step.
 */
public class ColumnTransBeanConf extends OperatorBeanConf {
    private Conf<String> accordingField = Holders.simple((String) null);
    private Conf<Boolean> allSelect = Holders.simple(false);
    private Conf<String> fieldId = Holders.simple((String) null);
    /**
     * initialFields and values share the same entry type but are kept in separate holders and
     * converted separately, so changing one list leaves the other unchanged.
     */
    private ObjectColConf<Collection<ColumnInitalItemConf>> initialFields = Holders.objCollection(new ArrayList<ColumnInitalItemConf>(), ColumnInitalItemConf.class, true);
    private ObjectColConf<Collection<ColumnInitalItemConf>> values = Holders.objCollection(new ArrayList<ColumnInitalItemConf>(), ColumnInitalItemConf.class, true);

    public String getAccordingField() {
        return accordingField.get();
    }

    public void setAccordingField(String accordingField) {
        this.accordingField.set(accordingField);
    }

    /**
     * Named get rather than is, unlike the flag getters of the other confs here; it returns the
     * stored flag, which is false by default.
     */
    public boolean getAllSelect() {
        return allSelect.get();
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect.set(allSelect);
    }

    public String getFieldId() {
        return fieldId.get();
    }

    public void setFieldId(String fieldId) {
        this.fieldId.set(fieldId);
    }

    /**
     * Returns a new ArrayList over the stored entries, or null if the holder yields null;
     * getValues below works the same way.
     */
    public List<ColumnInitalItemConf> getInitialFields() {
        Collection<ColumnInitalItemConf> stored = initialFields.get();
        return stored == null ? null : new ArrayList<ColumnInitalItemConf>(stored);
    }

    public void setInitialFields(List<ColumnInitalItemConf> initialFields) {
        this.initialFields.set(initialFields);
    }

    public List<ColumnInitalItemConf> getValues() {
        Collection<ColumnInitalItemConf> stored = values.get();
        return stored == null ? null : new ArrayList<ColumnInitalItemConf>(stored);
    }

    public void setValues(List<ColumnInitalItemConf> values) {
        this.values.set(values);
    }

    @Override
    public OperatorBean getOperatorBean() {
        ColumnRowTransBean bean = new ColumnRowTransBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        // The step-specific data go into a separate ColumnRowTransValue, which is attached to the
        // bean only after both lists are converted.
        ColumnRowTransValue value = new ColumnRowTransValue();
        value.setAccordingField(getAccordingField());
        value.setAllSelect(getAllSelect());
        value.setFieldId(getFieldId());
        List<ColumnInitalItemConf> initialFields = getInitialFields();
        // A null entry maps to a null item, keeping list size and order; the same holds for values
        // on the next call.
        value.setInitialFields(initialFields == null ? null : initialFields.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        List<ColumnInitalItemConf> values = getValues();
        value.setValues(values == null ? null : values.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        bean.setValue(value);
        return bean;
    }
}
