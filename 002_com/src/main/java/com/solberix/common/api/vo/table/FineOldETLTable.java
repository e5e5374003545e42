/*
 * Describes an ETL-derived table: the operators applied, the parent tables it reads from, field
 * lists before and after the transformation, and a dummy flag with a recorded parent id. It
 * reports type code 6 and dispatches to visit(FineOldETLTable). equals, hashCode and clone cover
 * the same six fields on top of the parent's state. The nested FineOldETLField is the per-field
 * bean used in both field lists, carrying a name, a type code, used and hidden flags and a group
 * type.
 */
package com.solberix.common.api.vo.table;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.foundation.api.bean.Bean;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;
import com.fr.third.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FineOldETLTable extends AbstractFineTable {
    //etl表操作
    private List<OperatorBean> etlOperators;
    //父表
    private List<FineBusinessTable> parentTables;
    //转换前字段
    private List<List<FineOldETLField>> beforFields;
    //转换后字段
    private List<FineOldETLField> afterFields;
    //是虚拟表
    @JsonProperty("isDummy")
    private boolean dummy;
    //记录parentId
    private String dummyParentId;

    public List<OperatorBean> getEtlOperators() {
        return etlOperators;
    }

    public void setEtlOperators(List<OperatorBean> etlOperators) {
        this.etlOperators = etlOperators;
    }

    public List<FineBusinessTable> getParentTables() {
        return parentTables;
    }

    public void setParentTables(List<FineBusinessTable> parentTables) {
        this.parentTables = parentTables;
    }

    public List<List<FineOldETLField>> getBeforFields() {
        return beforFields;
    }

    public void setBeforFields(List<List<FineOldETLField>> beforFields) {
        this.beforFields = beforFields;
    }

    public List<FineOldETLField> getAfterFields() {
        return afterFields;
    }

    public void setAfterFields(List<FineOldETLField> afterFields) {
        this.afterFields = afterFields;
    }

    public boolean isDummy() {
        return dummy;
    }

    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    public String getDummyParentId() {
        return dummyParentId;
    }

    public void setDummyParentId(String dummyParentId) {
        this.dummyParentId = dummyParentId;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // The primitive flag is compared first, before the list comparisons, which walk whole
        // nested structures.
        return o instanceof FineOldETLTable && super.equals(o)
                && AssistUtils.equals(dummy, ((FineOldETLTable) o).dummy)
                && AssistUtils.equals(etlOperators, ((FineOldETLTable) o).etlOperators)
                && AssistUtils.equals(parentTables, ((FineOldETLTable) o).parentTables)
                && AssistUtils.equals(beforFields, ((FineOldETLTable) o).beforFields)
                && AssistUtils.equals(afterFields, ((FineOldETLTable) o).afterFields)
                && AssistUtils.equals(dummyParentId, ((FineOldETLTable) o).dummyParentId);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields equals compares, so equal tables hash alike. Hashing
        // parentTables reaches into every parent table's own hashCode.
        return AssistUtils.hashCode(super.hashCode(), etlOperators, parentTables, beforFields, afterFields, dummy, dummyParentId);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * dummyParentId is set on the copy as well, so a clone of a table with this id keeps it.
     */
    @Override
    public FineOldETLTable clone() {
        FineOldETLTable bean = new FineOldETLTable();
        cloneValueTo(bean);
        bean.setDummy(dummy);
        bean.setDummyParentId(dummyParentId);
        // Operators go through BeanCloneUtils.clone, while the field and parent-table lists use
        // cloneBeans or cloneBeansListList depending on their nesting.
        bean.setEtlOperators(BeanCloneUtils.clone(etlOperators));
        bean.setAfterFields(BeanCloneUtils.cloneBeans(afterFields));
        bean.setBeforFields(BeanCloneUtils.cloneBeansListList(beforFields));
        bean.setParentTables(BeanCloneUtils.cloneBeans(parentTables));
        return bean;
    }

    /**
     * Has no no-argument constructor, so every instance, clones included, is built with all five
     * values at once.
     */
    public static class FineOldETLField implements Bean {
        private String fieldName;
        private int fieldType;
        private boolean isUsed;
        private boolean isHidden;
        private int groupType;

        public FineOldETLField(String fieldName, int fieldType, boolean isUsed, boolean isHidden, int groupType) {
            this.fieldName = fieldName;
            this.fieldType = fieldType;
            this.isUsed = isUsed;
            this.isHidden = isHidden;
            this.groupType = groupType;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }

        public boolean isHidden() {
            return isHidden;
        }

        public void setHidden(boolean hidden) {
            isHidden = hidden;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        @Override
        public boolean equals(Object o) {
            // Only implements Bean, so no superclass state takes part: the five fields alone
            // decide equality, and instanceof rules out null.
            return o instanceof FineOldETLField
                    && AssistUtils.equals(fieldType, ((FineOldETLField) o).fieldType)
                    && AssistUtils.equals(isUsed, ((FineOldETLField) o).isUsed)
                    && AssistUtils.equals(isHidden, ((FineOldETLField) o).isHidden)
                    && AssistUtils.equals(groupType, ((FineOldETLField) o).groupType)
                    && AssistUtils.equals(fieldName, ((FineOldETLField) o).fieldName);
        }

        @Override
        public int hashCode() {
            // Covers the same five fields as equals.
            return AssistUtils.hashCode(fieldName, fieldType, isUsed, isHidden, groupType);
        }

        @Override
        public String toString() {
            return AssistUtils.toString(this);
        }

        @Override
        public FineOldETLField clone() {
            // Every field is a primitive or a String, so a new instance built from the same values
            // is fully independent of this one.
            return new FineOldETLField(fieldName, fieldType, isUsed, isHidden, groupType);
        }
    }
}
