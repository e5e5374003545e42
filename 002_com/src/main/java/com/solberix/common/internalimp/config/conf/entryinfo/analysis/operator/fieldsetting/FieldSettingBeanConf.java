/*
 * Keeps a field setting step as a list of FieldSettingBeanItemConf. getOperatorBean builds a
 * FieldSettingBean from the common step properties and that list, with each item converted by its
 * own toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.fieldsetting;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stored form of a field setting step: the fields in their order.
 */
public class FieldSettingBeanConf extends OperatorBeanConf {
    /**
     * The holder is created with an empty ArrayList as its starting value.
     */
    private ObjectColConf<Collection<FieldSettingBeanItemConf>> value = Holders.objCollection(new ArrayList<FieldSettingBeanItemConf>(), FieldSettingBeanItemConf.class, true);

    public List<FieldSettingBeanItemConf> getValue() {
        Collection<FieldSettingBeanItemConf> stored = value.get();
        // Returns a new list, so reordering or removing fields on it does not change the holder
        // until setValue is called.
        return stored == null ? null : new ArrayList<FieldSettingBeanItemConf>(stored);
    }

    public void setValue(List<FieldSettingBeanItemConf> value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        FieldSettingBean bean = new FieldSettingBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        List<FieldSettingBeanItemConf> value = getValue();
        // Order and nulls are kept: [f1, null] becomes [f1.toBean(), null]. With no stored list,
        // the bean's value is set to null.
        bean.setValue(value == null ? null : value.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
