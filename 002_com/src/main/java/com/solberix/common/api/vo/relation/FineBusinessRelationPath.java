/*
 * Models a chain of relations between tables, plus the table names it passes through, a display
 * name and a disable flag. RelationVOBuildHelper.createPath sets the relations and derives
 * relatedTables and pathName from them. The helper's two converters read pathDisable with opposite
 * senses. No list has a default, so each stays null until it is set.
 */
package com.solberix.common.api.vo.relation;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 关联路径信息
 */
public class FineBusinessRelationPath implements VO {

    private String pathName;
    /**
     * createPath builds this from each relation's "this" table followed by the last relation's
     * "that" table, so n relations give n + 1 names.
     */
    private List<String> relatedTables;
    private List<FineBusinessRelation> relations;

    /**
     * Negated into an enabled flag for SimpleRelationPathBean, but passed unchanged to
     * SimpleRelationPath.
     */
    private boolean pathDisable = false;

    public boolean isPathDisable() {
        return pathDisable;
    }

    public void setPathDisable(boolean pathDisable) {
        this.pathDisable = pathDisable;
    }

    public List<String> getRelatedTables() {
        return relatedTables;
    }

    public void setRelatedTables(List<String> relatedTables) {
        this.relatedTables = relatedTables;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public List<FineBusinessRelation> getRelations() {
        return relations;
    }

    public void setRelations(List<FineBusinessRelation> relations) {
        this.relations = relations;
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Equality and hashCode look only at relations; relatedTables and pathDisable
     * are not taken into account.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FineBusinessRelationPath &&
                AssistUtils.equals(relations, ((FineBusinessRelationPath) o).relations);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(
                relations
        );
    }
}
