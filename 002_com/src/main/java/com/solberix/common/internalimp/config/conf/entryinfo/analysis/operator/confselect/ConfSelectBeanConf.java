/*
 * Keeps a field selection step as a map from key to ConfSelectBeanItemConf. getOperatorBean builds
 * a ConfSelectBean from the common step properties plus that map, converted entry by entry. Keys
 * stay as they are, and each item becomes a ConfSelectBeanItem through its own toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.confselect;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored form of a field selection step: the chosen fields, keyed as in the step.
 */
public class ConfSelectBeanConf extends OperatorBeanConf {
    /**
     * The holder is created with an empty HashMap as its starting value.
     */
    private MapConf<Map<String, ConfSelectBeanItemConf>> value = Holders.map(new HashMap<String, ConfSelectBeanItemConf>(), String.class, ConfSelectBeanItemConf.class);

    public Map<String, ConfSelectBeanItemConf> getValue() {
        Map<String, ConfSelectBeanItemConf> stored = value.get();
        // Copies into a LinkedHashMap, which fixes the order the stored map gives at this moment.
        // Edits to the copy do not reach the holder.
        return stored == null ? null : new LinkedHashMap<String, ConfSelectBeanItemConf>(stored);
    }

    public void setValue(Map<String, ConfSelectBeanItemConf> value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        ConfSelectBean bean = new ConfSelectBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        Map<String, ConfSelectBeanItemConf> value = getValue();
        // With no stored map, setValue is never called, so the bean keeps the value it was created
        // with rather than an empty map.
        if (value != null) {
            Map<String, ConfSelectBeanItem> items = new LinkedHashMap<String, ConfSelectBeanItem>();
            for (Map.Entry<String, ConfSelectBeanItemConf> entry : value.entrySet()) {
                // A null item stays null under its key: {a: i, b: null} becomes {a: i.toBean(), b:
                // null}.
                items.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toBean());
            }
            bean.setValue(items);
        }
        return bean;
    }
}
