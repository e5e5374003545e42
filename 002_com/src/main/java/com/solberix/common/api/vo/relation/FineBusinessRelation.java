/*
 * Describes a relation between two tables. It holds the "this" and "that" table names and transfer
 * names, an int relation type, the field list for each side, and a display name.
 * RelationVOBuildHelper.createRelation fills these and derives relationName from the tables and
 * fields. equals and hashCode cover all eight fields. clone() copies both field lists through
 * BeanCloneUtils.cloneBeans, which the plain setters do not do.
 */
package com.solberix.common.api.vo.relation;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.VO;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class FineBusinessRelation implements VO {
    /**
     * Nothing here recomputes this value. Changing a table or field list through the setters
     * leaves the old name in place until setRelationName is called.
     */
    private String relationName;
    private String thisTableName;
    private String thatTableName;
    private String thisTableTransferName;
    private String thatTableTransferName;
    /**
     * Passed unchanged to SimpleRelationBean.create by RelationVOBuildHelper.createSimpleRelation.
     */
    private int relationType;
    /**
     * Both lists start empty, but the setters accept null. RelationVOBuildHelper treats a null
     * list as empty when it reads field names and builds relate fields.
     */
    private List<FineBusinessField> thisFields = new ArrayList<FineBusinessField>();
    private List<FineBusinessField> thatFields = new ArrayList<FineBusinessField>();

    public List<FineBusinessField> getThisFields() {
        return thisFields;
    }

    public void setThisFields(List<FineBusinessField> thisFields) {
        this.thisFields = thisFields;
    }


    public List<FineBusinessField> getThatFields() {
        return thatFields;
    }

    public void setThatFields(List<FineBusinessField> thatFields) {
        this.thatFields = thatFields;
    }

    public String getThisTableName() {
        return thisTableName;
    }

    public void setThisTableName(String thisTableName) {
        this.thisTableName = thisTableName;
    }

    public String getThatTableName() {
        return thatTableName;
    }

    public void setThatTableName(String thatTableName) {
        this.thatTableName = thatTableName;
    }

    public String getThisTableTransferName() {
        return thisTableTransferName;
    }

    public void setThisTableTransferName(String thisTableTransferName) {
        this.thisTableTransferName = thisTableTransferName;
    }

    public String getThatTableTransferName() {
        return thatTableTransferName;
    }

    public void setThatTableTransferName(String thatTableTransferName) {
        this.thatTableTransferName = thatTableTransferName;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * 关联关系类型
     *
     * @return 关联类型
     */
    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    @Override
    public boolean equals(Object o) {
        // The int relation type is compared with == before the AssistUtils.equals checks on the
        // string and list fields.
        return o instanceof FineBusinessRelation &&
                relationType == ((FineBusinessRelation) o).relationType &&
                AssistUtils.equals(relationName, ((FineBusinessRelation) o).relationName) &&
                AssistUtils.equals(thisTableName, ((FineBusinessRelation) o).thisTableName) &&
                AssistUtils.equals(thatTableName, ((FineBusinessRelation) o).thatTableName) &&
                AssistUtils.equals(thisTableTransferName, ((FineBusinessRelation) o).thisTableTransferName) &&
                AssistUtils.equals(thatTableTransferName, ((FineBusinessRelation) o).thatTableTransferName) &&
                AssistUtils.equals(thisFields, ((FineBusinessRelation) o).thisFields) &&
                AssistUtils.equals(thatFields, ((FineBusinessRelation) o).thatFields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(
                relationName,
                thisTableName,
                thatTableName,
                thisTableTransferName,
                thatTableTransferName,
                relationType,
                thisFields,
                thatFields
        );
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineBusinessRelation clone() {
        // Strings and the int are handed over unchanged, while each field list goes through
        // BeanCloneUtils.cloneBeans.
        FineBusinessRelation bean = new FineBusinessRelation();
        bean.setRelationName(relationName);
        bean.setRelationType(relationType);
        bean.setThisFields(BeanCloneUtils.cloneBeans(thisFields));
        bean.setThisTableName(thisTableName);
        bean.setThisTableTransferName(thisTableTransferName);
        bean.setThatFields(BeanCloneUtils.cloneBeans(thatFields));
        bean.setThatTableName(thatTableName);
        bean.setThatTableTransferName(thatTableTransferName);
        return bean;
    }
}
