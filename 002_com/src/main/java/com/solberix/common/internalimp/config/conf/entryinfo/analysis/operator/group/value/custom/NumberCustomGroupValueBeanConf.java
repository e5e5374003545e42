/*
 * Stores a custom-range number grouping: string bounds, a use-other value kept as a string, and an
 * ordered collection of range nodes. toBean builds a NumberCustomGroupValueBean, copies the scalar
 * values straight across and converts each stored node with its own toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A number dimension grouped into custom ranges.
 */
public class NumberCustomGroupValueBeanConf extends CustomGroupValueBeanConf {
    private Conf<String> max = Holders.simple((String) null);
    private Conf<String> min = Holders.simple((String) null);
    private Conf<String> useOther = Holders.simple((String) null);
    /**
     * Range nodes, held as a collection of NumberCustomGroupValueNodeBeanConf objects that starts
     * empty.
     */
    private ObjectColConf<Collection<NumberCustomGroupValueNodeBeanConf>> nodes = Holders.objCollection(new ArrayList<NumberCustomGroupValueNodeBeanConf>(), NumberCustomGroupValueNodeBeanConf.class, true);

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
     * Returns a new ArrayList over the stored nodes, so adding or removing entries on the result
     * leaves the holder's collection unchanged; a null stored collection comes back as null.
     */
    public List<NumberCustomGroupValueNodeBeanConf> getNodes() {
        Collection<NumberCustomGroupValueNodeBeanConf> stored = nodes.get();
        return stored == null ? null : new ArrayList<NumberCustomGroupValueNodeBeanConf>(stored);
    }

    public void setNodes(List<NumberCustomGroupValueNodeBeanConf> nodes) {
        this.nodes.set(nodes);
    }

    @Override
    public CustomGroupValueBean toBean() {
        NumberCustomGroupValueBean bean = new NumberCustomGroupValueBean();
        bean.setMax(getMax());
        bean.setMin(getMin());
        bean.setUseOther(getUseOther());
        List<NumberCustomGroupValueNodeBeanConf> nodes = getNodes();
        // Keeps node order and length: a null node becomes a null entry instead of being dropped,
        // so two stored nodes with the second null give a list of one bean and one null.
        bean.setNodes(nodes == null ? null : nodes.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
