/*
 * Stores a field selection step as an ordered collection of SelectFieldBeanItemConf entries and
 * builds a SelectFieldBean from it. The inherited name, comment and field name map are set first,
 * and each entry is converted through its own toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stored form of a step selecting fields from the table and related tables.
 */
public class SelectFieldBeanConf extends OperatorBeanConf {
    /**
     * The whole step value is this one list. It starts empty, and getValue returns a fresh
     * ArrayList copy of it, or null.
     */
    private ObjectColConf<Collection<SelectFieldBeanItemConf>> value = Holders.objCollection(new ArrayList<SelectFieldBeanItemConf>(), SelectFieldBeanItemConf.class, true);

    public List<SelectFieldBeanItemConf> getValue() {
        Collection<SelectFieldBeanItemConf> stored = value.get();
        return stored == null ? null : new ArrayList<SelectFieldBeanItemConf>(stored);
    }

    public void setValue(List<SelectFieldBeanItemConf> value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        SelectFieldBean bean = new SelectFieldBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        List<SelectFieldBeanItemConf> value = getValue();
        // Null entries stay null in the bean's list rather than being skipped.
        bean.setValue(value == null ? null : value.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
