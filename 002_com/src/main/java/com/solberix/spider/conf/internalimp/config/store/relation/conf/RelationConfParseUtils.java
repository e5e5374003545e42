/*
 * Static conversions between relation API objects and their stored conf form. Relations are stored
 * nested: each primary table id maps to an AttachRelationConf, which maps each attached table id
 * to a list of RelationInfoConf field pairs. getUpdateRelations builds that nesting and
 * getRelations flattens it back. Unused multi paths are stored under a string key built from the
 * path's start and end, and are rebuilt from the first stored path.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.solberix.common.internalimp.config.conf.relation.RelationFieldIdConf;
import com.solberix.common.internalimp.config.conf.relation.RelationPathListConf;
import com.solberix.common.internalimp.config.conf.relation.config.AttachRelationConf;
import com.solberix.common.internalimp.config.conf.relation.config.RelationInfoConf;
import com.solberix.common.internalimp.config.conf.relation.config.RelationInfoListConf;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.solberix.spider.common.api.structure.relation.RelationImpl;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.fieldid.SingleRelationFieldIdImpl;
import com.solberix.spider.conf.internalimp.config.relation.RelationPersistHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RelationConfParseUtils {
    /**
     * Key used for a null PathInfo.
     */
    private static final String EMPTY_KEY = "EMPTY";

    static String getPathInfoKey(PathInfo pathInfo) {
        if (NullUtils.isNull(pathInfo)) {
            return EMPTY_KEY;
        }
        // Plain concatenation with no separator: start "t1" and end "t2" give "t1t2".
        return pathInfo.getPathStart() + pathInfo.getPathEnd();
    }

    /**
     * The input map must be non-null. Each entry's key becomes a path key and its list becomes a
     * RelationPathListConf.
     */
    static Map<String, RelationPathListConf> getRelationPathListConfMap(Map<PathInfo, List<RelationPath>> multiPathMap) {
        Map<String, RelationPathListConf> map = new HashMap<>();
        for (Map.Entry<PathInfo, List<RelationPath>> entry : multiPathMap.entrySet()) {
            map.put(getPathInfoKey(entry.getKey()), RelationConfUtils.getRelationPathListConf(entry.getValue()));
        }
        return map;
    }

    /**
     * The stored key is not parsed back. The PathInfo is rebuilt from the start and end of the
     * first path in the list, and entries whose list converts to empty are dropped.
     */
    static Map<PathInfo, List<RelationPath>> getMultiPathMapFromPathListConf(Map<String, RelationPathListConf> pathInfoMap) {
        Map<PathInfo, List<RelationPath>> multiPathMap = new HashMap<>();
        for (Map.Entry<String, RelationPathListConf> entry : pathInfoMap.entrySet()) {
            List<RelationPath> value = RelationPersistHelper.toRelationPathList(entry.getValue());
            if (CollectionUtils.isNotEmpty(value)) {
                multiPathMap.put(new PathInfo(value.get(0).getStart(), value.get(0).getEnd()), value);
            }
        }
        return multiPathMap;
    }

    /**
     * Flattens the nesting into one Relation per stored field pair. For example, primary id "p"
     * with attached id "a" holding two pairs and attached id "b" holding one gives three
     * relations.
     */
    static List<Relation> getRelations(Map<String, AttachRelationConf> map) {
        List<Relation> relations = new ArrayList<>();
        for (Map.Entry<String, AttachRelationConf> primaryEntry : map.entrySet()) {
            String primaryId = primaryEntry.getKey();
            AttachRelationConf attachRelationConf = primaryEntry.getValue();
            Map<String, RelationInfoListConf> attachRelationMap = attachRelationConf.getAttachRelationMap();
            for (Map.Entry<String, RelationInfoListConf> attachEntry : attachRelationMap.entrySet()) {
                String attachId = attachEntry.getKey();
                RelationInfoListConf relationInfoListConf = attachEntry.getValue();
                List<RelationInfoConf> relationInfoConfs = relationInfoListConf.getValueList();
                for (RelationInfoConf relationInfoConf : relationInfoConfs) {
                    relations.add(new RelationImpl(primaryId,
                            RelationPersistHelper.toRelationFieldId(relationInfoConf.getPrimaryField()), attachId,
                            RelationPersistHelper.toRelationFieldId(relationInfoConf.getAttachField()), relationInfoConf.isOneToOne()));
                }
            }
        }
        return relations;
    }

    /**
     * For each primary id, relations are grouped by attached table id, keeping their set iteration
     * order within each group. An empty set still stores an empty AttachRelationConf for that id.
     */
    static Map<String, AttachRelationConf> getUpdateRelations(Map<String, Set<Relation>> updateRelationMap) {
        Map<String, AttachRelationConf> updateConfMap = new HashMap<>();
        updateRelationMap.forEach((pid, relations) -> {
            AttachRelationConf attachRelationConf = new AttachRelationConf();
            for (Relation relation : relations) {
                RelationInfoListConf relationInfoListConf = getRelationInfoListConf(attachRelationConf, relation.getAttachedTableId());
                relationInfoListConf.add(createRelationInfoConf(relation));
            }
            updateConfMap.put(pid, attachRelationConf);
        });

        return updateConfMap;
    }

    /**
     * Returns the list already stored for this attached table, or creates and registers an empty
     * one on first use, so relations that share a table land in one list.
     */
    private static RelationInfoListConf getRelationInfoListConf(AttachRelationConf attachRelationConf, String attachTableId) {
        RelationInfoListConf relationInfoListConf = attachRelationConf.get(attachTableId);
        if (NullUtils.isNull(relationInfoListConf)) {
            relationInfoListConf = new RelationInfoListConf();
            attachRelationConf.put(attachTableId, relationInfoListConf);
        }
        return relationInfoListConf;
    }

    private static RelationInfoConf createRelationInfoConf(Relation relation) {
        RelationInfoConf relationInfoConf = new RelationInfoConf();
        relationInfoConf.setPrimaryField(getRelationFieldIdConf(relation.getPrimaryFieldId()));
        relationInfoConf.setAttachField(getRelationFieldIdConf(relation.getAttachedFieldId()));
        relationInfoConf.setOneToOne(relation.isOneToOne());
        return relationInfoConf;
    }

    /**
     * A null field id maps to null. Otherwise the ids are copied over, and isSingleField records
     * whether the id is a SingleRelationFieldIdImpl, the only case treated as single.
     */
    static RelationFieldIdConf getRelationFieldIdConf(RelationFieldId relationFieldId) {
        if (NullUtils.isNull(relationFieldId)) {
            return null;
        }
        RelationFieldIdConf relationFieldIdConf = new RelationFieldIdConf();
        relationFieldIdConf.setFieldIds(relationFieldId.getIds());
        if (relationFieldId instanceof SingleRelationFieldIdImpl) {
            relationFieldIdConf.setIsSingleField(true);
        } else {
            relationFieldIdConf.setIsSingleField(false);
        }
        return relationFieldIdConf;
    }

}
