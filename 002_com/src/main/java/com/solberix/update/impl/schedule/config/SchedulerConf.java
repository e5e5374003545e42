/*
 * Keeps BaseCustomSchedulerJobEntityConf entries in a collection holder and exposes them as a
 * List. Both accessors copy, so the stored jobs change only through setValueList, and null on
 * either side becomes an empty list.
 */
package com.solberix.update.impl.schedule.config;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.fr.engine.bi.config.scheduler.entity.conf.BaseCustomSchedulerJobEntityConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored scheduled jobs of the update scheduler.
 */
public class SchedulerConf extends UniqueKey {
    private ObjectColConf<Collection<BaseCustomSchedulerJobEntityConf>> valueList = Holders.objCollection(new ArrayList<BaseCustomSchedulerJobEntityConf>(), BaseCustomSchedulerJobEntityConf.class, true);

    public List<BaseCustomSchedulerJobEntityConf> getValueList() {
        Collection<BaseCustomSchedulerJobEntityConf> values = valueList.get();
        // Returns a fresh ArrayList, so a job added to the result is not stored until the list is
        // passed back to setValueList.
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void setValueList(List<BaseCustomSchedulerJobEntityConf> valueList) {
        this.valueList.set(valueList == null ? new ArrayList<>() : new ArrayList<>(valueList));
    }
}
