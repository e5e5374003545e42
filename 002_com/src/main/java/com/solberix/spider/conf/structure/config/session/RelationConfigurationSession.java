/*
 * Declares access to the relation configuration as a RelationConfigWrapper, either plain or
 * checked. It also declares deletion by one or many package ids and updates by package, by
 * multi-table path or in bulk. Only the two N-to-one update methods throw
 * OneToOneRelationAbsentException; the other relation updates declare no checked exception.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigUpdater;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface RelationConfigurationSession {
    RelationConfigWrapper getConfig();

    RelationConfigWrapper  getCheckedConfig();

    /**
     * Deprecated, so new code should change the configuration through the update methods or
     * updateRelationConfiguration instead of saving a whole wrapper.
     */
    @Deprecated
    void save(RelationConfigWrapper config);

    void delete(String packageId);

    void delete(Collection<String> packageId);

    void updateMultiPath(Map<PathInfo, List<RelationPath>> multiTables);

    void updateRelation(String packageId, List<Relation> relations);

    void updateNToOneRelation(String packageId, List<Relation> relations) throws OneToOneRelationAbsentException;

    void updateRelations(Map<String, List<Relation>> relations);

    void updateMassNToOneRelations(Map<String, List<Relation>> relations) throws OneToOneRelationAbsentException;

    void deleteRelation(List<Relation> delRelations);

    void refresh();

    /**
     * Uses the same map shape as updateMultiPath, keyed by PathInfo with the RelationPath list for
     * each path.
     */
    void clearUpdateMultiPath(Map<PathInfo, List<RelationPath>> multiTables);

    /**
     * Takes a function from a RelationConfigUpdater to a RelationConfigWrapper, so the caller
     * builds the resulting configuration from the updater it is handed.
     */
    void updateRelationConfiguration(Function<RelationConfigUpdater, RelationConfigWrapper> relationConfigUpdater);
}
