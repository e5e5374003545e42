/*
 * Holds the settings of an equal-width number grouping column as strings and turns them into the
 * matching bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.auto;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberAutoGroupValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column grouping a number field into intervals of equal width.
 */
public class AddAutoGroupColumnBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<String> field = Holders.simple((String) null);
    /**
     * The interval and both bounds are kept as text and passed on unparsed; no check that they are
     * numbers happens here.
     */
    private Conf<String> groupInterval = Holders.simple((String) null);
    private Conf<String> max = Holders.simple((String) null);
    private Conf<String> min = Holders.simple((String) null);

    public String getField() {
        return field.get();
    }

    public void setField(String field) {
        this.field.set(field);
    }

    public String getGroupInterval() {
        return groupInterval.get();
    }

    public void setGroupInterval(String groupInterval) {
        this.groupInterval.set(groupInterval);
    }

    public String getMax() {
        return max.get();
    }

    public void setMax(String max) {
        this.max.set(max);
    }

    public String getMin() {
        return min.get();
    }

    public void setMin(String min) {
        this.min.set(min);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // Builds the inner value with field, interval, max and min, then wraps it in the column
        // bean. For example, interval "10", min "0" and max "100" reach the value as those same
        // three strings. The base toBean then sets name, text and field id on the wrapper, not on
        // the inner value.
        NumberAutoGroupValueBean value = new NumberAutoGroupValueBean();
        value.setField(getField());
        value.setGroupInterval(getGroupInterval());
        value.setMax(getMax());
        value.setMin(getMin());
        AddAutoGroupColumnBean bean = new AddAutoGroupColumnBean();
        bean.setValue(value);
        return bean;
    }
}
