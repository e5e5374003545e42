/*
 * Stores two ordered lists of string ids for a group step's view, one for dimensions and one for
 * the remaining views, and copies them into a ViewBean on request.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.ViewBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ids of the dimensions and of the summaries of a group step, in their order.
 */
public class ViewBeanConf extends UniqueKey {
    private ObjectColConf<Collection<String>> dimension = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<String>> views = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public List<String> getDimension() {
        Collection<String> stored = dimension.get();
        // Both getters return fresh copies, so the ViewBean built below gets lists independent of
        // the stored ones; a null store stays null.
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setDimension(List<String> dimension) {
        this.dimension.set(dimension);
    }

    public List<String> getViews() {
        Collection<String> stored = views.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setViews(List<String> views) {
        this.views.set(views);
    }

    public ViewBean toBean() {
        ViewBean bean = new ViewBean();
        // Order is kept as stored, so the bean lists the ids in the same order.
        bean.setDimension(getDimension());
        bean.setViews(getViews());
        return bean;
    }
}
