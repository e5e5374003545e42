/*
 * Keeps a type transfer step as a map from key to ConfTransferBeanItemConf. getOperatorBean builds
 * a ConfTransferBean from the common step properties plus that map, converted entry by entry. Keys
 * stay as they are, and each item becomes a ConfTransferBeanItem through its own toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.conftransfer;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored form of a type transfer step: the transferred fields, keyed as in the step.
 */
public class ConfTransferBeanConf extends OperatorBeanConf {
    /**
     * The holder is created with an empty HashMap as its starting value.
     */
    private MapConf<Map<String, ConfTransferBeanItemConf>> value = Holders.map(new HashMap<String, ConfTransferBeanItemConf>(), String.class, ConfTransferBeanItemConf.class);

    public Map<String, ConfTransferBeanItemConf> getValue() {
        Map<String, ConfTransferBeanItemConf> stored = value.get();
        // Copies into a LinkedHashMap, which fixes the order the stored map gives at this moment.
        // Edits to the copy do not reach the holder.
        return stored == null ? null : new LinkedHashMap<String, ConfTransferBeanItemConf>(stored);
    }

    public void setValue(Map<String, ConfTransferBeanItemConf> value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        ConfTransferBean bean = new ConfTransferBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        Map<String, ConfTransferBeanItemConf> value = getValue();
        // With no stored map, setValue is never called, so the bean keeps the value it was created
        // with rather than an empty map.
        if (value != null) {
            Map<String, ConfTransferBeanItem> items = new LinkedHashMap<String, ConfTransferBeanItem>();
            for (Map.Entry<String, ConfTransferBeanItemConf> entry : value.entrySet()) {
                // A null item stays null under its key: {a: t, b: null} becomes {a: t.toBean(), b:
                // null}.
                items.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toBean());
            }
            bean.setValue(items);
        }
        return bean;
    }
}
