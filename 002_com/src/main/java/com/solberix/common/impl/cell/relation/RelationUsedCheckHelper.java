/*
 * Decides whether an analysis table's first select-field operator walks a given relation. It scans
 * the path items of every item in that operator and returns true as soon as one relationship's
 * from and to field lists match the relation's fields, in the direction the relation type implies.
 * Any other kind of entry, or one without such an operator or without items, gives false.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.RelationshipBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldPathItem;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class RelationUsedCheckHelper {

    /**
     * thisFieldIds and thatFieldIds are the two ends of the relation. Null items and null path
     * entries are skipped, equal path items are checked only once, and the scan stops at the first
     * match.
     */
    public static boolean isCheckRelationUsed(EntryInfo entryInfo, List<String> thisFieldIds, List<String> thatFieldIds, int relationType) {
        Optional<SelectFieldBean> selectFieldBeanOpt = getSelectFieldBean(entryInfo);
        if (selectFieldBeanOpt.isPresent()) {
            SelectFieldBean selectFieldBean = selectFieldBeanOpt.get();
            List<SelectFieldBeanItem> value = selectFieldBean.getValue();
            if (CollectionUtils.isNotEmpty(value)) {
                return value.stream().filter(Objects::nonNull)
                        .map(SelectFieldBeanItem::getPath).flatMap(Collection::stream)
                        .filter(Objects::nonNull)
                        .distinct()
                        .anyMatch(selectFieldPathItem -> isCheckRelationUsed(selectFieldPathItem, thisFieldIds, thatFieldIds, relationType));

            }
        }
        return false;
    }

    private static boolean isCheckRelationUsed(SelectFieldPathItem selectFieldPathItem, List<String> thisFieldIds, List<String> thatFieldIds, int relationType) {
        if (null == selectFieldPathItem || null == selectFieldPathItem.getRelationship()) {
            return false;
        }
        RelationshipBean relationship = selectFieldPathItem.getRelationship();
        // 1 为一对一，两个方向都要检查；2 与 3 互为反向
        switch (relationType) {
            case 1:
                // Example: with this [a] and that [b], type 1 matches a relationship from [a] to
                // [b] or from [b] to [a]. Type 2 matches only the first, and type 3 matches only
                // the second.
                return isRelationShipMatch(thisFieldIds, thatFieldIds, relationship) || isRelationShipMatch(thatFieldIds, thisFieldIds, relationship);
            case 2:
                return isRelationShipMatch(thisFieldIds, thatFieldIds, relationship);
            case 3:
                return isRelationShipMatch(thatFieldIds, thisFieldIds, relationship);
        }
        // Any type other than 1, 2 or 3 counts as unused.
        return false;
    }

    /**
     * Both the from list and the to list must match; a match on one end alone is not enough.
     */
    private static boolean isRelationShipMatch(List<String> fromFields, List<String> toFields, RelationshipBean relationShip) {
        return CompareUtils.isEqual(relationShip.getFrom(), fromFields) && CompareUtils.isEqual(relationShip.getTo(), toFields);
    }

    /**
     * Only the first SelectFieldBean among the entry's operator beans is used, and later ones are
     * never examined. Non-analysis entries and entries without wrappers yield empty.
     */
    private static Optional<SelectFieldBean> getSelectFieldBean(EntryInfo entryInfo) {
        if (entryInfo instanceof DefaultAnalysisEntryInfo) {
            List<OperatorBeanWrapper> wrappers = ((DefaultAnalysisEntryInfo) entryInfo).getBeanWrappers();
            if (CollectionUtils.isNotEmpty(wrappers)) {
                return wrappers.stream()
                        .map(OperatorBeanWrapper::getBean)
                        .filter(i -> i instanceof SelectFieldBean)
                        .map(i -> (SelectFieldBean) i)
                        .findFirst();
            }
        }
        return Optional.empty();
    }
}
