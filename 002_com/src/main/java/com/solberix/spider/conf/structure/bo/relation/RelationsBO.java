/*
 * Declares operations on all table relations: reading them, bulk updating by a map of relation
 * lists, removing given relations or those of given tables, and reading the relation configs used
 * before and after an edit. Per-table work goes through tableRelationsBO. Several operations have
 * a ForAnalysis twin.
 */
package com.solberix.spider.conf.structure.bo.relation;

import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RelationsBO {

    TableRelationsBO tableRelationsBO(String tableId);

    /**
     * Takes a map whose string keys each carry a list of Relation; the ForAnalysis and N-to-one
     * bulk updates take the same shape.
     */
    boolean updateRelations(Map<String, List<Relation>> relations);

    boolean updateRelationsForAnalysis(Map<String, List<Relation>> relations);

    List<Relation> getAllRelations();

    List<Relation> getAllRelationsForAnalysis();

    /**
     * 删除与此表有关的关联关系
     */
    boolean deleteRelationsOfTable(TableBO tableBO);

    boolean deleteRelationsOfTables(List<TableBO> tables);

    boolean removeRelations(List<Relation> relations);

    boolean removeRelationsForAnalysis(List<Relation> relations);

    /**
     * Only this bulk update declares OneToOneRelationAbsentException, so callers must handle it
     * here but not for updateRelations.
     */
    boolean updateMassNToOneRelationsForAnalysis(Map<String, List<Relation>> relations) throws OneToOneRelationAbsentException;

    List<TableBO> getAllTableBOs(List<Relation> relations);

    /**
     * Takes tables and a list of relations and returns a set, so the result holds no duplicate
     * TableBO.
     */
    Set<TableBO> getCommonPrimaryTables(Collection<TableBO> tableSets, List<Relation> multiRelations);


    /**
     * 获取修改关联关系前用的关联配置
     */
    RelationConfigWrapper getConfig();

    /**
     * 获取修改关联关系后用于检查关联关系合理性的关联配置
     */
    RelationConfigWrapper getCheckConfig();

    RelationConfigWrapper getConfigForAnalysis();

    RelationConfigWrapper getCheckConfigForAnalysis();
}
