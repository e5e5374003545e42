/*
 * Stores a custom text grouping as a use-other value kept as a string and an ordered collection of
 * CustomGroupValueContentConf groups, and builds a StringCustomGroupValueBean from them in toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.StringCustomGroupValueBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A text dimension grouped into custom groups.
 */
public class StringCustomGroupValueBeanConf extends CustomGroupValueBeanConf {
    private Conf<String> useOther = Holders.simple((String) null);
    private ObjectColConf<Collection<CustomGroupValueContentConf>> details = Holders.objCollection(new ArrayList<CustomGroupValueContentConf>(), CustomGroupValueContentConf.class, true);

    public String getUseOther() {
        return useOther.get();
    }

    public void setUseOther(String useOther) {
        this.useOther.set(useOther);
    }

    /**
     * Gives back a fresh ArrayList copy of the stored groups, or null if the holder yields null.
     * Adding or removing entries on the result does not reach the holder unless the list is passed
     * to setDetails.
     */
    public List<CustomGroupValueContentConf> getDetails() {
        Collection<CustomGroupValueContentConf> stored = details.get();
        return stored == null ? null : new ArrayList<CustomGroupValueContentConf>(stored);
    }

    public void setDetails(List<CustomGroupValueContentConf> details) {
        this.details.set(details);
    }

    @Override
    public CustomGroupValueBean toBean() {
        StringCustomGroupValueBean bean = new StringCustomGroupValueBean();
        bean.setUseOther(getUseOther());
        List<CustomGroupValueContentConf> details = getDetails();
        // Each group is converted with its own toBean. A null group stays a null entry, so the
        // bean list has the same size and order as the stored one.
        bean.setDetails(details == null ? null : details.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
