/*
 * Keeps a custom number grouping in config holders and converts it, ranges included, into a
 * NumberCustomGroupValueBean. The bounds and the other-group name stay strings all the way from
 * storage to bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberCustomGroupValueBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The custom number grouping of a new column: the field, its range, the ranges and the name of
 * the group for other values.
 */
public class NumberCustomGroupValueBeanConf extends UniqueKey {
    private Conf<String> field = Holders.simple((String) null);
    private Conf<String> max = Holders.simple((String) null);
    private Conf<String> min = Holders.simple((String) null);
    private Conf<String> useOther = Holders.simple((String) null);
    /**
     * The ranges in order; this starts as an empty list, not null.
     */
    private ObjectColConf<Collection<NumberCustomGroupValueNodeBeanConf>> nodes = Holders.objCollection(new ArrayList<NumberCustomGroupValueNodeBeanConf>(), NumberCustomGroupValueNodeBeanConf.class, true);

    public String getField() {
        return field.get();
    }

    public void setField(String field) {
        this.field.set(field);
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

    public String getUseOther() {
        return useOther.get();
    }

    public void setUseOther(String useOther) {
        this.useOther.set(useOther);
    }

    /**
     * Returns a new list over the stored ranges, so adding or removing ranges on the result leaves
     * the stored ones unchanged; null stays null.
     */
    public List<NumberCustomGroupValueNodeBeanConf> getNodes() {
        Collection<NumberCustomGroupValueNodeBeanConf> stored = nodes.get();
        return stored == null ? null : new ArrayList<NumberCustomGroupValueNodeBeanConf>(stored);
    }

    public void setNodes(List<NumberCustomGroupValueNodeBeanConf> nodes) {
        this.nodes.set(nodes);
    }

    public NumberCustomGroupValueBean toBean() {
        NumberCustomGroupValueBean value = new NumberCustomGroupValueBean();
        value.setField(getField());
        value.setMax(getMax());
        value.setMin(getMin());
        // The name of the group for other values is copied as the stored string, unparsed.
        value.setUseOther(getUseOther());
        List<NumberCustomGroupValueNodeBeanConf> nodes = getNodes();
        // Each range is converted in place and keeps its position. A null range stays a null entry
        // rather than being dropped, so [a, null, b] becomes [a.toBean(), null, b.toBean()]. A
        // null list gives null, not an empty list.
        value.setNodes(nodes == null ? null : nodes.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return value;
    }
}
