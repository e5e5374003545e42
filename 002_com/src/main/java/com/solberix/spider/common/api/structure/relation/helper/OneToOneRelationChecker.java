/*
 * Decides whether table relations form one-to-one pairs. A relation counts only if a mirror
 * relation exists with its primary and attached table and field ids swapped. The first check looks
 * at the relations touching one table, and the second looks at a whole map of relation lists. Both
 * use the private mirror test and ignore relations not flagged as one-to-one.
 */
package com.solberix.spider.common.api.structure.relation.helper;

import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OneToOneRelationChecker {

    /**
     * 检查该relationship是否为1:1
     * 这里我们的算法是这样的，我们需要找到两张表之间的各种可能性，如果都是1:1的，那么我们就说它是1:1
     *
     * @param currentTableId
     * @param relations
     * @return
     */
    public static boolean check(String currentTableId, List<Relation> relations) {
        List<Relation> oneToOneRelations = relations.stream().filter(relation -> CompareUtils.isEqual(true, relation.isOneToOne())).collect(Collectors.toList());
        // Relations where the current table is the primary side; the next list holds those where
        // it is the attached side, and a mirrored pair puts one relation into each list.
        List<Relation> n2onerelation = oneToOneRelations.stream().filter(relation -> CompareUtils.isEqual(currentTableId, relation.getPrimaryTableId())).collect(Collectors.toList());
        List<Relation> one2nrelation = oneToOneRelations.stream().filter(relation -> CompareUtils.isEqual(currentTableId, relation.getAttachedTableId())).collect(Collectors.toList());
        // Unequal counts mean some one-to-one relation has no mirror, so the check fails early;
        // with no one-to-one relations both lists are empty and the result is true.
        if (n2onerelation.size() != one2nrelation.size()) {
            return false;
        } else {
            for (Relation thisRelation : n2onerelation) {
                boolean isOneToNExist = false;
                for (Relation thatRelation : one2nrelation) {
                    if (isRelationOneToOne(thisRelation, thatRelation)) {
                        isOneToNExist = true;
                        break;
                    }
                }
                if (!isOneToNExist) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Looks up each relation's mirror under the key equal to its attached table id, so keys are
     * treated as primary table ids; an empty map yields true, and a missing or empty list for that
     * key fails the check.
     */
    public static boolean check(Map<String, List<Relation>> relationsMap) {
        for (Map.Entry<String, List<Relation>> entry : relationsMap.entrySet()) {
            for (Relation thisRelation : entry.getValue()) {
                if (thisRelation.isOneToOne()) {
                    List<Relation> relations = relationsMap.get(thisRelation.getAttachedTableId());
                    boolean isOneToNExist = false;
                    if (CollectionUtils.isNotEmpty(relations)) {
                        for (Relation thatRelation : relations) {
                            if (thatRelation.isOneToOne() && isRelationOneToOne(thisRelation, thatRelation)) {
                                isOneToNExist = true;
                                break;
                            }
                        }
                    }
                    if (!isOneToNExist) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean isRelationOneToOne(Relation thisRelation, Relation thatRelation) {
        // Example: A.id -> B.aId mirrors B.aId -> A.id because all four table and field ids cross
        // over; two relations between the same tables on different fields do not match.
        return CompareUtils.isEqual(thisRelation.getPrimaryTableId(), thatRelation.getAttachedTableId())
                && CompareUtils.isEqual(thisRelation.getPrimaryFieldId(), thatRelation.getAttachedFieldId())
                && CompareUtils.isEqual(thisRelation.getAttachedTableId(), thatRelation.getPrimaryTableId())
                && CompareUtils.isEqual(thisRelation.getAttachedFieldId(), thatRelation.getPrimaryFieldId());
    }


}
