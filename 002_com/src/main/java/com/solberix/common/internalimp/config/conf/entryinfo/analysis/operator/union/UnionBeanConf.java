/*
 * Stores a union step as a validity flag plus one UnionBeanValueConf, and builds a UnionBean from
 * them in getOperatorBean. The shared name, comment and field name map come from OperatorBeanConf.
 * The nested value is converted through UnionBeanValueConf.toBean, which walks the basis lists,
 * result fields and tables in turn.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

/**
 * Stored form of a union step.
 */
public class UnionBeanConf extends OperatorBeanConf {
    /**
     * Defaults to false, so a step saved without this flag converts as not valid.
     */
    private Conf<Boolean> valid = Holders.simple(false);
    /**
     * Null until set.
     */
    private Conf<UnionBeanValueConf> value = Holders.obj(null, UnionBeanValueConf.class);

    public boolean isValid() {
        return valid.get();
    }

    public void setValid(boolean valid) {
        this.valid.set(valid);
    }

    public UnionBeanValueConf getValue() {
        return value.get();
    }

    public void setValue(UnionBeanValueConf value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        UnionBean bean = new UnionBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        bean.setValid(isValid());
        UnionBeanValueConf value = getValue();
        // A missing value gives a bean with a null value rather than an empty one.
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
