package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.accumulate;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.GroupCumulativeItemBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The running total of a new accumulative column within groups: also the order and the grouping
 * fields.
 */
public class GroupAccumulativeValueConf extends AllAccumulativeValueBeanConf {
    /**
     * Starts at 0 until set.
     */
    private Conf<Integer> ordered = Holders.simple(0);
    private ObjectColConf<Collection<String>> selects = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public int getOrdered() {
        return ordered.get();
    }

    public void setOrdered(int ordered) {
        this.ordered.set(ordered);
    }

    public List<String> getSelects() {
        Collection<String> stored = selects.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setSelects(List<String> selects) {
        this.selects.set(selects);
    }

    /**
     * The item of a summary within groups (rule 1), with the order and the grouping fields.
     */
    @Override
    protected CumulativeItemBean createItem() {
        // Origin and summary are not set here, because the parent's toBean sets them after this
        // returns.
        GroupCumulativeItemBean item = new GroupCumulativeItemBean();
        item.setRule(1);
        item.setOrdered(getOrdered());
        // Passes a fresh copy of the stored list, so later edits to the item do not change what is
        // stored. A null list stays null.
        item.setSelects(getSelects());
        return item;
    }
}
