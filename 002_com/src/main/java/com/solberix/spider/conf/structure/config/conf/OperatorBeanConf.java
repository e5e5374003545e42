/*
 * Abstract stored form of an operator whose holders keep a custom name, a comment, a
 * source-to-result field name map and a collection of extra fields; each subclass supplies
 * getOperatorBean. The setters for the map and the list turn null into an empty map or list, and
 * the extra field accessors copy in both directions.
 */
package com.solberix.spider.conf.structure.config.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.OperatorExtraFieldConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored form of one ETL operator of an analysis table: the properties every operator has, and
 * the operator-specific conf subclasses turn themselves back into an operator bean.
 */
public abstract class OperatorBeanConf extends UniqueKey {
    /**
     * The casts fix both text holders to String; with null as the default, getCustomName and
     * getComment return null until they are set.
     */
    private Conf<String> customName = Holders.simple((String) null);
    private Conf<String> comment = Holders.simple((String) null);
    private MapConf<Map<String, String>> sourceToResultFieldNameMap = Holders.map(new HashMap<String, String>(), String.class, String.class);
    private ObjectColConf<Collection<OperatorExtraFieldConf>> extraFields = Holders.objCollection(new ArrayList<OperatorExtraFieldConf>(), OperatorExtraFieldConf.class, true);

    /**
     * Builds the operator bean this conf stands for.
     */
    public abstract OperatorBean getOperatorBean();

    public String getCustomName() {
        return customName.get();
    }

    public void setCustomName(String customName) {
        this.customName.set(customName);
    }

    public String getComment() {
        return comment.get();
    }

    public void setComment(String comment) {
        this.comment.set(comment);
    }

    public Map<String, String> getSourceToResultFieldNameMap() {
        return sourceToResultFieldNameMap.get();
    }

    public void setSourceToResultFieldNameMap(Map<String, String> map) {
        // Null becomes an empty map; a non-null map is handed to the holder as given, while
        // setExtraFields copies its list.
        sourceToResultFieldNameMap.set(map == null ? new HashMap<>() : map);
    }

    /**
     * Returns a new list on each call, so adding to it or removing from it does not change the
     * stored fields; write changes back with setExtraFields.
     */
    public List<OperatorExtraFieldConf> getExtraFields() {
        Collection<OperatorExtraFieldConf> fields = extraFields.get();
        return fields == null ? new ArrayList<>() : new ArrayList<>(fields);
    }

    public void setExtraFields(List<OperatorExtraFieldConf> fields) {
        extraFields.set(fields == null ? new ArrayList<>() : new ArrayList<>(fields));
    }
}
