/*
 * Manages table relations and relation paths stored in a relation configuration. It turns business
 * relation objects into configuration relations for add, remove and path updates, and turns
 * configuration relations and paths back into business objects or simpler view beans for reads.
 * Almost every public method follows the same flow: get a table lookup provider from
 * cachedExternalProvider, read relations or paths from relationConfProvider, optionally narrow
 * them with RelationCellUsableChecker for the given user, then convert them with
 * RelationConfigToRelationVOConverter. Most failures go through
 * EngineExceptionUtils.checkException, while the view and lookup helpers log the failure and
 * return an empty result instead.
 */
package com.solberix.common.impl.cell;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPath;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPathBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.cell.RelationPathCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.relation.FineBusinessRelationPath;
import com.solberix.common.api.vo.relation.RelationVOBuildHelper;
import com.solberix.common.api.vo.relation.RelationViewVO;
import com.solberix.common.api.vo.relation.SimpleMultiPathVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.relation.FinePathAbsentException;
import com.solberix.common.exception.conf.relation.FineRelationAbsentException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.impl.authority.AuthThrowExceptionChecker;
import com.solberix.common.impl.cell.relation.FineBusinessRelationComparator;
import com.solberix.common.impl.cell.relation.RelationCellUsableChecker;
import com.solberix.common.impl.cell.relation.RelationConfProvider;
import com.solberix.common.impl.cell.relation.RelationConfigToRelationVOConverter;
import com.solberix.common.impl.cell.relation.RelationExternalConfProvider;
import com.solberix.common.impl.cell.relation.RelationExternalWrapperConfProvider;
import com.solberix.common.impl.cell.relation.RelationUsedCheckHelper;
import com.solberix.common.impl.cell.relation.RelationVOToRelationConfigConverter;
import com.solberix.common.impl.cell.relation.RelationViewVOConverter;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.helper.RelationUtils;
import com.solberix.spider.common.api.structure.relation.visitor.AllPathVisitor;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for relation cells. A subclass supplies only externalProvider(), which resolves
 * between table names and ids and answers editability and entry-info questions. The relation store
 * comes in through the constructor and is shared by every method.
 */
public abstract class AbstractRelationPathCell implements RelationPathCell {

    /**
     * Source of relation configuration. Most methods read getConfig(), but
     * getPrimaryTableRelationPathWithoutSelectTable, getActiveRelationByTable and
     * getPrimaryTableRelations read getCheckConfig() instead. All writes go through addRelations,
     * removeRelations and updatePaths on this provider.
     */
    private RelationConfProvider relationConfProvider;

    public AbstractRelationPathCell(RelationConfProvider relationConfProvider) {
        this.relationConfProvider = relationConfProvider;
    }

    /**
     * Each business relation may expand into several configuration relations. The whole list is
     * converted before the store is touched, so a table that cannot be resolved aborts the batch
     * with nothing written. An empty list returns success without calling the store.
     */
    @Override
    public TableChangeResultDTO addRelations(List<FineBusinessRelation> biRelations, UserAuthority authorityUser) throws FineEngineException {
        try {
            if (CollectionUtils.isNotEmpty(biRelations)) {
                // This one provider instance is shared by the converter and by createDTO, so name
                // and id lookups agree within the call.
                RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
                RelationVOToRelationConfigConverter voToConfigHelper = new RelationVOToRelationConfigConverter(externalConfProvider);
                List<Relation> newRelations = getRelations(biRelations, voToConfigHelper);
                // The store's boolean result becomes the DTO status. The updated table names are
                // reported whether the store succeeded or not.
                boolean success = relationConfProvider.addRelations(newRelations);
                return createDTO(externalConfProvider, newRelations, success);
            }
            return TableChangeResultDTO.success();
        } catch (Throwable e) {
            // Throwable is caught here, so Errors as well as exceptions are passed to
            // checkException along with this message.
            throw EngineExceptionUtils.checkException(e, "add relation error");
        }
    }

