/*
 * Describes a union of a right table with one or more left tables, holding both field lists and
 * the combine type, and hands itself to a visitor. The two constructors take the left side in
 * different forms. One repeats a single table once per left field; the other takes the per-field
 * table list as given. Either way, getLeftTable returns a list.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.entity.condition.RelationCondition;
import com.solberix.api.criterion.field.Field;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * union合并的两张表的关系
 */
public class UnionCombination implements Combination {
    /**
     * Set only by the single-table constructor; hashCode and equals use this field and
     * leftTables.
     */
    private Table leftTable;
    private List<Field> leftTableFields;
    private Table rightTable;
    private List<Field> rightTableFields;
    private CombineType combineType;
    // 左表
    private List<Table> leftTables;

    public UnionCombination(Table leftTable, List<Field> leftTableFields, Table rightTable, List<Field> rightTableFields, CombineType combineType) {
        List<Table> tables = new ArrayList<Table>();
        // One entry per left field: three left fields give [T, T, T] and no fields give an empty
        // list, so here leftTables matches leftTableFields in size.
        for (Field ignore : leftTableFields) {
            tables.add(leftTable);
        }
        this.leftTable = leftTable;
        this.leftTableFields = leftTableFields;
        this.rightTable = rightTable;
        this.rightTableFields = rightTableFields;
        this.combineType = combineType;
        leftTables = tables;
    }

    /**
     * Takes one left table per left field; leftTable stays null here, so two such instances
     * are told apart by their leftTables.
     */
    public UnionCombination(List<Table> leftTable, List<Field> leftTableFields, Table rightTable, List<Field> rightTableFields, CombineType combineType) {
        leftTables = leftTable;
        this.leftTableFields = leftTableFields;
        this.rightTable = rightTable;
        this.rightTableFields = rightTableFields;
        this.combineType = combineType;
    }

    @Override
    public <T> T accept(CombinationVisitor<T> visitor) {
        // Double dispatch: the visitor's visit overload for UnionCombination runs, and its result
        // is returned.
        return visitor.visit(this);
    }

    @Override
    public CombineType getCombineType() {
        return combineType;
    }

    @Override
    public RelationCondition getRelationCondition() {
        // Returns null, so callers must not expect a relation condition from a union.
        return null;
    }

    public List<Table> getLeftTable() {
        return leftTables;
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
        // Both left forms are included, so instances from the two constructors differ even with
        // the same table per field, since only one sets leftTable.
        return AssistUtils.hashCode(leftTable, leftTables, leftTableFields, rightTable, rightTableFields, combineType);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnionCombination && AssistUtils.equals(this.leftTable, ((UnionCombination) obj).leftTable) &&
                AssistUtils.equals(this.leftTables, ((UnionCombination) obj).leftTables) &&
                AssistUtils.equals(this.leftTableFields, ((UnionCombination) obj).leftTableFields) &&
                AssistUtils.equals(this.rightTable, ((UnionCombination) obj).rightTable) &&
                AssistUtils.equals(this.rightTableFields, ((UnionCombination) obj).rightTableFields) &&
                AssistUtils.equals(this.combineType, ((UnionCombination) obj).combineType);
    }
}
