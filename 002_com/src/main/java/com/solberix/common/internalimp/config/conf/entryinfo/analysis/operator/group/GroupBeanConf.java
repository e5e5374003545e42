/*
 * Stores a group step of a table operation and turns it into a GroupBean. The step's custom name,
 * comment and source-to-result field map come from OperatorBeanConf; this class adds the view, the
 * dimension entries keyed by id and the selected field map. getOperatorBean copies the inherited
 * fields first, then builds a GroupValueBean from the view, the converted dimensions and the field
 * map, and attaches it as the bean's value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored form of a group step: the view, the dimensions and summaries by id and the selected field
 * map.
 */
public class GroupBeanConf extends OperatorBeanConf {
    /**
     * View settings, null until set.
     */
    private Conf<ViewBeanConf> view = Holders.obj(null, ViewBeanConf.class);
    /**
     * Dimension entries, each keyed by a string id.
     */
    private MapConf<Map<String, DimensionBeanConf>> dimensions = Holders.map(new HashMap<String, DimensionBeanConf>(), String.class, DimensionBeanConf.class);
    private MapConf<Map<String, String>> selectFieldMap = Holders.map(new HashMap<String, String>(), String.class, String.class);

    public ViewBeanConf getView() {
        return view.get();
    }

    public void setView(ViewBeanConf view) {
        this.view.set(view);
    }

    public Map<String, DimensionBeanConf> getDimensions() {
        Map<String, DimensionBeanConf> stored = dimensions.get();
        // Copied into a LinkedHashMap, which keeps the iteration order of the stored map at copy
        // time; changing the result does not touch the store.
        return stored == null ? null : new LinkedHashMap<String, DimensionBeanConf>(stored);
    }

    public void setDimensions(Map<String, DimensionBeanConf> dimensions) {
        this.dimensions.set(dimensions);
    }

    public Map<String, String> getSelectFieldMap() {
        Map<String, String> stored = selectFieldMap.get();
        return stored == null ? null : new LinkedHashMap<String, String>(stored);
    }

    public void setSelectFieldMap(Map<String, String> selectFieldMap) {
        this.selectFieldMap.set(selectFieldMap);
    }

    @Override
    public OperatorBean getOperatorBean() {
        GroupBean bean = new GroupBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        GroupValueBean value = new GroupValueBean();
        ViewBeanConf view = getView();
        // A missing view gives the bean a null view rather than an empty one.
        value.setView(view == null ? null : view.toBean());
        Map<String, DimensionBeanConf> dimensions = getDimensions();
        // With no stored map the bean's dimensions are never set; an empty map still sets an empty
        // one.
        if (dimensions != null) {
            Map<String, DimensionValueBean> dimensionBeans = new HashMap<String, DimensionValueBean>();
            for (Map.Entry<String, DimensionBeanConf> entry : dimensions.entrySet()) {
                // Keys carry over unchanged and null entries map to null, so an id paired with a
                // stored entry becomes the same id paired with that entry's DimensionValueBean.
                dimensionBeans.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toBean());
            }
            value.setDimensions(dimensionBeans);
        }
        // The selected field map goes over as the copy the getter makes.
        value.setSelectFieldMap(getSelectFieldMap());
        bean.setValue(value);
        return bean;
    }
}
