/*
 * Implements RelationConfDelegate over one AbstractRelationConfiguration, translating between
 * relation API objects and their stored conf form with RelationConfParseUtils and
 * RelationConfUtils. Reads rebuild a RelationConfiguration from the stored relations, attached
 * table ids and unused multi paths. updateConfig first reads that current configuration, then
 * writes what RelationAdditionConfig derives from it and the incoming storage config.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.solberix.common.internalimp.config.conf.relation.config.AbstractRelationConfiguration;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationAdditionConfig;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationConfiguration;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.conf.internalimp.config.entryinfo.RelationConfDelegate;
import com.solberix.utils.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractRelationConfDelegate implements RelationConfDelegate {
    private AbstractRelationConfiguration relationConf;

    /**
     * Package-private, so only subclasses in this package, such as the caching one, create
     * instances.
     */
    AbstractRelationConfDelegate(AbstractRelationConfiguration relationConf) {
        this.relationConf = relationConf;
    }


    @Override
    public void updateRelations(Map<String, Set<Relation>> updateRelationMap) {
        relationConf.updateRelations(RelationConfParseUtils.getUpdateRelations(updateRelationMap));
    }

    @Override
    public void putMultiUnusedPath(PathInfo pathInfo, List<RelationPath> relationPaths) {
        // An empty path list returns without writing anything for that path.
        if (CollectionUtils.isEmpty(relationPaths)) {
            return;
        }
        // The path is stored under a string key made from its start and end, or EMPTY when
        // pathInfo is null.
        relationConf.putMultiUnusedPath(RelationConfParseUtils.getPathInfoKey(pathInfo), RelationConfUtils.getRelationPathListConf(relationPaths));
    }

    @Override
    public RelationConfigWrapper getConfig() {
        RelationConfiguration configuration = getRelationConfiguration();
        return new RelationConfigWrapper(configuration);
    }

    /**
     * Builds a new configuration from the stored conf on each call; attached table ids are copied
     * into a new HashSet.
     */
    @NotNull
    private RelationConfiguration getRelationConfiguration() {
        List<Relation> relations = RelationConfParseUtils.getRelations(relationConf.getRelations());
        Set<String> attachTableIds = new HashSet<>(relationConf.getAttachTableIds());
        Map<PathInfo, List<RelationPath>> multiUnusedPath = RelationConfParseUtils.getMultiPathMapFromPathListConf(relationConf.getMultiUnusedPath());
        return new RelationConfiguration(relations, attachTableIds, multiUnusedPath);
    }

    @Override
    public void updateConfig(RelationConfigWrapper configuration) {
        // The current stored configuration is read first so that RelationAdditionConfig can supply
        // the relations to update, whether attached tables reset, and the unused paths to update
        // or remove.
        RelationAdditionConfig additionConfig = new RelationAdditionConfig(configuration.getStorageConfig(), getRelationConfiguration());
        relationConf.updateConfig(RelationConfParseUtils.getUpdateRelations(additionConfig.getUpdateRelationMap()),
                additionConfig.isAttachTableReset(),
                additionConfig.getAttachTableIds(),
                RelationConfParseUtils.getRelationPathListConfMap(additionConfig.getMultiUnusedUpdatePath()),
                additionConfig.getMultiUnusedRemovePath().stream().map(RelationConfParseUtils::getPathInfoKey).collect(Collectors.toSet()));
    }

    @Override
    public void clear() {
        relationConf.clear();
    }
}
