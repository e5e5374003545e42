/*
 * Keeps the settings of a rank column and turns them into a rank item whose class is chosen by the
 * stored rule. Order and grouping fields are stored for every rule but reach the bean only for
 * rules 12 and 13. The shared fields are set after the class is chosen.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.rank;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupDscRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupRankColumnItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rank of a new rank column: the field ranked, the summary, the rule and, for ranks within
 * groups, the order and grouping fields.
 */
public class AddFieldRankColumnItemConf extends UniqueKey {
    private Conf<String> origin = Holders.simple((String) null);
    private Conf<Integer> summary = Holders.simple(0);
    /**
     * The rule defaults to 0, which falls to the plain item in toBean.
     */
    private Conf<Integer> rule = Holders.simple(0);
    private Conf<Integer> ordered = Holders.simple(0);
    private ObjectColConf<Collection<String>> selects = Holders.objCollection(new ArrayList<String>(), String.class, true);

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

    public int getRule() {
        return rule.get();
    }

    public void setRule(int rule) {
        this.rule.set(rule);
    }

    public int getOrdered() {
        return ordered.get();
    }

    public void setOrdered(int ordered) {
        this.ordered.set(ordered);
    }

    /**
     * A new list over the stored names, so edits to it leave the stored list unchanged; null stays
     * null.
     */
    public List<String> getSelects() {
        Collection<String> stored = selects.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setSelects(List<String> selects) {
        this.selects.set(selects);
    }

    /**
     * Rules 12 and 13 rank within groups and keep the order and the grouping fields; every other
     * rule has only origin, summary and rule.
     */
    public AddFieldRankColumnItem toBean() {
        AddFieldRankColumnItem item;
        // getRule() is read here and again below, so the item's class and its rule value agree.
        // For example, rule 13 with ordered 1 and selects [x] gives a GroupDscRankColumnItem with
        // ordered 1, selects [x] and rule 13.
        switch (getRule()) {
            case 12:
                GroupRankColumnItem groupItem = new GroupRankColumnItem();
                groupItem.setOrdered(getOrdered());
                groupItem.setSelects(getSelects());
                item = groupItem;
                break;
            case 13:
                GroupDscRankColumnItem groupDscItem = new GroupDscRankColumnItem();
                groupDscItem.setOrdered(getOrdered());
                groupDscItem.setSelects(getSelects());
                item = groupDscItem;
                break;
            // Any other rule, such as 0, gets the plain item, and the stored order and grouping
            // fields are dropped.
            default:
                item = new AddFieldRankColumnItem();
                break;
        }
        // These are set after the switch so that every branch gets origin, summary and rule the
        // same way.
        item.setOrigin(getOrigin());
        item.setSummary(getSummary());
        item.setRule(getRule());
        return item;
    }
}
