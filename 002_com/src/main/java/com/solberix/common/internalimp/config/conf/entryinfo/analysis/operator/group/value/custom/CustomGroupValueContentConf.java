/*
 * Stores one group of a custom grouping and builds a CustomGroupValueContent from it. The group's
 * id and display value copy straight across, while the plain list of member texts is wrapped item
 * by item into CustomGroupValueItemBean objects.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueContent;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueItemBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One group of a custom text grouping: its id, its name and the values it holds.
 */
public class CustomGroupValueContentConf extends UniqueKey {
    private Conf<String> valueId = Holders.simple((String) null);
    private Conf<String> value = Holders.simple((String) null);
    /**
     * Member texts, kept in list order.
     */
    private ObjectColConf<Collection<String>> content = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public String getValueId() {
        return valueId.get();
    }

    public void setValueId(String valueId) {
        this.valueId.set(valueId);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }

    public List<String> getContent() {
        Collection<String> stored = content.get();
        // Fresh copy of the stored member list; null stays null.
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setContent(List<String> content) {
        this.content.set(content);
    }

    public CustomGroupValueContent toBean() {
        CustomGroupValueContent content = new CustomGroupValueContent();
        content.setId(getValueId());
        content.setValue(getValue());
        List<String> values = getContent();
        // A null member list leaves the bean's content unset; an empty list sets an empty item
        // list.
        if (values != null) {
            List<CustomGroupValueItemBean> items = new ArrayList<CustomGroupValueItemBean>();
            // One item per member, in list order and with duplicates kept, so [x, y, x] gives
            // three items holding x, y and x.
            for (String value : values) {
                CustomGroupValueItemBean item = new CustomGroupValueItemBean();
                item.setValue(value);
                items.add(item);
            }
            content.setContent(items);
        }
        return content;
    }
}