    @NotNull
    private TableChangeResultDTO createDTO(RelationExternalConfProvider externalConfProvider, List<Relation> newRelations, boolean success) {
        // Collects the names of both tables of every relation, drops ids that have no name, and
        // removes duplicates through the set. For example, relations A→B and B→C produce the set
        // {A, B, C}.
        Set<String> needValidUpdateTables = newRelations.stream()
                .map(i -> Stream.of(i.getAttachedTableId(), i.getPrimaryTableId()))
                .flatMap(i -> i)
                .map(externalConfProvider::getNameById)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toSet());
        TableChangeResultDTO dto = TableChangeResultDTO.create(success);
        dto.setTableNamesUpdated(needValidUpdateTables);
        return dto;
    }

    /**
     * Flattens each business relation's converted relations into one list and keeps the input
     * order. A FineTableAbsentException from the converter stops the loop and propagates to the
     * caller.
     */
    private List<Relation> getRelations(List<FineBusinessRelation> biRelations, RelationVOToRelationConfigConverter voToConfigHelper) throws FineTableAbsentException {
        List<Relation> newRelations = new ArrayList<>();
        for (FineBusinessRelation businessRelation : biRelations) {
            List<Relation> relationByBIRelation = voToConfigHelper.getRelationByBIRelation(businessRelation);
            newRelations.addAll(relationByBIRelation);
        }
        return newRelations;
    }

    /**
     * Works the same way as addRelations but calls removeRelations on the store. An empty list
     * returns success without touching the store.
     */
    @Override
    public TableChangeResultDTO removeRelations(List<FineBusinessRelation> biRelations, UserAuthority authorityUser) throws FineEngineException {
        try {
            if (CollectionUtils.isNotEmpty(biRelations)) {
                RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
                RelationVOToRelationConfigConverter voToConfigHelper = new RelationVOToRelationConfigConverter(externalConfProvider);
                List<Relation> deleteRelations = getRelations(biRelations, voToConfigHelper);
                boolean success = relationConfProvider.removeRelations(deleteRelations);
                return createDTO(externalConfProvider, deleteRelations, success);
            }
            return TableChangeResultDTO.success();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "remove relation error");
        }
    }

    /**
     * Converts each business path to exactly one RelationPath and saves all of them in a single
     * updatePaths call. Only Exception is caught here, not Throwable, so Errors escape without
     * going through checkException.
     */
    @Override
    public boolean updateRelationPath(List<FineBusinessRelationPath> businessRelationPaths, UserAuthority authorityUser) throws FineEngineException {
        try {
            // The double negation means an empty list returns true and the store is never called.
            if (!CollectionUtils.isNotEmpty(businessRelationPaths)) {
                return true;
            }
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            RelationVOToRelationConfigConverter voToConfigHelper = new RelationVOToRelationConfigConverter(externalConfProvider);
            List<RelationPath> updatePaths = new ArrayList<>();
            for (FineBusinessRelationPath businessRelationPath : businessRelationPaths) {
                updatePaths.add(voToConfigHelper.getRelationPathByBIRelationPath(businessRelationPath));
            }
            return relationConfProvider.updatePaths(updatePaths);
        } catch (Exception e) {
            throw EngineExceptionUtils.checkException(e, "update relation error");
        }
    }


    /**
     * Returns every configured relation the user is allowed to use, converted to business
     * relations in the order the checker returns them.
     */
    @Override
    public List<FineBusinessRelation> getAllRelations(UserAuthority authorityUser) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            List<Relation> relations = relationConfProvider.getConfig().getRelations();
            relations = new RelationCellUsableChecker(externalConfProvider).getAllowedRelations(relations, authorityUser);
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelation(relations);
        } catch (Throwable e) {
            // Passes checkException a factory that wraps the cause in a
            // FineRelationAbsentException with this message.
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get all relation error"));
        }
    }

    /**
     * Same as getAllRelations but without the authority filter, so every configured relation is
     * converted.
     */
    @Override
    public List<FineBusinessRelation> getAllRelationsWithoutAuth() throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            List<Relation> relations = relationConfProvider.getConfig().getRelations();
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelation(relations);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get all relation error"));
        }
    }

    /**
     * The two authority checks run before the try block, so any exception they throw reaches the
     * caller directly and does not go through checkException.
     */
    @Override
    public List<FineBusinessRelation> getRelationsByTableNames(String primaryTableName, String foreignTableName, UserAuthority authorityUser) throws FineEngineException {
        AuthThrowExceptionChecker.checkTableHasUseAuth(primaryTableName, authorityUser);
        AuthThrowExceptionChecker.checkTableHasUseAuth(foreignTableName, authorityUser);
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Optional<String> thisTableIdOpt = externalConfProvider.getIdByName(primaryTableName);
            Optional<String> thatTableIdOpt = externalConfProvider.getIdByName(foreignTableName);
            // Both table names must resolve to ids. If either one is unknown, a table-absent
            // exception is thrown, which the catch block below then processes.
            if (!thisTableIdOpt.isPresent() || !thatTableIdOpt.isPresent()) {
                throw new FineTableAbsentException("table config not found for table name: {} & {}", primaryTableName, foreignTableName);
            }
            List<Relation> allRelations = relationConfProvider.getConfig().getRelations();
            // Collects direct relations in both directions. Because of this, relations where
            // either table is the primary one are returned.
            List<Relation> relations = getRelationsBetweenTwoTables(allRelations, thisTableIdOpt.get(), thatTableIdOpt.get());
            relations = new RelationCellUsableChecker(externalConfProvider).getAllowedRelations(relations, authorityUser);
            // Unlike getRelationsByTableName, finding no permitted relation between the two tables
            // is treated as an error rather than returning an empty list.
            if (CollectionUtils.isEmpty(relations)) {
                throw new FineRelationAbsentException();
            }
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelation(relations, primaryTableName);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get relation error, thisTableName: {}, thatTableName: {}", primaryTableName, foreignTableName));
        }
    }

    /**
     * Queries direct relations twice with the ids swapped and concatenates the results, from
     * this→that first and then that→this. If both ids are the same, the two queries are identical
     * and every match appears twice.
     */
    @NotNull
    private List<Relation> getRelationsBetweenTwoTables(List<Relation> allRelations, String thisTableId, String thatTableId) {
        List<Relation> relations = new ArrayList<>();
        relations.addAll(RelationUtils.getDirectRelationsBetweenTwoTables(thisTableId, thatTableId, allRelations));
        relations.addAll(RelationUtils.getDirectRelationsBetweenTwoTables(thatTableId, thisTableId, allRelations));
        return relations;
    }

    /**
     * Works like getRelationsByTableNames but skips both table authority checks and the relation
     * filter. It still throws when no direct relation links the two tables.
     */
    @Override
    public List<FineBusinessRelation> getRelationsByTableNamesWithoutAuth(String primaryTableName, String foreignTableName) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Optional<String> thisTableIdOpt = externalConfProvider.getIdByName(primaryTableName);
            Optional<String> thatTableIdOpt = externalConfProvider.getIdByName(foreignTableName);
            if (!thisTableIdOpt.isPresent() || !thatTableIdOpt.isPresent()) {
                throw new FineTableAbsentException("table config not found for table name: {} & {}", primaryTableName, foreignTableName);
            }
            List<Relation> allRelations = relationConfProvider.getConfig().getRelations();
            List<Relation> relations = getRelationsBetweenTwoTables(allRelations, thisTableIdOpt.get(), thatTableIdOpt.get());
            if (relations.isEmpty()) {
                throw new FineRelationAbsentException();
            }
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelation(relations, primaryTableName);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get relation error, thisTableName: {}, thatTableName: {}", primaryTableName, foreignTableName));
        }
    }

    /**
     * Only relations whose two tables are both extract tables are kept, and then the authority
     * filter is applied. Getting no relations back returns an empty list, not an exception; only
     * an unknown table name throws.
     */
    @Override
    public List<FineBusinessRelation> getRelationsByTableName(String tableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            List<Relation> allRelations = relationConfProvider.getConfig().getRelations();
            Optional<String> tableIdOpt = externalConfProvider.getIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            String tableId = tableIdOpt.get();
            List<Relation> relations = RelationUtils.getDirectRelationsByTableId(tableId, allRelations);
            relations = relations.stream().filter(relation -> checkTableExtract(externalConfProvider, relation)).collect(Collectors.toList());
            relations = new RelationCellUsableChecker(externalConfProvider).getAllowedRelations(relations, authorityUser);
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelation(relations, tableName);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get relation error, tableName: {}", tableName));
        }
    }

    /**
     * Delegates to getAllRelationsByTableName, which applies the extract-table filter but no
     * authority filter.
     */
    @Override
    public List<FineBusinessRelation> getRelationsByTableNameWithoutAuth(String tableName) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            return getAllRelationsByTableName(tableName, externalConfProvider);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get relation error, tableName: {}", tableName));
        }
    }

    /**
     * Shared by getRelationsByTableNameWithoutAuth and getTableRelationInfo. It returns the
     * table's direct relations whose two ends are both extract tables, and throws
     * FineTableAbsentException when the name does not resolve.
     */
    private List<FineBusinessRelation> getAllRelationsByTableName(String tableName, RelationExternalConfProvider confProvider) throws FineEngineException {
        List<Relation> allRelations = relationConfProvider.getConfig().getRelations();
        Optional<String> tableIdOpt = confProvider.getIdByName(tableName);
        if (tableIdOpt.isPresent()) {
            String tableId = tableIdOpt.get();
            List<Relation> relations = RelationUtils.getDirectRelationsByTableId(tableId, allRelations);
            relations = relations.stream().filter(relation -> checkTableExtract(confProvider, relation)).collect(Collectors.toList());
            return new RelationConfigToRelationVOConverter(confProvider).convertRelation(relations, tableName);
        }
        throw new FineTableAbsentException(tableName);
    }

    /**
     * True only when the primary table and the attached table both count as extract tables for the
     * provider.
     */
    private boolean checkTableExtract(RelationExternalConfProvider externalConfProvider, Relation relation) {
        return externalConfProvider.isTableExtract(relation.getPrimaryTableId())
                && externalConfProvider.isTableExtract(relation.getAttachedTableId());
    }

    /**
     * Combines usable paths and unused multipaths. Each group is filtered separately for the user,
     * then converted so that unused paths carry the opposite flag from usable ones.
     */
    @Override
    public List<FineBusinessRelationPath> getAllRelationPaths(UserAuthority authorityUser) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Map<PathInfo, List<RelationPath>> pathMap = relationConfProvider.getConfig().getAllUsableRelatePath();
            Map<PathInfo, List<RelationPath>> unusedPathMap = relationConfProvider.getConfig().getUnusedMultipath();
            RelationCellUsableChecker relationCellUsableChecker = new RelationCellUsableChecker(externalConfProvider);
            pathMap = relationCellUsableChecker.getAllowedRelationPaths(pathMap, authorityUser);
            unusedPathMap = relationCellUsableChecker.getAllowedRelationPaths(unusedPathMap, authorityUser);
            return convertFineBusinessRelationPaths(externalConfProvider, pathMap, unusedPathMap);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FinePathAbsentException(exception, "get all relationPath error"));
        }
    }

    /**
     * Converts usable paths first and unused multipaths second. Within each group the result
     * follows the map's iteration order. The predicate is constant per group: false for every
     * usable path and true for every unused one.
     */
    @NotNull
    private List<FineBusinessRelationPath> convertFineBusinessRelationPaths(RelationExternalConfProvider externalConfProvider,
                                                                            Map<PathInfo, List<RelationPath>> pathMap, Map<PathInfo, List<RelationPath>> unusedPathMap) throws FineEngineException {
        RelationConfigToRelationVOConverter voConverter = new RelationConfigToRelationVOConverter(externalConfProvider);
        List<FineBusinessRelationPath> biPaths = new ArrayList<>();
        for (Map.Entry<PathInfo, List<RelationPath>> entry : pathMap.entrySet()) {
            biPaths.addAll(voConverter.convertRelationPath(entry.getValue(), i -> false));
        }
        for (Map.Entry<PathInfo, List<RelationPath>> entry : unusedPathMap.entrySet()) {
            biPaths.addAll(voConverter.convertRelationPath(entry.getValue(), i -> true));
        }
        return biPaths;
    }

    @Override
    public List<FineBusinessRelationPath> getAllRelationPathsWithoutAuth() throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Map<PathInfo, List<RelationPath>> pathMap = relationConfProvider.getConfig().getAllUsableRelatePath();
            Map<PathInfo, List<RelationPath>> unusedPathMap = relationConfProvider.getConfig().getUnusedMultipath();
            return convertFineBusinessRelationPaths(externalConfProvider, pathMap, unusedPathMap);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FinePathAbsentException(exception, "get all relationPath error"));
        }
    }

    /**
     * Looks up all configured paths between the two tables, keeps those the user may use, and
     * marks each path as unused when it appears in any unused-multipath group. Those groups are
     * keyed by PathInfo, and every key is included, not only the pair asked for.
     */
    @Override
    public List<FineBusinessRelationPath> getRelationPathsByTableNames(String fromTableName, String toTableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Optional<String> oneSideTableIdOpt = externalConfProvider.getIdByName(fromTableName);
            Optional<String> nSideTableIdOpt = externalConfProvider.getIdByName(toTableName);
            if (!oneSideTableIdOpt.isPresent() || !nSideTableIdOpt.isPresent()) {
                throw new FineTableAbsentException("table config not found for table name: {} & {}", fromTableName, toTableName);
            }
            String oneSideTableId = oneSideTableIdOpt.get();
            String nSideTableId = nSideTableIdOpt.get();
            // The to-table id is passed first and the from-table id second, the reverse of the
            // method's parameter order.
            List<RelationPath> relationPaths = relationConfProvider.getConfig().getRelationsBetweenTwoTables(nSideTableId, oneSideTableId, new AllPathVisitor());
            relationPaths = new RelationCellUsableChecker(externalConfProvider).getAllowedRelationPaths(relationPaths, authorityUser);
            // Membership in this set uses RelationPath equality, so a returned path is flagged as
            // unused when it equals any unused path.
            Set<RelationPath> unusedPaths = relationConfProvider.getConfig().getUnusedMultipath()
                            .values()
                            .stream().flatMap(Collection::stream)
                            .collect(Collectors.toSet());
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelationPath(relationPaths, unusedPaths::contains);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FinePathAbsentException(exception, "get relation error, thisTableName: {}, thatTableName: {}", fromTableName, toTableName));
        }
    }

    /**
     * Same as getRelationPathsByTableNames but without filtering by user. Building the unused set
     * through entrySet gives the same contents as going through values().
     */
    @Override
    public List<FineBusinessRelationPath> getRelationPathsByTableNamesWithoutAuth(String fromTableName, String toTableName) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Optional<String> oneSideTableIdOpt = externalConfProvider.getIdByName(fromTableName);
            Optional<String> nSideTableIdOpt = externalConfProvider.getIdByName(toTableName);
            if (!oneSideTableIdOpt.isPresent() || !nSideTableIdOpt.isPresent()) {
                throw new FineTableAbsentException("table config not found for table name: {} & {}", fromTableName, toTableName);
            }
            String oneSideTableId = oneSideTableIdOpt.get();
            String nSideTableId = nSideTableIdOpt.get();
            List<RelationPath> relationPaths = relationConfProvider.getConfig().getRelationsBetweenTwoTables(nSideTableId, oneSideTableId, new AllPathVisitor());
            Set<RelationPath> unusedPaths = relationConfProvider.getConfig().getUnusedMultipath()
                    .entrySet().stream()
                    .map(Map.Entry::getValue)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toSet());
            return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelationPath(relationPaths, unusedPaths::contains);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FinePathAbsentException(exception, "get relation error, thisTableName: {}, thatTableName: {}", fromTableName, toTableName));
        }
    }

    /**
     * Never throws. Any Throwable raised while building the view is logged, and an empty Optional
     * is returned instead.
     */
    @Override
    public Optional<RelationViewVO> getRelationalView(UserAuthority authorityUser) {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            RelationViewVOConverter convertHelper = new RelationViewVOConverter(externalConfProvider);
            RelationViewVO viewVO = convertHelper.createVO(relationConfProvider.getConfig().getRelations(), authorityUser);
            return Optional.of(viewVO);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "get RelationViewVO failed due to: {}", e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Builds one list of simple path beans for each multipath group, marks table availability by
     * editability, and stamps the result with the current time. Any failure is logged and an empty
     * Optional is returned.
     */
    @Override
    public Optional<SimpleMultiPathVO> getSimpleMultiPath(UserAuthority authorityUser) {
        try {
            RelationExternalConfProvider provider = cachedExternalProvider();
            Map<PathInfo, List<RelationPath>> multiAllPath = relationConfProvider.getConfig().getMultiAllPath();
            Map<PathInfo, List<RelationPath>> unusedMultipath = relationConfProvider.getConfig().getUnusedMultipath();
            RelationConfigToRelationVOConverter voConverter = new RelationConfigToRelationVOConverter(provider);
            List<List<SimpleRelationPathBean>> result = new ArrayList<>();
            // hidePath derives from the unused multipaths the subset that still has to be shown.
            // Only those shown unused paths are later flagged as unused.
            Map<PathInfo, List<RelationPath>> hideUnusedPath = RelationUtils.hidePath(unusedMultipath);
            for (Map.Entry<PathInfo, List<RelationPath>> entry : multiAllPath.entrySet()) {
                PathInfo pathInfo = entry.getKey();
                List<RelationPath> relationPaths = entry.getValue();
                List<RelationPath> unusedPaths = unusedMultipath.getOrDefault(pathInfo, Collections.emptyList());
                List<RelationPath> unusedShowPaths = hideUnusedPath.getOrDefault(pathInfo, Collections.emptyList());
                // A path is kept when it is not unused, or when it is unused but still shown. For
                // example, with paths p1, p2 and p3, where p2 and p3 are unused and only p3 is
                // shown, the result is p1 and p3, and only p3 is flagged.
                List<RelationPath> allShowPaths = relationPaths.stream()
                        .filter(i -> !unusedPaths.contains(i) || unusedShowPaths.contains(i))
                        .collect(Collectors.toList());
                List<FineBusinessRelationPath> businessRelationPaths = voConverter.convertRelationPath(allShowPaths, unusedShowPaths::contains);
                // Groups that end up with no converted paths are left out, so the result holds no
                // empty lists.
                if (CollectionUtils.isNotEmpty(businessRelationPaths)) {
                    List<SimpleRelationPathBean> simpleRelationPaths = businessRelationPaths.stream()
                            .map(RelationVOBuildHelper::createSimpleRelatePathBean)
                            .collect(Collectors.toList());
                    result.add(simpleRelationPaths);
                }
            }
            // Gathers the distinct table names at both ends of every step of every kept path, so
            // each table's editability is checked only once for the user.
            Set<String> allEditableTables = result.stream().flatMap(Collection::stream)
                    .map(SimpleRelationPathBean::getPath)
                    .flatMap(Collection::stream)
                    .map(i -> Stream.of(i.getBase().getTableName(), i.getRelative().getTableName())).flatMap(i -> i)
                    .distinct()
                    .filter(i -> provider.isTableEditable(i, authorityUser))
                    .collect(Collectors.toSet());
            // Sets the availability of each step end in place on the beans already added to
            // result, before the result is wrapped.
            result.forEach(paths -> paths.forEach(path -> path.getPath().forEach(i -> {
                i.getBase().setAvailable(allEditableTables.contains(i.getBase().getTableName()));
                i.getRelative().setAvailable(allEditableTables.contains(i.getRelative().getTableName()));
            })));
            return Optional.of(SimpleMultiPathVO.create(result, System.currentTimeMillis()));
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "get SimpleMultiPath failed due to: {}", e.getMessage());
            return Optional.empty();
        }

    }

    /**
     * Here the authority check runs inside the try block, so its failure is rewrapped by
     * checkException. The table must have entry info. Its extract-table relations are sorted
     * relative to the table and keyed by relation name, and availability is then reduced by the
     * validity rules below.
     */
    @Override
    public Map<String, SimpleRelationBean> getTableRelationInfo(String tableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            AuthThrowExceptionChecker.checkTableHasUseAuth(tableName, authorityUser);
            RelationExternalConfProvider provider = cachedExternalProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getIdByName(tableName).flatMap(provider::getEntryInfo);
            if (!entryInfoOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            List<FineBusinessRelation> tableRelations = getAllRelationsByTableName(tableName, provider);
            // The map built next is a LinkedHashMap, so this sort order is the order callers see.
            // If two relations share a name, the later bean replaces the earlier one but keeps the
            // earlier key's position.
            tableRelations.sort(new FineBusinessRelationComparator(tableName));
            Map<String, SimpleRelationBean> simpleRelationBeanMap = createSimpleRelationBeanMap(tableRelations, t -> provider.isTableEditable(t, authorityUser));
            // Table validity is checked once, by the entry's id, and the same answer is used for
            // every bean.
            boolean isValidTable = provider.isTableValid(entryInfoOpt.get().getId());
            simpleRelationBeanMap.forEach((k, v) -> {
                // When the rule matches, both sides are turned off together, even if only one side
                // was editable.
                if (isSimpleRelationBeanInValid(provider, isValidTable, v)) {
                    v.getBase().setAvailable(false);
                    v.getRelative().setAvailable(false);
                }
            });
            return simpleRelationBeanMap;
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get all table relation error for table name: {}", tableName));
        }
    }

    /**
     * True when the bean exists, at least one side is currently available, and either the table is
     * invalid or either side is a data-analysis entry. For example, a valid table with two
     * editable ordinary tables stays available, while the same bean on an invalid table is turned
     * off.
     */
    private boolean isSimpleRelationBeanInValid(RelationExternalConfProvider provider, boolean isValidTable, SimpleRelationBean relationBean) {
        return null != relationBean
                && (relationBean.getBase().isAvailable() || relationBean.getRelative().isAvailable())
                && (
                !isValidTable || isRelationOneSideAvailableForEdit(provider, relationBean.getBase().getTableName())
                        || isRelationOneSideAvailableForEdit(provider, relationBean.getRelative().getTableName()));
    }

    /**
     * True only when the name resolves to entry info that is a DefaultAnalysisEntryInfo reporting
     * isDataAnalysis. An unknown name or any other entry type gives false.
     */
    private boolean isRelationOneSideAvailableForEdit(RelationExternalConfProvider provider, String tableName) {
        Optional<EntryInfo> entryInfoOpt = provider.getIdByName(tableName).flatMap(provider::getEntryInfo);
        return entryInfoOpt.filter(entryInfo -> entryInfo instanceof DefaultAnalysisEntryInfo
                &&
                ((DefaultAnalysisEntryInfo) entryInfo).isDataAnalysis()).isPresent();
    }


    /**
     * Builds one simple bean per relation, keyed by relation name in input order. Each side is
     * marked available by testing its table name against the predicate, for example editability
     * for the current user.
     */
    @NotNull
    private Map<String, SimpleRelationBean> createSimpleRelationBeanMap(List<FineBusinessRelation> tableRelations, Predicate<String> availablePredicate) {
        LinkedHashMap<String, SimpleRelationBean> relationMap = new LinkedHashMap<>();
        for (FineBusinessRelation businessRelation : tableRelations) {
            SimpleRelationBean simpleRelation = RelationVOBuildHelper.createSimpleRelation(businessRelation);
            simpleRelation.getBase().setAvailable(availablePredicate.test(simpleRelation.getBase().getTableName()));
            simpleRelation.getRelative().setAvailable(availablePredicate.test(simpleRelation.getRelative().getTableName()));
            relationMap.put(businessRelation.getRelationName(), simpleRelation);
        }
        return relationMap;
    }

    /**
     * The provider is created outside the try block, so a failure there propagates. Every later
     * failure is only logged, and an unknown oneSideTableName returns an empty list.
     */
    @Override
    public List<SimpleRelationPath> getPrimaryTableRelationPathWithoutSelectTable(String oneSideTableName, String selectTable) {
        RelationExternalConfProvider provider = cachedExternalProvider();
        try {
            Optional<String> endSideTableIdOpt = provider.getIdByName(oneSideTableName);
            if (endSideTableIdOpt.isPresent()) {
                RelationConfigToRelationVOConverter voConverter = new RelationConfigToRelationVOConverter(provider);
                String endSideTableId = endSideTableIdOpt.get();
                // An unresolved selectTable becomes null. In that case the filter below drops a
                // path only when its table id list contains null.
                String selectTableId = provider.getIdByName(selectTable).orElse(null);
                // Takes every usable path that ends at the given table from the check config and
                // flattens it across all PathInfo groups.
                Map<PathInfo, List<RelationPath>> relations = relationConfProvider.getCheckConfig().getUsableEndRelatePath(endSideTableId);
                List<RelationPath> relationPaths = relations.values().stream()
                        .flatMap(Collection::stream)
                        .filter(i -> !i.getTableIds().contains(selectTableId))
                        .collect(Collectors.toList());
                List<SimpleRelationPath> result = new ArrayList<>();
                for (RelationPath relationPath : relationPaths) {
                    // Each path is converted inside its own try, so a single path that fails is
                    // logged and skipped while the others are still returned.
                    try {
                        FineBusinessRelationPath businessRelationPath = voConverter.convertRelationPath(relationPath, false);
                        result.add(RelationVOBuildHelper.createSimpleRelatePath(businessRelationPath));
                    } catch (Throwable e) {
                        FineLoggerFactory.getLogger().error(e, e.getMessage());
                    }
                }
                return result;
            }
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().warn(e.getMessage());
        }
        return Collections.emptyList();
    }

    /**
     * Returns the table's related relations from the check config, minus the single-relation paths
     * listed as unused in any multipath that starts or ends at this table. The result is keyed by
     * relation name, with side availability set by editability.
     */
    @Override
    public Map<String, SimpleRelationBean> getActiveRelationByTable(String tableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            RelationExternalConfProvider provider = cachedExternalProvider();
            Optional<String> tableIdOpt = provider.getIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            String tableId = tableIdOpt.get();
            List<Relation> relations = RelationUtils.getRelatedRelationsToTableId(tableId, relationConfProvider.getCheckConfig().getRelations());
            Map<PathInfo, List<RelationPath>> unusedMultipath = relationConfProvider.getCheckConfig().getUnusedMultipath();
            // Only unused groups whose start or end is this table are considered. Unused paths
            // from other groups leave the relation list unchanged.
            for (PathInfo pathInfo : unusedMultipath.keySet()) {
                if (CompareUtils.isEqual(tableId, pathInfo.getPathStart())
                        || CompareUtils.isEqual(tableId, pathInfo.getPathEnd())) {

                    List<RelationPath> relationPaths = unusedMultipath.get(pathInfo);
                    // A path of length 1 consists of one relation, so its first element is that
                    // relation. Longer unused paths do not remove anything here.
                    List<Relation> oneRelationPath = relationPaths.stream()
                            .filter(relationPath -> relationPath.getLength() == 1)
                            .map(relationPath -> relationPath.getPath().get(0))
                            .collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(oneRelationPath)) {
                        // removeAll works directly on the list returned by
                        // getRelatedRelationsToTableId and drops every relation equal to an unused
                        // one. For example, if A→B alone is an unused path starting at A, A→B is
                        // left out of A's active relations.
                        relations.removeAll(oneRelationPath);
                    }
                }
            }
            RelationConfigToRelationVOConverter voConverter = new RelationConfigToRelationVOConverter(provider);
            List<FineBusinessRelation> fineBusinessRelations = voConverter.convertRelation(relations, tableName);
            Map<String, SimpleRelationBean> relationBeanMap = createSimpleRelationBeanMap(fineBusinessRelations, t -> provider.isTableEditable(t, authorityUser));
            return relationBeanMap;
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException(exception, "get active relation error, tableName: {}", tableName));
        }
    }

    /**
     * Starting from the named tables, it follows the relation map returned by
     * getAttachToPrimaryMap through every reachable table. It returns the relations the user is
     * allowed to use along the way. Names that do not resolve are skipped, and an empty name list
     * returns an empty list.
     */
    @Override
    public List<FineBusinessRelation> getPrimaryTableRelations(List<String> tableNames, UserAuthority authorityUser) throws FineEngineException {
        try {
            if (CollectionUtils.isNotEmpty(tableNames)) {
                RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
                List<Relation> relationList = relationConfProvider.getCheckConfig().getRelations();
                relationList = new RelationCellUsableChecker(externalConfProvider).getAllowedRelations(relationList, authorityUser);
                Map<String, List<Relation>> primaryRelationMap = RelationUtils.getAttachToPrimaryMap(relationList);
                Set<String> tableIds = tableNames.stream()
                        .map(externalConfProvider::getIdByName)
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .collect(Collectors.toSet());
                List<Relation> primaryRelations = getPrimaryRelations(primaryRelationMap, tableIds);
                return new RelationConfigToRelationVOConverter(externalConfProvider).convertRelation(primaryRelations);
            }
            return Collections.emptyList();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception -> new FineRelationAbsentException("get primaryRelation error", exception));
        }
    }

    /**
     * The visited set is shared across all starting tables, so each table is expanded at most once
     * even when chains overlap. Relations appear in depth-first order.
     */
    @NotNull
    private List<Relation> getPrimaryRelations(Map<String, List<Relation>> primaryRelationMap, Set<String> tableIds) {
        List<Relation> relations = new ArrayList<>();
        Set<String> visitedTable = new HashSet<>();
        tableIds.forEach(id -> traverPrimaryRelations(primaryRelationMap, id, visitedTable, relations));
        return relations;
    }

    /**
     * Marks the table as visited before recursing, which stops cycles such as A→B→A. For example,
     * if A's entry holds A→B and B's holds B→C, starting at A collects A→B and then B→C. Recursion
     * depth grows with the length of the chain.
     */
    private void traverPrimaryRelations(Map<String, List<Relation>> primaryRelationMap, String tableId,
                                        Set<String> visited, List<Relation> relations) {
        if (visited.contains(tableId)) {
            return;
        }
        visited.add(tableId);
        List<Relation> relationList = primaryRelationMap.get(tableId);
        if (CollectionUtils.isNotEmpty(relationList)) {
            for (Relation relation : relationList) {
                relations.add(relation);
                traverPrimaryRelations(primaryRelationMap, relation.getPrimaryTableId(), visited, relations);
            }
        }
    }

    /**
     * Finds the tables at the other end of the given table's permitted direct relations and builds
     * a business table for each one. Ids that produce no table are skipped. Because the ids go
     * through a set, the output order is not fixed.
     */
    @Override
    public List<FineBusinessTable> getRelatedTablesByTableName(String tableName, boolean withFields, UserAuthority authorityUser) throws FineEngineException {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Optional<String> tableIdOpt = externalConfProvider.getIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            List<Relation> relations = relationConfProvider.getConfig().getRelations();
            String tableId = tableIdOpt.get();
            List<Relation> tableRelations = RelationUtils.getDirectRelationsByTableId(tableId, relations);
            tableRelations = new RelationCellUsableChecker(externalConfProvider).getAllowedRelations(tableRelations, authorityUser);
            Set<String> tableIds = Stream.concat(
                    tableRelations.stream().map(Relation::getPrimaryTableId),
                    tableRelations.stream().map(Relation::getAttachedTableId))
                    .collect(Collectors.toSet());
            // Removes the table itself, so a relation from a table to itself adds nothing, and a
            // table reached through several relations is listed only once.
            tableIds.remove(tableId);
            List<FineBusinessTable> fineBusinessTables = new ArrayList<>();
            for (String id : tableIds) {
                Optional<FineBusinessTable> businessTableOpt = externalConfProvider.createFineBusinessTable(id, withFields);
                businessTableOpt.ifPresent(fineBusinessTables::add);
            }
            return fineBusinessTables;
        } catch (Throwable e) {
            // This overload takes a message with a placeholder and the table name, rather than an
            // exception factory.
            throw EngineExceptionUtils.checkException(e, "get relatedTables error, tableName: {}", tableName);
        }
    }

    /**
     * Returns the names of every table on any usable path that starts at the given table, plus
     * that table itself. Ids with no name are dropped, and the order is not fixed. Any failure,
     * including an unknown table name, is logged as a warning and gives an empty list.
     */
    @Override
    public List<String> getAttachedTableNames(String tableName) {
        try {
            RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
            Optional<String> tableIdOpt = externalConfProvider.getIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            String tableId = tableIdOpt.get();
            Map<PathInfo, List<RelationPath>> multiPath = relationConfProvider.getConfig().getUsableStartRelatePath(tableId);
            Set<String> targetIds = multiPath.values().stream()
                    .flatMap(Collection::stream)
                    .map(RelationPath::getTableIds)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toSet());
            targetIds.add(tableId);
            return targetIds.stream()
                    .map(externalConfProvider::getNameById)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.toList());
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().warn("getAttachedTables faidled ", e);
            return Collections.emptyList();
        }
    }

    /**
     * Turns each side's field names into field ids using that side's table name, then asks
     * RelationUsedCheckHelper whether any entry uses those fields with this relation type. It
     * stops at the first match and returns false when there are no entries.
     */
    @Override
    public boolean isRelationUsedInAnalysisTable(FineBusinessRelation relation) {
        RelationExternalConfProvider externalConfProvider = cachedExternalProvider();
        Collection<EntryInfo> allEntryInfos = externalConfProvider.getAllEntryInfos();
        if (CollectionUtils.isNotEmpty(allEntryInfos)) {
            List<String> thisFieldIds = relation.getThisFields().stream().map(FineBusinessField::getName)
                    .map(f -> ServiceFieldIdUtils.createFineFieldId(relation.getThisTableName(), f))
                    .collect(Collectors.toList());
            List<String> thatFieldIds = relation.getThatFields().stream().map(FineBusinessField::getName)
                    .map(f -> ServiceFieldIdUtils.createFineFieldId(relation.getThatTableName(), f))
                    .collect(Collectors.toList());
            return allEntryInfos.stream().anyMatch(entryInfo -> RelationUsedCheckHelper.isCheckRelationUsed(entryInfo,
                    thisFieldIds, thatFieldIds, relation.getRelationType()));
        }
        return false;
    }

    /**
     * Each call wraps a fresh externalProvider() result in a new
     * RelationExternalWrapperConfProvider. Every public method calls this once and passes that one
     * instance to all the helpers it builds.
     */
    private RelationExternalConfProvider cachedExternalProvider() {
        return new RelationExternalWrapperConfProvider(externalProvider());
    }

    /**
     * Implemented by subclasses to supply the underlying provider that cachedExternalProvider
     * wraps on every call.
     */
    protected abstract RelationExternalConfProvider externalProvider();

}
