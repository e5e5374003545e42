/*
 * Filters relations and relation paths down to those the given user may use, as judged by
 * UserAuthority's table and field availability. Each public method first gathers every table ID
 * and field ID its input mentions. It then queries the authority once for tables and once for
 * fields, using TableNode and FieldNode values built from names, and maps the answers back to IDs.
 * A relation passes only if both its tables and all its primary and attached field IDs are
 * allowed. A path passes only if it is non-empty and every relation in it passes.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RelationCellUsableChecker {

    /**
     * Resolves table IDs to names. An ID that resolves to no name is dropped and therefore never
     * counts as allowed.
     */
    private RelationExternalConfProvider provider;

    public RelationCellUsableChecker(RelationExternalConfProvider provider) {
        this.provider = provider;
    }

    public List<Relation> getAllowedRelations(List<Relation> relations, UserAuthority authorityUser) {
        // Input that CollectionUtils reports as empty gives Collections.emptyList(), which cannot
        // be modified.
        if (CollectionUtils.isNotEmpty(relations)) {
            // Both ends of every relation go into one set, so a table shared by several relations
            // is checked only once.
            Set<String> tableIds = relations.stream().map(i -> Stream.of(i.getPrimaryTableId(), i.getAttachedTableId())).flatMap(i -> i).collect(Collectors.toSet());
            // Each side's getIds() may hold several field IDs. All of them are flattened into one
            // set.
            Set<String> fieldIds = relations.stream().map(i -> Stream.of(i.getPrimaryFieldId().getIds(), i.getAttachedFieldId().getIds())).flatMap(i -> i).flatMap(Collection::stream).collect(Collectors.toSet());
            // The authority is consulted in two batched calls for the whole input, not once per
            // relation.
            Set<String> allowedFieldIds = checkAllowedFieldIds(fieldIds, authorityUser);
            Set<String> allowedTableIds = checkAllowedTableIds(tableIds, authorityUser);
            // Input order is kept; relations that fail the check are dropped.
            return relations.stream().filter(relation -> isAllowedRelation(relation, allowedTableIds, allowedFieldIds)).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    public List<RelationPath> getAllowedRelationPaths(List<RelationPath> relationPaths, UserAuthority authorityUser) {
        if (CollectionUtils.isNotEmpty(relationPaths)) {
            // Same gathering as the list-of-relations version, taken across every relation of
            // every path.
            Set<String> tableIds = relationPaths.stream().map(RelationPath::getPath).flatMap(Collection::stream).map(i -> Stream.of(i.getPrimaryTableId(), i.getAttachedTableId())).flatMap(i -> i).collect(Collectors.toSet());
            Set<String> fieldIds = relationPaths.stream().map(RelationPath::getPath).flatMap(Collection::stream).map(i -> Stream.of(i.getPrimaryFieldId().getIds(), i.getAttachedFieldId().getIds())).flatMap(i -> i).flatMap(Collection::stream).collect(Collectors.toSet());
            Set<String> allowedFieldIds = checkAllowedFieldIds(fieldIds, authorityUser);
            Set<String> allowedTableIds = checkAllowedTableIds(tableIds, authorityUser);
            return relationPaths.stream().filter(relationPath -> isAllowedRelationPath(relationPath, allowedTableIds, allowedFieldIds)).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Map overload: filters each entry's paths and leaves out keys whose list is empty or has no
     * allowed path left. The result can therefore have fewer keys than the input.
     */
    public Map<PathInfo, List<RelationPath>> getAllowedRelationPaths(Map<PathInfo, List<RelationPath>> relationPathMap, UserAuthority authorityUser) {
        if (CollectionUtils.isNotEmptyMap(relationPathMap)) {
            Set<String> tableIds = relationPathMap.values().stream().flatMap(Collection::stream).map(RelationPath::getPath).flatMap(Collection::stream).map(i -> Stream.of(i.getPrimaryTableId(), i.getAttachedTableId())).flatMap(i -> i).collect(Collectors.toSet());
            Set<String> fieldIds = relationPathMap.values().stream().flatMap(Collection::stream).map(RelationPath::getPath).flatMap(Collection::stream).map(i -> Stream.of(i.getPrimaryFieldId().getIds(), i.getAttachedFieldId().getIds())).flatMap(i -> i).flatMap(Collection::stream).collect(Collectors.toSet());
            Set<String> allowedFieldIds = checkAllowedFieldIds(fieldIds, authorityUser);
            Set<String> allowedTableIds = checkAllowedTableIds(tableIds, authorityUser);
            // The result is a new map; the input map is only read.
            Map<PathInfo, List<RelationPath>> result = new HashMap<>();
            for (Map.Entry<PathInfo, List<RelationPath>> entry : relationPathMap.entrySet()) {
                List<RelationPath> relationPaths = entry.getValue();
                if (CollectionUtils.isNotEmpty(relationPaths)) {
                    List<RelationPath> allowedPaths = relationPaths.stream().filter(relationPath -> isAllowedRelationPath(relationPath, allowedTableIds, allowedFieldIds)).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(allowedPaths)) {
                        result.put(entry.getKey(), allowedPaths);
                    }
                }
            }
            return result;
        }
        // An empty input map gives Collections.emptyMap(), which cannot be modified.
        return Collections.emptyMap();
    }

    private boolean isAllowedRelationPath(RelationPath relationPath, Set<String> allowedTableIds, Set<String> allowedFieldIds) {
        // An empty path is rejected explicitly, because allMatch on an empty stream would return
        // true and accept it.
        return null != relationPath && CollectionUtils.isNotEmpty(relationPath.getPath()) && relationPath.getPath().stream().allMatch(i -> isAllowedRelation(i, allowedTableIds, allowedFieldIds));
    }

    private boolean isAllowedRelation(Relation relation, Set<String> allowedTableIds, Set<String> allowedFieldIds) {
        // Example: primary fields {f1, f2} and attached field {g1}. If f2 is not allowed, the
        // relation fails even when both tables are allowed.
        return null != relation && allowedFieldIds.containsAll(relation.getPrimaryFieldId().getIds()) && allowedFieldIds.containsAll(relation.getAttachedFieldId().getIds()) && allowedTableIds.contains(relation.getPrimaryTableId()) && allowedTableIds.contains(relation.getAttachedTableId());
    }

    private Set<String> checkAllowedTableIds(Set<String> tableIds, UserAuthority authorityUser) {
        // Maps each table name to its ID, so the authority's answers, which come back as
        // name-based nodes, can be translated back to IDs.
        Map<String, String> nameIdMap = new HashMap<>();
        for (String tableId : tableIds) {
            Optional<String> nameByIdOpt = provider.getNameById(tableId);
            nameByIdOpt.ifPresent(s -> nameIdMap.put(s, tableId));
        }
        Set<TableNode> availableTableNodes = getUsableTables(authorityUser, nameIdMap.keySet());
        // Each node ID the authority returns is used as a key into the name-to-ID map, turning
        // allowed names back into table IDs.
        return availableTableNodes.stream().map(TableNode::getId).map(nameIdMap::get).collect(Collectors.toSet());
    }

    private Set<String> checkAllowedFieldIds(Set<String> fieldIds, UserAuthority authorityUser) {
        Map<String, String> nameIdMap = new HashMap<>();
        for (String fieldId : fieldIds) {
            // Each field ID is split into a table ID and a field name. The table ID is then
            // replaced by its table name and recombined with the field name to form the ID the
            // authority is asked about.
            String tableId = FieldIdUtils.getTableIdByFieldID(fieldId);
            String fieldName = FieldIdUtils.getFieldNameFromRealFieldId(fieldId);
            Optional<String> nameByIdOpt = provider.getNameById(tableId);
            // Fields whose table has no name are skipped and so never count as allowed.
            nameByIdOpt.ifPresent(s -> nameIdMap.put(ServiceFieldIdUtils.createFineFieldId(s, fieldName), fieldId));
        }
        Set<FieldNode> availableTableNodes = getUsableFields(authorityUser, nameIdMap.keySet());
        // Node IDs are looked up in the map built above, translating allowed name-based field IDs
        // back into the original field IDs.
        return availableTableNodes.stream().map(FieldNode::getId).map(nameIdMap::get).collect(Collectors.toSet());
    }

    private Set<TableNode> getUsableTables(UserAuthority authorityUser, Set<String> tableNames) {
        // Wraps each name as a TableNode and returns the subset the authority reports available.
        return authorityUser.getAvailableTables(tableNames.stream().map(TableNode::table).collect(Collectors.toSet()));
    }

    private Set<FieldNode> getUsableFields(UserAuthority authorityUser, Set<String> fieldNames) {
        // Same pattern for fields, wrapping each name-based ID with FieldNode.field.
        return authorityUser.getAvailableFields(fieldNames.stream().map(FieldNode::field).collect(Collectors.toSet()));
    }

}
