/*
 * Converts relation settings between the stored form (RelationConfigurationConf) and the runtime
 * form (RelationConfiguration), in both directions. toConf keys each PathInfo by its hashCode and
 * writes two maps under that same integer: a path-info index holding start and end, and the
 * matching unused-path list. toInfo first rebuilds a PathInfo for every index key, then
 * parseMultiPath joins each stored list back to its PathInfo through the shared key. Relations are
 * read back through RelationPersistHelper but written here, with field ids converted by
 * RelationConfParseUtils.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.solberix.common.internalimp.config.conf.relation.PathInfoConf;
import com.solberix.common.internalimp.config.conf.relation.RelationConf;
import com.solberix.common.internalimp.config.conf.relation.RelationConfigurationConf;
import com.solberix.common.internalimp.config.conf.relation.RelationPathConf;
import com.solberix.common.internalimp.config.conf.relation.RelationPathListConf;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfiguration;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.conf.internalimp.config.relation.RelationPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.ConfUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 关联关系配置信息与Info互转的工具类
 *
 */
public class RelationConfUtils {

    /**
     * A null conf yields null; otherwise relations are mapped one by one through
     * RelationPersistHelper and the attach table ids pass through ConfUtils.getModifySet.
     */
    static RelationConfiguration toInfo(RelationConfigurationConf conf) {
        if (NullUtils.isNull(conf)) {
            return null;
        }
        List<Relation> relations = conf.getRelations().stream().map(RelationPersistHelper::toRelation).collect(Collectors.toList());
        Set<String> attachTableIds =  ConfUtils.getModifySet(conf.getAttachTableIds());
        // Rebuilds one PathInfo per integer key from the stored start and end, so parseMultiPath
        // can resolve list keys against it.
        Map<Integer,PathInfo> pathInfoMap= new HashMap<>();
        for (Map.Entry<Integer, PathInfoConf> entry : conf.getPathInfoIndex().entrySet()) {
            pathInfoMap.put(entry.getKey(), new PathInfo(entry.getValue().getPathStart(), entry.getValue().getPathEnd()));
        }
        Map<PathInfo, List<RelationPath>> multiUnuesdPath = parseMultiPath(pathInfoMap, conf.getMultiUnusedPath());
        return new RelationConfiguration(relations, attachTableIds, multiUnuesdPath);
    }

    /**
     * Joins each stored list to the PathInfo found under the same integer key in pathInfoMap; for
     * example, key 17 mapping to a list and to start A and end B gives the entry PathInfo(A, B)
     * with that list.
     */
    private static Map<PathInfo, List<RelationPath>> parseMultiPath(Map<Integer, PathInfo> pathInfoMap, Map<Integer, RelationPathListConf> multiPathListMap) {
        Map<PathInfo, List<RelationPath>> multiPath = new HashMap<>();
        for (Map.Entry<Integer,RelationPathListConf> entry : multiPathListMap.entrySet()) {
            PathInfo pathInfo = pathInfoMap.get(entry.getKey());
            RelationPathListConf listConf = entry.getValue();
            // A null list is kept as a null value instead of being converted.
            if(NullUtils.isNull(listConf)){
                multiPath.put(pathInfo, null);
                continue;
            }
            multiPath.put(pathInfo, RelationPersistHelper.toRelationPathList(listConf));
        }
        return multiPath;
    }

    /**
     * A null info yields null; relations, attach table ids and unused paths are copied into a new
     * conf object.
     */
    public static RelationConfigurationConf toConf(RelationConfiguration info) {
        if (NullUtils.isNull(info)) {
            return null;
        }
        RelationConfigurationConf conf = new RelationConfigurationConf();
        conf.setAttachTableIds(info.getAttachTableIds());
        List<Relation> relations = info.getRelations();
        List<RelationConf> relationConfs = new ArrayList<>();
        for (Relation relation : relations) {
            relationConfs.add(getRelationConf(relation));
        }
        conf.setRelations(relationConfs);
        Map<PathInfo, List<RelationPath>> multiUnusedPath = info.getMultiUnusedPath();
        Map<Integer, RelationPathListConf> multiUnusedPathConfs = new HashMap<>();
        Map<Integer, PathInfoConf> pathInfoIndex = new HashMap<>();
        // The PathInfo hashCode is the integer that ties an index entry to its list, which is what
        // parseMultiPath looks up when reading back.
        Integer hashCode;
        for (Map.Entry<PathInfo,List<RelationPath>> entry : multiUnusedPath.entrySet()) {
            hashCode = entry.getKey().hashCode();
            PathInfoConf pathInfoConf = new PathInfoConf();
            pathInfoConf.setPathStart(entry.getKey().getPathStart());
            pathInfoConf.setPathEnd(entry.getKey().getPathEnd());
            pathInfoIndex.put(hashCode, pathInfoConf);
            // A null path list is written as an empty RelationPathListConf rather than null.
            multiUnusedPathConfs.put(hashCode, getRelationPathListConf(entry.getValue()));
        }
        conf.setMultiUnusedPath(multiUnusedPathConfs);
        conf.setPathInfoIndex(pathInfoIndex);
        return conf;
    }

    /**
     * A null relation gives a null entry, so list positions are kept in the written list.
     */
    private static RelationConf getRelationConf(Relation relation) {
        if (NullUtils.isNull(relation)) {
            return null;
        }
        RelationConf relationConf = new RelationConf();
        relationConf.setAttachedTableId(relation.getAttachedTableId());
        relationConf.setPrimaryTableId(relation.getPrimaryTableId());
        relationConf.setOneToOne(relation.isOneToOne());
        relationConf.setAttachedFieldId(RelationConfParseUtils.getRelationFieldIdConf(relation.getAttachedFieldId()));
        relationConf.setPrimaryFieldId(RelationConfParseUtils.getRelationFieldIdConf(relation.getPrimaryFieldId()));
        return relationConf;
    }

    /**
     * Returns an empty list conf for a null input, so callers always get an object back.
     */
    static RelationPathListConf getRelationPathListConf(List<RelationPath> relationPaths) {
        if (NullUtils.isNull(relationPaths)) {
            return new RelationPathListConf();
        }
        RelationPathListConf listConf = new RelationPathListConf();
        for (RelationPath relationPath : relationPaths) {
            listConf.add(getRelationPathConf(relationPath));
        }
        return listConf;
    }

    /**
     * Copies the table ids and converts each relation on the path in order, so the written path
     * keeps its sequence.
     */
    private static RelationPathConf getRelationPathConf(RelationPath relationPath) {
        RelationPathConf relationPathConf = new RelationPathConf();
        relationPathConf.setTableIds(relationPath.getTableIds());
        List<RelationConf> path = new ArrayList<>();
        for (Relation relation : relationPath.getPath()) {
            path.add(getRelationConf(relation));
        }
        relationPathConf.setPath(path);
        return relationPathConf;
    }
}
