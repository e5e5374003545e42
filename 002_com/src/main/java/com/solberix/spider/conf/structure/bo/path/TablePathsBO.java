/*
 * Per-table view of relation paths, as returned by PathsBO.tablePaths or TableBO.getTablePathBO:
 * gives the path identifiers and the available path map for one table, each with a ForAnalysis
 * variant.
 */
package com.solberix.spider.conf.structure.bo.path;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TablePathsBO {
    /**
     * 获取所有Path的唯一标识
     */
    Set<PathInfo> getTablePaths();

    Set<PathInfo> getTablePathsForAnalysis();
    /**
     *获取指定表的全部关联关系
     * @return Map<PathInfo,List<RelationPath>>
     */
    Map<PathInfo, List<RelationPath>> getTableAvailablePath();

    Map<PathInfo, List<RelationPath>> getTableAvailablePathForAnalysis();
}
