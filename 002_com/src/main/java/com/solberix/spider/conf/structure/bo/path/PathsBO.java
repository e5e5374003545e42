/*
 * Declares queries and updates over relation paths between tables. Each path is keyed by a
 * PathInfo identifier and mapped to the list of RelationPath values it is made of. Readers split
 * into all, chosen, unchosen and available multi-level paths. Most of them have a ForAnalysis
 * twin. Per-table queries are reached through tablePaths, which returns a TablePathsBO.
 */
package com.solberix.spider.conf.structure.bo.path;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PathsBO {

    /**
     * Hands back a TablePathsBO scoped by this table id, whose getters cover only that table's
     * paths.
     */
    TablePathsBO tablePaths(String tableId);

    /**
     * 获取所有Path的唯一标识
     */
    Set<PathInfo> getPaths();

    /**
     * 获取两张表之间的所有关联关系
     */
    List<RelationPath> getRelationsBetweenTwoTablesForAnalysis(String sourceTableId, String loopTableId, PathVisitor pathVisitor);

    /**
     * 获取两张表之间的所有关联关系
     *
     * @return List<RelationPath>
     */
    List<RelationPath> getRelationsBetweenTwoTables(String sourceTableId, String loopTableId, PathVisitor pathVisitor);

    /**
     * 获取生成路径的基础
     */
    List<RelationPath> getRelationPathsFromRootToTables(String sourceTableId, List<String> relatedTableIds);

    List<RelationPath> getRelationPathsFromRootToTablesForAnalysis(String sourceTableId, List<String> relatedTableIds);

    Set<PathInfo> getPathsForAnalysis();

    /**
     * Maps each PathInfo to its RelationPath list; the chosen, unchosen and available getters
     * below return maps of the same shape.
     */
    Map<PathInfo, List<RelationPath>> getRelationsOfMultiPath();

    Map<PathInfo, List<RelationPath>> getRelationsOfMultiPathForAnalysis();

    /**
     * 获取已选择了的多层路径
     */
    Map<PathInfo, List<RelationPath>> getRelationsOfChosenMultiPath();

    /**
     * 获取已选择了的多层路径
     */
    Map<PathInfo, List<RelationPath>> getRelationsOfChosenMultiPathForAnalysis();

    /**
     * 获取未选择的多层路径
     */
    Map<PathInfo, List<RelationPath>> getRelationsOfUnChosenMultiPath();

    /**
     * 获取未选择的多层路径
     */
    Map<PathInfo, List<RelationPath>> getRelationsOfUnChosenMultiPathForAnalysis();

    /**
     * 增加多层路径
     */
    boolean updateRelationsOfMultiPath(Map<PathInfo, List<RelationPath>> relationsOfMultiPath);

    /**
     * 替换所有的多层路径关联关系
     */
    boolean replaceMultiPath(Map<PathInfo, List<RelationPath>> multiPath);

    /**
     * ForAnalysis twin of replaceMultiPath, which per its own comment replaces every multi-level
     * path, whereas updateRelationsOfMultiPath only adds paths.
     */
    boolean replaceMultiPathForAnalysis(Map<PathInfo, List<RelationPath>> multiPath);

    Map<PathInfo, List<RelationPath>> getAllAvailablePath();

    Map<PathInfo, List<RelationPath>> getAllAvailablePathForAnalysis();

    /**
     * Takes a TableBO rather than a table id, unlike tablePaths.
     */
    Map<PathInfo, List<RelationPath>> getTableAvailablePath(TableBO tableBO);

    Map<PathInfo, List<RelationPath>> getTableAvailablePathForAnalysis(TableBO tableBO);
}
