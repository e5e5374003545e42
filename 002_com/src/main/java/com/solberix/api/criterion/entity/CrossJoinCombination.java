/*
 * Describes a cross join between left-side tables and one right table, with the fields taken from
 * each side. leftTable runs parallel to leftTableFields, so index i gives the table owning left
 * field i. The first constructor fills that list by repeating one table; the second takes it as
 * given. The type is always CROSS_JOIN.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.entity.condition.RelationCondition;
import com.solberix.api.criterion.field.Field;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class CrossJoinCombination implements Combination {
    private List<Table> leftTable;
    private List<Field> leftTableFields;
    private Table rightTable;
    private List<Field> rightTableFields;

    public CrossJoinCombination(Table leftTable, List<Field> leftTableFields, Table rightTable, List<Field> rightTableFields) {
        // 每个左表字段对应同一张左表
        List<Table> tmpLeftTable = new ArrayList<Table>();
        // Example: fields [a, b, c] with table T give leftTable [T, T, T]; an empty field list
        // gives an empty table list.
        for (Field field : leftTableFields) {
            tmpLeftTable.add(leftTable);
        }
        this.leftTable = tmpLeftTable;
        this.leftTableFields = leftTableFields;
        this.rightTable = rightTable;
        this.rightTableFields = rightTableFields;
    }

    /**
     * The caller must pass lists of equal length to keep the index pairing; nothing here checks
     * it.
     */
    public CrossJoinCombination(List<Table> leftTable, List<Field> leftTableFields, Table rightTable, List<Field> rightTableFields) {
        this.leftTable = leftTable;
        this.leftTableFields = leftTableFields;
        this.rightTable = rightTable;
        this.rightTableFields = rightTableFields;
    }

    @Override
    public <T> T accept(CombinationVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public CombineType getCombineType() {
        return CombineType.CROSS_JOIN;
    }

    @Override
    public RelationCondition getRelationCondition() {
        // A cross join carries no join condition, so callers of Combination must allow a null
        // result here.
        return null;
    }

    public List<Table> getLeftTable() {
        return leftTable;
    }

    public List<Field> getLeftTableFields() {
        return leftTableFields;
    }

    public Table getRightTable() {
        return rightTable;
    }

    public List<Field> getRightTableFields() {
        return rightTableFields;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(leftTable, leftTableFields, rightTable, rightTableFields);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CrossJoinCombination
                && AssistUtils.equals(leftTable, ((CrossJoinCombination) obj).leftTable)
                && AssistUtils.equals(leftTableFields, ((CrossJoinCombination) obj).leftTableFields)
                && AssistUtils.equals(rightTable, ((CrossJoinCombination) obj).rightTable)
                && AssistUtils.equals(rightTableFields, ((CrossJoinCombination) obj).rightTableFields);
    }


}
