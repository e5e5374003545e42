/*
 * Keeps the sort keys of a sort step in one configuration holder and turns them into a SortBean.
 * getOperatorBean copies the shared name, comment and field name map from OperatorBeanConf. It
 * then converts each stored SortBeanItemConf through its own toBean, keeping list order so key
 * priority carries over to the bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.sort;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stored form of a sort step: the sort keys in priority order.
 */
public class SortBeanConf extends OperatorBeanConf {
    /**
     * Starts with an empty list, so a new conf converts to an empty key list; getValue still
     * checks for a null from the holder.
     */
    private ObjectColConf<Collection<SortBeanItemConf>> value = Holders.objCollection(new ArrayList<SortBeanItemConf>(), SortBeanItemConf.class, true);

    public List<SortBeanItemConf> getValue() {
        Collection<SortBeanItemConf> stored = value.get();
        // Returns a new ArrayList, so adding, removing or reordering entries on the result leaves
        // the stored collection as it was; the items themselves are shared, not copied.
        return stored == null ? null : new ArrayList<SortBeanItemConf>(stored);
    }

    public void setValue(List<SortBeanItemConf> value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        SortBean bean = new SortBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        List<SortBeanItemConf> value = getValue();
        // A null list stays null rather than becoming empty, and null items map to null entries
        // instead of being dropped, so key k of the bean is still key k of the stored list.
        bean.setValue(value == null ? null : value.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
