/*
 * Turns stored Relation records into FineBusinessRelation and FineBusinessRelationPath view
 * objects, looking up table and field configuration through a RelationExternalConfProvider. Each
 * single Relation goes through convertRelation(Relation), which builds the view once with
 * createRelation and stores either the result or the thrown exception in cachedMap for the life of
 * this instance. The list overloads first drop duplicates and reversed one-to-one pairs. The
 * overload taking a table name then flips each result so that the named table ends on the "this"
 * side. Paths are built from their converted relations in reverse order.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.relation.FineBusinessRelationPath;
import com.solberix.common.api.vo.relation.RelationVOBuildHelper;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.field.FineFieldAbsentException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.impl.helper.field.FineFieldConstructHandler;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RelationConfigToRelationVOConverter {
    /**
     * Keyed by the Relation's own equals and hashCode. A failed conversion is stored too, so a
     * relation whose table or field was absent keeps rethrowing the same exception until a new
     * converter is created.
     */
    private final Map<Relation, RelationVOCacheItem> cachedMap = new HashMap<>();
    private RelationExternalConfProvider provider;

    public RelationConfigToRelationVOConverter(RelationExternalConfProvider provider) {
        this.provider = provider;
    }

    /**
     * Example: a converted relation with this=B, that=A and type 2, called with "A", comes back as
     * this=A, that=B with type 3. Relations whose that-table name differs from the argument are
     * returned unchanged.
     */
    public List<FineBusinessRelation> convertRelation(List<Relation> relations, String thisEndTableName) throws FineEngineException {
        return convertRelation(relations).stream().map(i -> transBIRelationWithGivenOrder(i, thisEndTableName)).collect(Collectors.toList());
    }

    /**
     * Swaps fields, table names and transfer names between the two ends and inverts the type, but
     * only when the that-side name matches. A relation with the name already on the this side, or
     * on neither side, is passed through as is.
     */
    private FineBusinessRelation transBIRelationWithGivenOrder(FineBusinessRelation birelation, String biPrimaryTableName) {
        if (CompareUtils.isEqual(birelation.getThatTableName(), biPrimaryTableName)) {
            int oppoRelationType = getOppositeRelationType(birelation.getRelationType());
            return RelationVOBuildHelper.createRelation(birelation.getThatFields(), birelation.getThisFields(),
                    birelation.getThatTableName(), birelation.getThatTableTransferName(), birelation.getThisTableName(),
                    birelation.getThisTableTransferName(), oppoRelationType);
        } else {
            return birelation;
        }
    }

    /**
     * Example: 2 gives 3 and 3 gives 2, while 1 and any other value, such as 0, give 1.
     */
    private int getOppositeRelationType(int type) {
        // 关联类型：1 为一对一，2 与 3 互为反向
        switch (type) {
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Null or empty input yields an empty list. The output holds one-to-one relations first, then
     * the rest, each group in hash-set order rather than input order, and equal relations appear
     * once. The first relation that fails to convert aborts the whole call with its exception.
     */
    public List<FineBusinessRelation> convertRelation(List<Relation> relations) throws FineEngineException {
        if (CollectionUtils.isNotEmpty(relations)) {
            Set<Relation> oneToOneRelations = mergeOneToOneRelations(relations.stream().filter(i -> i.isOneToOne()).distinct().collect(Collectors.toList()));
            Set<Relation> otherRelations = relations.stream().filter(i -> !i.isOneToOne()).collect(Collectors.toSet());
            List<FineBusinessRelation> result = new ArrayList<>();
            for (Relation relation : oneToOneRelations) {
                result.add(convertRelation(relation));
            }
            for (Relation relation : otherRelations) {
                result.add(convertRelation(relation));
            }
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * Compares every pair i<j in the input and removes the later one when both describe the same
     * link seen from opposite ends, so [a->b, b->a] leaves only a->b. The checks read the input
     * list, not the shrinking result set.
     */
    private Set<Relation> mergeOneToOneRelations(List<Relation> relations) {
        Set<Relation> result = new HashSet<>(relations);
        for (int i = 0; i < relations.size(); i++) {
            for (int j = i + 1; j < relations.size(); j++) {
                /*
                 *  a->b | b->a 只要保留一个
                 */
                Relation relationI = relations.get(i);
                Relation relationJ = relations.get(j);
                if (isOneToOnePair(relationI, relationJ)) {
                    result.remove(relationJ);
                }
            }
        }
        return result;
    }

    /**
     * True only when both relations are one-to-one and each one's primary table and field ids
     * equal the other's attached ones. Field ids are compared by calling equals on the primary
     * side, so getPrimaryFieldId must not return null here.
     */
    private boolean isOneToOnePair(Relation thisRelation, Relation thatRelation) {
        return thisRelation.isOneToOne() && thatRelation.isOneToOne() &&
                CompareUtils.isEqual(thisRelation.getPrimaryTableId(), thatRelation.getAttachedTableId()) &&
                CompareUtils.isEqual(thatRelation.getPrimaryTableId(), thisRelation.getAttachedTableId()) &&
                thisRelation.getPrimaryFieldId().equals(thatRelation.getAttachedFieldId()) &&
                thatRelation.getPrimaryFieldId().equals(thisRelation.getAttachedFieldId());
    }

    /**
     * Only a FineEngineException is stored. Any other runtime exception passes out before the put,
     * so nothing is recorded and the next call tries again.
     */
    public FineBusinessRelation convertRelation(Relation relation) throws FineEngineException {
        RelationVOCacheItem cached = cachedMap.get(relation);
        if (null == cached) {
            try {
                FineBusinessRelation businessRelation = createRelation(relation);
                cached = RelationVOCacheItem.create(businessRelation);
            } catch (FineEngineException e) {
                cached = RelationVOCacheItem.fail(e);
            }
            cachedMap.put(relation, cached);
        }
        return cached.getValue();
    }

    /**
     * Needs entry info and field info for both tables. If any of the four lookups is empty, it
     * throws FineTableAbsentException naming both table ids. The type is 1 for one-to-one and 2
     * otherwise, so type 3 only arises when a relation is later flipped.
     */
    private FineBusinessRelation createRelation(Relation relation) throws FineTableAbsentException, FineFieldAbsentException {
        // primary就是that,attached就是this
        Optional<EntryInfo> primaryEntryinfoOpt = provider.getEntryInfo(relation.getPrimaryTableId());
        Optional<FieldInfo> primaryFieldInfoOpt = provider.getFieldInfo(relation.getPrimaryTableId());
        Optional<EntryInfo> attachEntryinfoOpt = provider.getEntryInfo(relation.getAttachedTableId());
        Optional<FieldInfo> attachFieldInfoOpt = provider.getFieldInfo(relation.getAttachedTableId());
        if (!primaryEntryinfoOpt.isPresent() || !attachEntryinfoOpt.isPresent() || !primaryFieldInfoOpt.isPresent() || !attachFieldInfoOpt.isPresent()) {
            throw new FineTableAbsentException("table config not found for id: {} & {}", relation.getPrimaryTableId(), relation.getAttachedTableId());
        }
        EntryInfo primaryEntryinfo = primaryEntryinfoOpt.get();
        EntryInfo attachEntryinfo = attachEntryinfoOpt.get();
        String thatTableName = primaryEntryinfo.getAlias();
        String thatTransName = TransferNameUtils.getTransferName(primaryEntryinfo);
        List<FineBusinessField> thatFields = getBIFields(primaryEntryinfo, primaryFieldInfoOpt.get(), relation.getPrimaryFieldId());

        String thisTableName = attachEntryinfo.getAlias();
        String thisTransName = TransferNameUtils.getTransferName(attachEntryinfo);
        List<FineBusinessField> thisFields = getBIFields(attachEntryinfo, attachFieldInfoOpt.get(), relation.getAttachedFieldId());

        int relationBIType = getBIRelationType(relation);

        FineBusinessRelation businessRelation = RelationVOBuildHelper.createRelation(thisFields, thatFields,
                thisTableName, thisTransName, thatTableName, thatTransName, relationBIType);
        return businessRelation;
    }

    /**
     * Every requested id must be among the table's fields, including unused ones; otherwise
     * FineFieldAbsentException lists all the requested ids. The result follows the order of the
     * relation's id list, and an empty id list yields an empty list.
     */
    private List<FineBusinessField> getBIFields(EntryInfo entryInfo, FieldInfo fieldInfo, RelationFieldId relationFieldId) throws FineFieldAbsentException {
        List<String> fields = relationFieldId.getIds();
        List<String> fieldInfoFieldIds = Arrays.stream(fieldInfo.getFieldsIncludingUnused()).map(Field::getID).collect(Collectors.toList());
        if (fieldInfoFieldIds.containsAll(fields)) {
            return fields.stream().map(i -> FineFieldConstructHandler.translateField(entryInfo, fieldInfo, i))
                    .map(Optional::get)
                    .collect(Collectors.toList());
        }
        throw new FineFieldAbsentException("field config not found for id: {}", fields);
    }

    /**
     * The predicate is tested once per path to set its disabled flag. A relation that fails in any
     * path aborts the whole list.
     */
    public List<FineBusinessRelationPath> convertRelationPath(List<RelationPath> relationPaths, Predicate<RelationPath> disablePredicate) throws FineEngineException {
        List<FineBusinessRelationPath> result = new ArrayList<>();
        for (RelationPath relationPath : relationPaths) {
            result.add(convertRelationPath(relationPath, disablePredicate.test(relationPath)));
        }
        return result;
    }

    /**
     * Example: getPath() returning [r1, r2, r3] builds a path over [r3, r2, r1]. Relations shared
     * by several paths are built once, through the cachedMap lookup in convertRelation.
     */
    public FineBusinessRelationPath convertRelationPath(RelationPath relationPath, boolean disable) throws FineEngineException {
        List<FineBusinessRelation> biRelations = new ArrayList<>();
        for (Relation relation : relationPath.getPath()) {
            biRelations.add(convertRelation(relation));
        }
        Collections.reverse(biRelations);
        FineBusinessRelationPath biPath = RelationVOBuildHelper.createPath(biRelations);
        biPath.setPathDisable(disable);
        return biPath;
    }

    private int getBIRelationType(Relation relation) {
        if (relation.isOneToOne()) {
            return 1;
        }
        return 2;
    }


    /**
     * Holds either the built view or the exception raised while building it; create leaves the
     * exception null and fail leaves the value null.
     */
    private static class RelationVOCacheItem {
        private final FineBusinessRelation value;
        private final FineEngineException exception;

        private RelationVOCacheItem(FineBusinessRelation value, FineEngineException exception) {
            this.value = value;
            this.exception = exception;
        }

        static RelationVOCacheItem create(FineBusinessRelation value) {
            return new RelationVOCacheItem(value, null);
        }

        static RelationVOCacheItem fail(FineEngineException exception) {
            return new RelationVOCacheItem(null, exception);
        }

        /**
         * Rethrows the stored exception instance itself, so repeated calls throw the same object.
         */
        public FineBusinessRelation getValue() throws FineEngineException {
            if (null == exception) {
                return value;
            }
            throw exception;
        }
    }
}
