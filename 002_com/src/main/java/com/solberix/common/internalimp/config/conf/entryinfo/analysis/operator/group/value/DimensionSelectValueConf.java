package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;

/**
 * Stored form of how a dimension is grouped; each kind (single, double, custom group) has its own
 * subclass.
 */
public abstract class DimensionSelectValueConf extends UniqueKey {
    private Conf<Integer> value = Holders.simple(0);

    public int getValue() {
        return value.get();
    }

    public void setValue(int value) {
        this.value.set(value);
    }

    /**
     * Builds the grouping bean of this kind, with the group value every kind has.
     */
    public DimensionGroupValueBean toBean() {
        DimensionGroupValueBean bean = createBean();
        // The shared value is set after createBean, so any value a subclass sets there is
        // overwritten.
        bean.setValue(getValue());
        return bean;
    }

    /**
     * Must return a new, non-null bean of the subclass's kind, because toBean sets the value on it
     * directly.
     */
    protected abstract DimensionGroupValueBean createBean();
}
