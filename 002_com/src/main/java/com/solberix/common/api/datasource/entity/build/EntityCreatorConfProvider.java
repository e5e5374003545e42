/*
 * Declares the configuration lookups an entity builder needs: entries and fields by id or name,
 * relations and relation paths between tables, a table's transfer name and package, and authority
 * table ids. Lookups that may find nothing return Optional, and the field lookups also take the
 * creation context.
 */
package com.solberix.common.api.datasource.entity.build;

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

public interface EntityCreatorConfProvider {
    Optional<EntryInfo> getEntryInfo(String entryInfoId);

    Optional<FieldInfo> getFieldInfo(String id, EntityCreateContext context);

    List<RelationPath> getPathsBetweenTable(String primaryId, String attachId);

    List<Relation> getRelations();

    List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId, String attachTableId, PathVisitor visitor);

    Map<PathInfo, List<RelationPath>> getTableAvailablePath(String id);

    Optional<FieldInfo> getCommonFieldInfo(String tableId, EntityCreateContext context);

    Optional<EntryInfo> getEntryInfoByName(String tableName);

    Optional<String> getTableTransferName(String tableId);

    Optional<PackageInfo> getPackageByEntryInfoId(String tableId);

    Set<String> getAuthTableIds(String permissionTableName);

    /**
     * EntityCreatorConfSimpleProvider answers false here by default.
     */
    boolean isAvailableForEtl();
}
