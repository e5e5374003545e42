/*
 * Declares business relation and relation path management. Relations are added or removed in
 * batches, and paths are updated in batches. Lookups by one table, by a begin and end table pair,
 * or across all relations mostly come as a UserAuthority variant and a WithoutAuth twin. Other
 * methods build relational views, multi-path summaries and per-table relation maps, and list
 * related or attached tables.
 */
package com.solberix.common.api.cell;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPath;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.relation.FineBusinessRelationPath;
import com.solberix.common.api.vo.relation.RelationViewVO;
import com.solberix.common.api.vo.relation.SimpleMultiPathVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.common.exception.FineEngineException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface RelationPathCell {
    /**
     * Batch add that reports its outcome as a TableChangeResultDTO rather than a boolean;
     * removeRelations below does the same for removal.
     */
    TableChangeResultDTO addRelations(List<FineBusinessRelation> relationList, UserAuthority userId) throws FineEngineException;

    TableChangeResultDTO removeRelations(List<FineBusinessRelation> relationList, UserAuthority userId) throws FineEngineException;

    /**
     * Batch update of paths that returns only a boolean.
     */
    boolean updateRelationPath(List<FineBusinessRelationPath> fineBusinessRelationPaths, UserAuthority userId) throws FineEngineException;

    List<FineBusinessRelation> getAllRelations(UserAuthority userId) throws FineEngineException;

    List<FineBusinessRelation> getAllRelationsWithoutAuth() throws FineEngineException;

    /**
     * Takes a first and last table name; the WithoutAuth twin below drops the authority.
     */
    List<FineBusinessRelation> getRelationsByTableNames(String firstTableName, String lastTableName, UserAuthority userId) throws FineEngineException;

    List<FineBusinessRelation> getRelationsByTableNamesWithoutAuth(String firstTableName, String lastTableName) throws FineEngineException;

    List<FineBusinessRelation> getRelationsByTableName(String tableName, UserAuthority userId) throws FineEngineException;

    List<FineBusinessRelation> getRelationsByTableNameWithoutAuth(String tableName) throws FineEngineException;

    List<FineBusinessRelationPath> getAllRelationPaths(UserAuthority userId) throws FineEngineException;

    List<FineBusinessRelationPath> getAllRelationPathsWithoutAuth() throws FineEngineException;

    List<FineBusinessRelationPath> getRelationPathsByTableNames(String beginTableName, String lastTableName, UserAuthority authority) throws FineEngineException;

    List<FineBusinessRelationPath> getRelationPathsByTableNamesWithoutAuth(String beginTableName, String lastTableName) throws FineEngineException;

    /**
     * Declares no checked exception; an empty Optional means no view was produced.
     */
    Optional<RelationViewVO> getRelationalView(UserAuthority authority);

    Optional<SimpleMultiPathVO> getSimpleMultiPath(UserAuthority authority);

    /**
     * Per-table relation info is returned as a map from String keys to SimpleRelationBean.
     */
    Map<String,SimpleRelationBean> getTableRelationInfo(String tableName, UserAuthority authority) throws FineEngineException;

    /**
     * Takes no authority and excludes the given selected table from the returned paths.
     */
    List<SimpleRelationPath> getPrimaryTableRelationPathWithoutSelectTable(String primaryTableName, String selectTable) throws FineEngineException;

    Map<String,SimpleRelationBean> getActiveRelationByTable(String primaryTableName, UserAuthority authority) throws FineEngineException;

    List<FineBusinessRelation> getPrimaryTableRelations(List<String> primaryTables, UserAuthority userId) throws FineEngineException;

    /**
     * The fromRelatedTrans flag selects how related tables are gathered.
     */
    List<FineBusinessTable> getRelatedTablesByTableName(String tableName, boolean fromRelatedTrans, UserAuthority userId) throws FineEngineException;

    /**
     * Declares no checked exception and takes no authority.
     */
    List<String> getAttachedTableNames(String tableName);

    boolean isRelationUsedInAnalysisTable(FineBusinessRelation relation);
}
