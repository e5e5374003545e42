/*
 * Supplies a relation and relation-path service with nothing stored. Adding or removing relations
 * reports failure through TableChangeResultDTO.fail(), and path updates return false. Every query
 * returns Optional.empty(), an immutable empty list or an immutable empty map. Nothing is kept
 * between calls, so relations passed to addRelations never appear in getAllRelations or in the
 * path queries. Table ids, names and user authority are never read, so null arguments are
 * accepted, and no FineEngineException is thrown although each method declares it.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPath;
import com.solberix.common.api.cell.RelationPathCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.relation.FineBusinessRelationPath;
import com.solberix.common.api.vo.relation.RelationViewVO;
import com.solberix.common.api.vo.relation.SimpleMultiPathVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.common.exception.FineEngineException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class EmptyRelationPathCell implements RelationPathCell {
    /**
     * The relation list is not inspected, so even an empty list gets the fail() result rather than
     * a success.
     */
    @Override
    public TableChangeResultDTO addRelations(List<FineBusinessRelation> relations, UserAuthority auth) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    @Override
    public TableChangeResultDTO removeRelations(List<FineBusinessRelation> relations, UserAuthority auth) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    /**
     * Paths are not updated, and false is returned for any list, empty or not.
     */
    @Override
    public boolean updateRelationPath(List<FineBusinessRelationPath> relationPaths, UserAuthority auth) throws FineEngineException {
        return false;
    }

    @Override
    public List<FineBusinessRelation> getAllRelations(UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessRelation> getAllRelationsWithoutAuth() throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Pairwise lookups ignore both ids and their order, and return no relations between the two
     * tables.
     */
    @Override
    public List<FineBusinessRelation> getRelationsByTableNames(String tableOneId, String tableTwoId, UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessRelation> getRelationsByTableNamesWithoutAuth(String tableOneId, String tableTwoId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessRelation> getRelationsByTableNameWithoutAuth(String tableId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessRelation> getRelationsByTableName(String tableId, UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * The detail flag has no effect because no related tables are loaded.
     */
    @Override
    public List<FineBusinessTable> getRelatedTablesByTableName(String tableName, boolean detail, UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Attached table names are empty for any table name.
     */
    @Override
    public List<String> getAttachedTableNames(String tableName) {
        return Collections.emptyList();
    }

    /**
     * No relation is ever reported as used by an analysis table.
     */
    @Override
    public boolean isRelationUsedInAnalysisTable(FineBusinessRelation rel) {
        return false;
    }

    @Override
    public List<FineBusinessRelationPath> getAllRelationPaths(UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessRelationPath> getAllRelationPathsWithoutAuth() throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Path queries between two tables return no paths, with or without authority.
     */
    @Override
    public List<FineBusinessRelationPath> getRelationPathsByTableNamesWithoutAuth(String tableOneId, String tableOtherId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessRelationPath> getRelationPathsByTableNames(String tableOneId, String tableOtherId, UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Both view builders return Optional.empty() for any authority, so no relational view or
     * multi-path structure is produced.
     */
    @Override
    public Optional<RelationViewVO> getRelationalView(UserAuthority authority) {
        return Optional.empty();
    }

    @Override
    public Optional<SimpleMultiPathVO> getSimpleMultiPath(UserAuthority authority) {
        return Optional.empty();
    }

    /**
     * The returned map is immutable, and putting entries into it throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<String, SimpleRelationBean> getTableRelationInfo(String multiTableId, UserAuthority auth) throws FineEngineException {
        return Collections.emptyMap();
    }

    /**
     * No path from the primary table is produced for the given table id.
     */
    @Override
    public List<SimpleRelationPath> getPrimaryTableRelationPathWithoutSelectTable(String primaryTableId, String tableId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public Map<String, SimpleRelationBean> getActiveRelationByTable(String primaryTableId, UserAuthority user) throws FineEngineException {
        return Collections.emptyMap();
    }

    /**
     * An empty id list and a populated one give the same empty result.
     */
    @Override
    public List<FineBusinessRelation> getPrimaryTableRelations(List<String> tableIds, UserAuthority userInfo) throws FineEngineException {
        return Collections.emptyList();
    }
}
