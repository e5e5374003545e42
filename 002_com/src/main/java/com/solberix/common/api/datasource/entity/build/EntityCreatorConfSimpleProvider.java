/*
 * Narrows the provider to plain entry and field lookup. Only getEntryInfo and getFieldInfo stay
 * abstract; nine of the other ten methods throw UnsupportedEngineException, and isAvailableForEtl
 * answers false. An implementer writes just the two lookups. Any caller that reaches a relation,
 * path, package, name or authority lookup on such a provider fails at that call, not when the
 * provider is built.
 */
package com.solberix.common.api.datasource.entity.build;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface EntityCreatorConfSimpleProvider extends EntityCreatorConfProvider {
    @Override
    default List<Relation> getRelations() {
        throw new UnsupportedEngineException();
    }

    @Override
    default List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId, String attachTableId, PathVisitor visitor) {
        throw new UnsupportedEngineException();
    }

    /**
     * Overriding any of these defaults in an implementation turns that lookup back on; the rest
     * keep throwing.
     */
    @Override
    default Map<PathInfo, List<RelationPath>> getTableAvailablePath(String id) {
        throw new UnsupportedEngineException();
    }

    @Override
    default Optional<FieldInfo> getCommonFieldInfo(String tableId, EntityCreateContext context) {
        throw new UnsupportedEngineException();
    }

    @Override
    default Optional<EntryInfo> getEntryInfoByName(String tableName) {
        throw new UnsupportedEngineException();
    }

    @Override
    default Optional<String> getTableTransferName(String tableId) {
        throw new UnsupportedEngineException();
    }

    @Override
    default Optional<PackageInfo> getPackageByEntryInfoId(String tableId) {
        throw new UnsupportedEngineException();
    }

    @Override
    default Set<String> getAuthTableIds(String permissionTableName) {
        throw new UnsupportedEngineException();
    }

    @Override
    default List<RelationPath> getPathsBetweenTable(String primaryId, String attachId) {
        throw new UnsupportedEngineException();
    }

    /**
     * Returns false instead of throwing, so this check can be called on any such provider.
     */
    @Override
    default boolean isAvailableForEtl() {
        return false;
    }
}
