/*
 * Keeps the settings of a custom text grouping for a new column in config holders and turns them
 * into a StringCustomGroupValueBean. Each property has its own holder, read with get and written
 * with set. toBean reads the values back through the public getters, so it sees what any caller
 * would see. Each group is converted by the toBean of its own CustomGroupValueContentConf.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.string;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.StringCustomGroupValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.CustomGroupValueContentConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The custom text grouping of a new column: the field, the groups and the name of the group for
 * other values.
 */
public class StringCustomGroupValueBeanConf extends UniqueKey {
    private Conf<String> field = Holders.simple((String) null);
    private Conf<String> useOther = Holders.simple((String) null);
    /**
     * The holder is created with an empty ArrayList as its starting value, and its elements are
     * CustomGroupValueContentConf objects.
     */
    private ObjectColConf<Collection<CustomGroupValueContentConf>> details = Holders.objCollection(new ArrayList<CustomGroupValueContentConf>(), CustomGroupValueContentConf.class, true);

    public String getField() {
        return field.get();
    }

    public void setField(String field) {
        this.field.set(field);
    }

    public String getUseOther() {
        return useOther.get();
    }

    public void setUseOther(String useOther) {
        this.useOther.set(useOther);
    }

    public List<CustomGroupValueContentConf> getDetails() {
        Collection<CustomGroupValueContentConf> stored = details.get();
        // Returns a new ArrayList, so adding or removing entries on the result does not change the
        // holder. The elements themselves are not copied.
        return stored == null ? null : new ArrayList<CustomGroupValueContentConf>(stored);
    }

    public void setDetails(List<CustomGroupValueContentConf> details) {
        this.details.set(details);
    }

    public StringCustomGroupValueBean toBean() {
        StringCustomGroupValueBean value = new StringCustomGroupValueBean();
        value.setField(getField());
        value.setUseOther(getUseOther());
        List<CustomGroupValueContentConf> details = getDetails();
        // Order and nulls are kept: a stored list [g1, null] becomes [g1.toBean(), null]. When no
        // list is stored, the details stay null instead of becoming an empty list.
        value.setDetails(details == null ? null : details.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return value;
    }
}
