/*
 * Orders relations relative to one base table: first by the relation's field on the base-table
 * side, then by the other table's name, then by the field on the other side. A relation whose
 * this-table equals the base table uses its this-fields as the base side and its that-fields as
 * the other side. Any other relation swaps them, including one where neither table matches. Only
 * the first field of each side is compared, through a nested comparator that ranks by type weight
 * and then by name.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FineBusinessRelationComparator extends ComparatorContainer<FineBusinessRelation> implements Comparator<FineBusinessRelation> {
    /**
     * Matched against each relation's this-table name to decide which side counts as the base
     * side.
     */
    private String baseTableName;

    public FineBusinessRelationComparator(String baseTableName) {
        this.baseTableName = baseTableName;
    }

    @Override
    protected List<Comparator<FineBusinessRelation>> initComparatorList() {
        List<Comparator<FineBusinessRelation>> comparatorList = new ArrayList<>();
        // The order of these three adds sets sort priority: the base-side field dominates, and the
        // other-side field only breaks ties on table name.
        comparatorList.add(getBaseTableFieldComparator());
        comparatorList.add(getNotBaseTableTableNameComparator());
        comparatorList.add(getNotBaseTableFieldComparator());
        return comparatorList;
    }

    private Comparator<FineBusinessRelation> getBaseTableFieldComparator() {
        // A side with no fields yields null here, and ComparatorContainer.compare sorts that null
        // before any real field.
        return (o1, o2) -> getFineBusinessFieldComparatorByTableType().compare(getBaseTableRelationField(o1), getBaseTableRelationField(o2));
    }

    private Comparator<FineBusinessRelation> getNotBaseTableTableNameComparator() {
        return (o1, o2) -> CompareUtils.compare(getNotBaseTableName(o1), getNotBaseTableName(o2));
    }

    private Comparator<FineBusinessRelation> getNotBaseTableFieldComparator() {
        return (o1, o2) -> getFineBusinessFieldComparatorByTableType().compare(getNotBaseTableRelationField(o1), getNotBaseTableRelationField(o2));
    }

    private FineBusinessField getBaseTableRelationField(FineBusinessRelation relation) {
        // Example with base table "A": a relation this=A, that=B uses its first this-field, while
        // a relation this=B, that=A uses its first that-field.
        return isBaseTable(relation.getThisTableName()) ? getFirstChild(relation.getThisFields()) : getFirstChild(relation.getThatFields());
    }

    private FineBusinessField getNotBaseTableRelationField(FineBusinessRelation relation) {
        return !isBaseTable(relation.getThisTableName()) ? getFirstChild(relation.getThisFields()) : getFirstChild(relation.getThatFields());
    }

    private String getNotBaseTableName(FineBusinessRelation relation) {
        // Returns the that-table name when the this-table is the base table; otherwise returns the
        // this-table name.
        return !isBaseTable(relation.getThisTableName()) ? relation.getThisTableName() : relation.getThatTableName();
    }

    private boolean isBaseTable(String tableName) {
        return CompareUtils.isEqual(tableName, baseTableName);
    }

    private ComparatorContainer<FineBusinessField> getFineBusinessFieldComparatorByTableType() {
        // A fresh field comparator is built on every call, so its lazily built list is not shared
        // between comparisons.
        return new RelationTableFieldComparator();
    }

    /**
     * Returns null for a list CollectionUtils reports as empty, instead of throwing on get(0).
     */
    private <T> T getFirstChild(List<T> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Its lambdas only ever see non-null fields, because ComparatorContainer.compare handles nulls
     * before running the chain.
     */
    private static class RelationTableFieldComparator extends ComparatorContainer<FineBusinessField> implements Comparator<FineBusinessField> {

        /**
         * Weight for any type code not listed in the switch.
         */
        private static final int MAX_FIELD_TYPE_WEIGHT = 999;

        @Override
        protected List<Comparator<FineBusinessField>> initComparatorList() {
            List<Comparator<FineBusinessField>> comparatorList = new ArrayList<>();
            // Type weight is compared first; the name only decides between fields of equal weight.
            comparatorList.add(getFieldTypeComparator());
            comparatorList.add(getFieldNameComparator());
            return comparatorList;
        }

        private Comparator<FineBusinessField> getFieldNameComparator() {
            return (o1, o2) -> CompareUtils.compare(o1.getName(), o2.getName());
        }

        private Comparator<FineBusinessField> getFieldTypeComparator() {
            return (o1, o2) -> CompareUtils.compare(getFieldTypeWeight(o1), getFieldTypeWeight(o2));
        }

        // Lower weight sorts first; unknown types go last
        private int getFieldTypeWeight(FineBusinessField field) {
            // Example: a field of type 32 (weight 1) sorts before one of type 0 or 16 (weight 2),
            // which sorts before type 48 (weight 3). A type-0 and a type-16 field tie here and
            // fall through to name order.
            switch (field.getType()) {
                case 0:
                case 16:
                    return 2;
                case 32:
                    return 1;
                case 48:
                    return 3;
                default:
                    return MAX_FIELD_TYPE_WEIGHT;
            }
        }
    }
}
