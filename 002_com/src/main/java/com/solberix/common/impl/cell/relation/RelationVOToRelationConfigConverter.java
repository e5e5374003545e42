/*
 * Converts business relation VOs, which name tables and fields, into directed Relation objects
 * that use table ids and real field ids. Both public methods look up this and that table names
 * through the provider and throw FineTableAbsentException if either id is missing. They then hand
 * off to getRelation, which builds one directed relation, or two for a one-to-one relation.
 * getRelationPathByBIRelationPath walks the path from its last relation to its first. For each
 * step it keeps the single relation whose primary table is the many side, so the resulting
 * RelationPath runs in the reverse order of the input.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.relation.FineBusinessRelationPath;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.solberix.spider.common.api.structure.relation.RelationFieldIdUtils;
import com.solberix.spider.common.api.structure.relation.RelationImpl;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class RelationVOToRelationConfigConverter {
    /**
     * The only source of name-to-id lookups; both public methods rely on it before any Relation is
     * built.
     */
    private RelationExternalConfProvider provider;

    public RelationVOToRelationConfigConverter(RelationExternalConfProvider provider) {
        this.provider = provider;
    }

    /**
     * 将业务关联路径按倒序转换为关联路径，每一段取主表id匹配的关联
     *
     * @throws FineTableAbsentException 找不到表id时抛出
     */
    public RelationPath getRelationPathByBIRelationPath(FineBusinessRelationPath biRelationPath) throws FineTableAbsentException {
        List<Relation> relations = new ArrayList<Relation>();
        List<FineBusinessRelation> fineBusinessTableRelations = biRelationPath.getRelations();
        // Walks backwards, so for an input path [A-B, B-C] the output path holds the relation for
        // B-C first and then the one for A-B.
        for (int i = fineBusinessTableRelations.size() - 1; i >= 0; --i) {
            FineBusinessRelation businessRelation = fineBusinessTableRelations.get(i);

            Optional<String> thisTableIdOpt = provider.getIdByName(businessRelation.getThisTableName());
            Optional<String> thatTableIdOpt = provider.getIdByName(businessRelation.getThatTableName());

            if (!thatTableIdOpt.isPresent() || !thisTableIdOpt.isPresent()) {
                throw createException(businessRelation);
            }
            String thisTableId = thisTableIdOpt.get();
            String thatTableId = thatTableIdOpt.get();

            // The primary table is the many side: with type 2 the one side is "this", so the
            // primary is "that", and otherwise the primary is "this". For one-to-one both
            // directions come back, and this picks the one whose primary table matches.
            String primaryTableId = isOneOnThisSide(businessRelation) ? thatTableId : thisTableId;

            // For type 1 this list holds two relations, with "that" as primary and then "this" as
            // primary. Otherwise it holds one relation whose primary table is the primaryTableId
            // computed above, so the filter below keeps it.
            List<Relation> relationByBIRelation = getRelation(businessRelation, thisTableId, thatTableId);
            Optional<Relation> relationOptional = relationByBIRelation.stream().filter(
                    relation -> CompareUtils.isEqual(relation.getPrimaryTableId(), primaryTableId)).findFirst();
            //找到主表id匹配的relation
            relations.add(relationOptional.get());
        }
        // The collected relations keep the reversed order built in the loop.
        RelationPath path = new RelationPath();
        path.setPath(relations);
        return path;
    }

    /**
     * 将单个业务关联转换为关联，一对一时得到两条
     *
     * @throws FineTableAbsentException 找不到表id时抛出
     */
    public List<Relation> getRelationByBIRelation(FineBusinessRelation businessRelation) throws FineTableAbsentException {
        // Same lookup and same exception as the path method, but no direction filter is applied: a
        // one-to-one relation returns both directed relations.
        Optional<String> thisTableIdOpt = provider.getIdByName(businessRelation.getThisTableName());
        Optional<String> thatTableIdOpt = provider.getIdByName(businessRelation.getThatTableName());

        if (!thisTableIdOpt.isPresent() || !thatTableIdOpt.isPresent()) {
            throw createException(businessRelation);
        }
        String thisTableId = thisTableIdOpt.get();
        String thatTableId = thatTableIdOpt.get();

        return getRelation(businessRelation, thisTableId, thatTableId);
    }

    @NotNull
    private FineTableAbsentException createException(FineBusinessRelation businessRelation) {
        // Both names are reported whichever one failed to resolve, with "this" labelled as the
        // 1-side and "that" as the N-side whatever the relation type is.
        return new FineTableAbsentException("fail to convert to RelationPath, due to table id not found! 1-side: {}, and N-sind: {}", businessRelation.getThisTableName(), businessRelation.getThatTableName());
    }

    @NotNull
    private List<Relation> getRelation(FineBusinessRelation businessRelation, String thisTableId, String thatTableId) {
        // Field ids are built against each side's own table id, so the same field name on two
        // tables gives different ids.
        RelationFieldId thisRelationFieldId = getRelationFieldId(thisTableId, businessRelation.getThisFields());
        RelationFieldId thatRelationFieldId = getRelationFieldId(thatTableId, businessRelation.getThatFields());

        List<Relation> relations = new ArrayList<Relation>();
        //因为解出来的关联是有方向的，所以就算是一对一也得解一对关联
        if (isOneToOne(businessRelation)) {
            // In each constructor call the first table id is the one the path method compares as
            // the primary table. The trailing flag is true only in this one-to-one branch.
            relations.add(new RelationImpl(thatTableId, thatRelationFieldId, thisTableId, thisRelationFieldId, true));
            relations.add(new RelationImpl(thisTableId, thisRelationFieldId, thatTableId, thatRelationFieldId, true));
        } else if (isOneOnThisSide(businessRelation)) {
            relations.add(new RelationImpl(thatTableId, thatRelationFieldId, thisTableId, thisRelationFieldId, false));
        } else {
            relations.add(new RelationImpl(thisTableId, thisRelationFieldId, thatTableId, thatRelationFieldId, false));
        }
        return relations;
    }

    /**
     * A null or empty field list still yields a RelationFieldId, built from an empty id list.
     * Otherwise the ids keep the order of the business fields.
     */
    private RelationFieldId getRelationFieldId(String tableId, List<FineBusinessField> businessFields) {
        List<String> fieldIdList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(businessFields)) {
            for (FineBusinessField businessField : businessFields) {
                fieldIdList.add(FieldIdUtils.createRealFieldId(tableId, businessField.getName()));
            }
        }
        return RelationFieldIdUtils.create(fieldIdList);
    }


    private boolean isOneToOne(FineBusinessRelation tableRelation) {
        // Relation type codes used here: 1 is one-to-one and 2 means "this" is the one side. Any
        // other value is handled as "this" being the many, primary side.
        return 1 == tableRelation.getRelationType();
    }

    private boolean isOneOnThisSide(FineBusinessRelation tableRelation) {
        return 2 == tableRelation.getRelationType();
    }
}
