/*
 * Keeps the settings of a new column computed from two date fields (the minuend, the subtracted
 * field and a unit) and turns them into a TimeDiffValueBean. createBean packs all three into one
 * TimeDiffValueItem and sets it as the bean's value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.time;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column holding the difference of two date fields in a unit.
 */
public class TimeDiffValueBeanConf extends AbstractAddColumnValueBeanConf {
    /**
     * Both field references are plain strings and are passed through unchanged. createBean does
     * not check that either one is set.
     */
    private Conf<String> minuend = Holders.simple((String) null);
    private Conf<String> minus = Holders.simple((String) null);
    private Conf<Integer> unit = Holders.simple(0);

    public String getMinuend() {
        return minuend.get();
    }

    public void setMinuend(String minuend) {
        this.minuend.set(minuend);
    }

    public String getMinus() {
        return minus.get();
    }

    public void setMinus(String minus) {
        this.minus.set(minus);
    }

    public int getUnit() {
        // A null held value would fail here when it is unboxed to int.
        return unit.get();
    }

    public void setUnit(int unit) {
        this.unit.set(unit);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // A new item is built on every call, so each bean gets its own item.
        TimeDiffValueItem item = new TimeDiffValueItem();
        item.setMinuend(getMinuend());
        item.setMinus(getMinus());
        item.setUnit(getUnit());
        TimeDiffValueBean bean = new TimeDiffValueBean();
        bean.setValue(item);
        return bean;
    }
}
