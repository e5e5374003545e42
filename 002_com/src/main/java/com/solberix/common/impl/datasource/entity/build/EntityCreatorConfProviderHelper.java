/*
 * Supplies two stateless providers that answer an entity builder's questions about tables, fields,
 * relations, paths, packages and permissions by looking each one up in ConfManager on every call.
 * The analysis provider reads the analysis-side views. The common provider extends it and replaces
 * only the entry info and field lookups with their full forms, so paths, relations, packages and
 * name lookups stay on the analysis side for both. Nothing is cached, so each call sees the
 * configuration as it is at that moment.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreatorConfProvider;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.visitor.AllPathVisitor;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Builds the configuration sources entities are created from, reading the business
 * configuration through ConfManager.
 */
public class EntityCreatorConfProviderHelper {

    /**
     * The configuration as it is available for analysis: tables, fields, packages, relations and
     * paths of the analysis side.
     */
    public static EntityCreatorConfProvider createForAnalysis() {
        // A new instance is made on each call; instances hold no state and compare equal by type,
        // so any two are interchangeable.
        return new AnalysisConfProvider();
    }

    /**
     * The configuration as it is kept in common, before it is published for analysis: the tables
     * and fields an update job reads from their sources.
     */
    public static EntityCreatorConfProvider createForCommon() {
        return new CommonConfProvider();
    }

    /**
     * Serializable with no fields, so a deserialized copy behaves like the original and compares
     * equal to it through equals below.
     */
    private static class AnalysisConfProvider implements EntityCreatorConfProvider, Serializable {
        private static final long serialVersionUID = 3416927580212164389L;

        @Override
        public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
            // A null id short-circuits to empty before ConfManager.table is reached; any other id
            // goes straight to ConfManager.table.
            return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfoForAnalysis();
        }

        @Override
        public Optional<FieldInfo> getFieldInfo(String id, EntityCreateContext context) {
            // Only the fields marked available for analysis are returned, and the context argument
            // is not used.
            return id == null ? Optional.empty() : ConfManager.table(id).getTableFieldsBO().getAnalysisAvailableFieldInfo();
        }

        @Override
        public List<RelationPath> getPathsBetweenTable(String primaryId, String attachId) {
            // Goes through the overridable getRelationsBetweenTwoTables with an AllPathVisitor, so
            // an override of that method in a subclass would apply here too.
            return getRelationsBetweenTwoTables(primaryId, attachId, new AllPathVisitor());
        }

        @Override
        public List<Relation> getRelations() {
            return ConfManager.relations().getAllRelationsForAnalysis();
        }

        @Override
        public List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId, String attachTableId, PathVisitor visitor) {
            return ConfManager.paths().getRelationsBetweenTwoTablesForAnalysis(primaryTableId, attachTableId, visitor);
        }

        @Override
        public Map<PathInfo, List<RelationPath>> getTableAvailablePath(String id) {
            return ConfManager.paths().tablePaths(id).getTableAvailablePathForAnalysis();
        }

        @Override
        public Optional<FieldInfo> getCommonFieldInfo(String tableId, EntityCreateContext context) {
            // Returns the table's full field info rather than the analysis subset; the common
            // provider reuses this for its getFieldInfo.
            return tableId == null ? Optional.empty() : ConfManager.table(tableId).getTableFieldsBO().getFieldInfo();
        }

        @Override
        public Optional<EntryInfo> getEntryInfoByName(String tableName) {
            // Unlike the id-based lookups, this one has no null guard; a name ConfManager does not
            // find, or a table without an analysis entry info, yields empty.
            return ConfManager.tableOfName(tableName).flatMap(TableBO::getEntryInfoForAnalysis);
        }

        @Override
        public Optional<String> getTableTransferName(String tableId) {
            // ofNullable turns a table without a transfer name into an empty Optional instead of
            // failing.
            return tableId == null ? Optional.empty() : Optional.ofNullable(ConfManager.table(tableId).getTransferName());
        }

        @Override
        public Optional<PackageInfo> getPackageByEntryInfoId(String tableId) {
            // Empty when the id is null, the table has no package, or the package has no analysis
            // package info.
            return tableId == null ? Optional.empty() : ConfManager.table(tableId).getPackageBO().flatMap(PackageBO::getPackageInfoForAnalysis);
        }

        /**
         * The ids of the tables the permissions of the named table are kept on: the table itself.
         */
        @Override
        public Set<String> getAuthTableIds(String permissionTableName) {
            // Example: a name ConfManager resolves to table id t1 gives {t1}, and an unknown name
            // gives an empty set; both sets come from Collections and cannot be modified by the
            // caller.
            return ConfManager.tableOfName(permissionTableName)
                    .map(tableBO -> Collections.singleton(tableBO.getTableId()))
                    .orElse(Collections.emptySet());
        }

        @Override
        public boolean isAvailableForEtl() {
            // True for both providers, since the common provider does not override it.
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            // With no fields, equality rests on type alone, and hashCode returns the class's hash
            // so that equal instances share one hash.
            return obj instanceof AnalysisConfProvider;
        }

        @Override
        public int hashCode() {
            return AnalysisConfProvider.class.hashCode();
        }
    }

    /**
     * equals and hashCode are overridden again so that common providers compare and hash by their
     * own type.
     */
    private static class CommonConfProvider extends AnalysisConfProvider {
        private static final long serialVersionUID = -5301764418807420615L;

        @Override
        public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
            // Returns the full entry info, not the analysis one. ExtractedTableEntityCreator
            // compares this result with the table's analysis entry info and falls back to the
            // source entity when they differ.
            return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfo();
        }

        @Override
        public Optional<FieldInfo> getFieldInfo(String id, EntityCreateContext context) {
            // Routes through getCommonFieldInfo, so a null id still gives empty and the result
            // covers all fields, not just the analysis ones.
            return getCommonFieldInfo(id, context);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof CommonConfProvider;
        }

        @Override
        public int hashCode() {
            return CommonConfProvider.class.hashCode();
        }
    }
}
