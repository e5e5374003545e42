/*
 * Pairs a nested list of relation path beans with a timestamp, and the static create factory
 * builds one in a single step. Both fields count toward equality and hashing.
 */
package com.solberix.common.api.vo.relation;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPathBean;
import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.List;

public class SimpleMultiPathVO implements VO {
    /**
     * The outer list holds several lists of path beans; it stays null until set, and create stores
     * the reference it receives.
     */
    private List<List<SimpleRelationPathBean>> relations;
    private long lastUpdateTime;

    public static SimpleMultiPathVO create(List<List<SimpleRelationPathBean>> relations, long lastUpdateTime) {
        SimpleMultiPathVO bean = new SimpleMultiPathVO();
        bean.setLastUpdateTime(lastUpdateTime);
        bean.setRelations(relations);
        return bean;
    }

    public List<List<SimpleRelationPathBean>> getRelations() {
        return relations;
    }

    public void setRelations(List<List<SimpleRelationPathBean>> relations) {
        this.relations = relations;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public boolean equals(Object obj) {
        // The timestamp is compared before the lists, and the same two fields feed hashCode, so
        // equal objects hash alike.
        return obj instanceof SimpleMultiPathVO && AssistUtils.equals(lastUpdateTime, ((SimpleMultiPathVO) obj).lastUpdateTime) && AssistUtils.equals(relations, ((SimpleMultiPathVO) obj).relations);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(relations, lastUpdateTime);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
