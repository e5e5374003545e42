/*
 * Holds two insertion-ordered maps keyed by string, one of relation beans and one of pack beans,
 * and gives value equality over both. The maps start empty, and the setters store whatever
 * reference they are given, so callers share the map they pass in.
 */
package com.solberix.common.api.vo.relation;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelatePackBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;

public class RelationViewVO implements VO {
    /**
     * Created empty so a fresh instance returns an empty map rather than null; LinkedHashMap keeps
     * entries in the order they were put.
     */
    private LinkedHashMap<String, SimpleRelationBean> relations = new LinkedHashMap<String, SimpleRelationBean>();
    private LinkedHashMap<String, SimpleRelatePackBean> packTables = new LinkedHashMap<String, SimpleRelatePackBean>();

    public LinkedHashMap<String, SimpleRelationBean> getRelations() {
        return relations;
    }

    public void setRelations(LinkedHashMap<String, SimpleRelationBean> relations) {
        this.relations = relations;
    }

    public LinkedHashMap<String, SimpleRelatePackBean> getPackTables() {
        return packTables;
    }

    public void setPackTables(LinkedHashMap<String, SimpleRelatePackBean> packTables) {
        this.packTables = packTables;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RelationViewVO && AssistUtils.equals(relations, ((RelationViewVO) obj).relations) && AssistUtils.equals(packTables, ((RelationViewVO) obj).packTables);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(relations, packTables);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
