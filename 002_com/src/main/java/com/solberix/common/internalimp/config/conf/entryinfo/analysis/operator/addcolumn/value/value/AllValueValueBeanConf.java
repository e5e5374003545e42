package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeItemBean;

/**
 * The summary of a new all-value column over all rows: the field summarised and the summary type.
 */
public class AllValueValueBeanConf extends UniqueKey {
    private Conf<String> origin = Holders.simple((String) null);
    private Conf<Integer> summary = Holders.simple(0);

    public String getOrigin() {
        return origin.get();
    }

    public void setOrigin(String origin) {
        this.origin.set(origin);
    }

    public int getSummary() {
        return summary.get();
    }

    public void setSummary(int summary) {
        this.summary.set(summary);
    }

    /**
     * The item of a plain (rule 0) summary over all rows.
     */
    public CumulativeItemBean toBean() {
        // createItem runs first so a subclass can choose the item class and rule. Origin and
        // summary are then set here the same way for every kind.
        CumulativeItemBean item = createItem();
        item.setOrigin(getOrigin());
        item.setSummary(getSummary());
        return item;
    }

    protected CumulativeItemBean createItem() {
        CumulativeItemBean item = new CumulativeItemBean();
        // Rule 0 marks the plain summary over all rows. GroupAllValueValueConf overrides this
        // method to use rule 1.
        item.setRule(0);
        return item;
    }
}
