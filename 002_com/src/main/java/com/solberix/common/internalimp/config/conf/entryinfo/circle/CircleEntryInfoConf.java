/*
 * Wraps another EntryInfoConf and a CirculateFieldBeanConf so a circle table is stored as one
 * entry. The id, name, creator, parameter, default value and escape map getters and the three time
 * getters are all forwarded to the wrapped entry; getDriverType alone answers for itself. The
 * wrapped entry must be set before any forwarded getter runs: it starts as null and the getters
 * call it without a check, so a call on an empty conf throws NullPointerException.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.circle;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.DirectParamConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.circle.CirculateFieldBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParamImplConf;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

import java.util.Map;

/**
 * Stored form of a self-referencing (circle) table of the older layout: a child table and the
 * circle operator applied to it. Id, name, parameters and times are the child's.
 */
public class CircleEntryInfoConf extends UniqueKey implements EntryInfoConf {
    /**
     * Typed as the EntryInfoConf interface, so any kind of entry can be wrapped; null until
     * setEntryInfoConf is called.
     */
    private Conf<EntryInfoConf> entryInfoConf = Holders.obj(null, EntryInfoConf.class);
    /**
     * The circle operator settings; none of the getters below read it.
     */
    private Conf<CirculateFieldBeanConf> bean = Holders.obj(null, CirculateFieldBeanConf.class);

    public EntryInfoConf getEntryInfoConf() {
        return entryInfoConf.get();
    }

    public void setEntryInfoConf(EntryInfoConf entryInfoConf) {
        this.entryInfoConf.set(entryInfoConf);
    }

    public CirculateFieldBeanConf getBean() {
        return bean.get();
    }

    public void setBean(CirculateFieldBeanConf bean) {
        this.bean.set(bean);
    }

    @Override
    public String getEntryId() {
        return getEntryInfoConf().getEntryId();
    }

    @Override
    public String getName() {
        return getEntryInfoConf().getName();
    }

    @Override
    public String getCreatorName() {
        return getEntryInfoConf().getCreatorName();
    }

    @Override
    public Map<String, DirectParamImplConf> getParameterMap() {
        return getEntryInfoConf().getParameterMap();
    }

    @Override
    public Map<String, DirectParamConf> getDefaultValueMap() {
        return getEntryInfoConf().getDefaultValueMap();
    }

    @Override
    public Map<String, String> getEscapeMap() {
        return getEntryInfoConf().getEscapeMap();
    }

    @Override
    public long getDataUpdateTime() {
        return getEntryInfoConf().getDataUpdateTime();
    }

    @Override
    public long getLastUpdateTime() {
        return getEntryInfoConf().getLastUpdateTime();
    }

    @Override
    public long getCreatedTime() {
        return getEntryInfoConf().getCreatedTime();
    }

    @Override
    public DriverType getDriverType() {
        // Fixed to CIRCLE whatever the wrapped entry's own driver type is; a wrapped SQL entry,
        // for example, still reports CIRCLE here.
        return DefaultDriverTypes.CIRCLE;
    }
}
